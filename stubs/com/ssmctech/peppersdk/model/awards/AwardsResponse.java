// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.awards;

import java.util.List;

public class AwardsResponse {
    private List<Award> awards;

    public AwardsResponse(List<Award> awards) { this.awards = awards; }
    public List<Award> getAwards() { return awards; }
}
