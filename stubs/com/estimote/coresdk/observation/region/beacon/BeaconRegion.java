// Stand-in for the Estimote beacon SDK (com.estimote.coresdk, not served): a region of iBeacons;
// a null UUID, major or minor matches any.
package com.estimote.coresdk.observation.region.beacon;

import com.estimote.coresdk.recognition.packets.Beacon;

import java.util.UUID;

public class BeaconRegion {
    private final String identifier;
    private final UUID proximityUUID;
    private final Integer major, minor;

    public BeaconRegion(String identifier, UUID proximityUUID, Integer major, Integer minor) {
        this.identifier = identifier;
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
    }

    public String getIdentifier() { return identifier; }

    public boolean matches(Beacon b) {
        return (proximityUUID == null || proximityUUID.equals(b.getProximityUUID()))
                && (major == null || major == b.getMajor()) && (minor == null || minor == b.getMinor());
    }
}
