/*
 * Callbacks through which a check-in attempt reports its result: disabled, offline, a missing
 * avatar, a nearer location, too far away, or a successful check-in.
 */
package com.elnono.tenants.tenantname.features.main.home.anchorbutton;

import com.ssmctech.peppersdk.model.locations.Location;

/** Outcomes of a check-in attempt, answered by HomePresenter. */
public interface CheckinHandler {
    void checkInDisabled(Location location);

    void offlineCheckin();

    void noAvatarError();

    void notClosestLocation(Location selectedLocation, Location nearestLocation);

    void checkIn(Location location, boolean isGeo);

    void locationTooFar(Location location);
}
