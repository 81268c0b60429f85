// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.causes;

import java.util.List;

public class CausesResponse {
    private List<Cause> causes;

    public CausesResponse(List<Cause> causes) { this.causes = causes; }
    public List<Cause> getCauses() { return causes; }
}
