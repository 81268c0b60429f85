package com.elnono.tenants.tenantname.data.source;

import android.location.Location;
import javax.inject.Inject;
import javax.inject.Singleton;

/** The device's position for this run: the last fix, unless a mock (fixed) location is set. */
@Singleton
public class CurrentSession {
    private Location lastLocation;
    private Location mockLocation;

    @Inject
    public CurrentSession() {}

    public Location getLastLocation() {
        return mockLocation != null ? mockLocation : lastLocation;
    }

    public void setLastLocation(Location location) {
        lastLocation = location;
    }

    public void setMockLocation(Location location) {
        mockLocation = location;
    }
}
