// Stand-in for the Estimote beacon SDK (com.estimote.coresdk, not served): an iBeacon as ranged.
package com.estimote.coresdk.recognition.packets;

import java.util.UUID;

public class Beacon {
    private final UUID proximityUUID;
    private final int major, minor, measuredPower, rssi;

    public Beacon(UUID proximityUUID, int major, int minor, int measuredPower, int rssi) {
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
        this.measuredPower = measuredPower;
        this.rssi = rssi;
    }

    public UUID getProximityUUID() { return proximityUUID; }
    public int getMajor() { return major; }
    public int getMinor() { return minor; }
    public int getMeasuredPower() { return measuredPower; }
    public int getRssi() { return rssi; }
}
