// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.events;

import java.util.List;

public class ActionsResponse {
    private List<Action> actions;

    public ActionsResponse(List<Action> actions) { this.actions = actions; }
    public List<Action> getActions() { return actions; }
}
