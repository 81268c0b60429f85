// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.checkins;

import java.io.Serializable;

public class Checkin implements Serializable {
    private String _id, locationId, locationTitle;

    public String get_id() { return _id; }
    public String getLocationId() { return locationId; }
    public String getLocationTitle() { return locationTitle; }
}
