// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.gift;

public class CreateGiftResponse {
    private String _id, causeId;
    private int points;

    public String get_id() { return _id; }
    public int getPoints() { return points; }
}
