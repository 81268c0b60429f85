// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.locations;

import java.io.Serializable;

public class LocationBeacon implements Serializable {
    private String uuid;
    private int major, minor;

    public String getUuid() { return uuid; }
    public int getMajor() { return major; }
    public int getMinor() { return minor; }
}
