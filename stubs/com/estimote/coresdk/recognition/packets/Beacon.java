// Stand-in for the Estimote beacon SDK (com.estimote.coresdk, not served): an iBeacon as ranged.
package com.estimote.coresdk.recognition.packets;

import java.util.UUID;

public class Beacon {
    private final UUID proximityUUID;
    private final int major, minor;

    public Beacon(UUID proximityUUID, int major, int minor) {
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
    }

    public UUID getProximityUUID() { return proximityUUID; }
    public int getMajor() { return major; }
    public int getMinor() { return minor; }
}
