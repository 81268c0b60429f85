/*
 * Location helpers: distance in the tenant's unit, the banner image URL on the platform, and
 * matching a detected Estimote beacon against a location's beacon list.
 */
package com.elnono.tenants.tenantname.utils;

import android.content.Context;

import com.elnono.tenants.tenantname.R;
import com.estimote.coresdk.recognition.packets.Beacon;
import com.ssmctech.peppersdk.PepperSdk;
import com.ssmctech.peppersdk.model.locations.Location;
import com.ssmctech.peppersdk.model.locations.LocationBeacon;

public class LocationUtils {

    /** The platform's distance from the last position sent, in the tenant's unit (mi or km); 0 when unknown. */
    public static double getDistanceFromLocation(Context context, Location location) {
        if (location == null || location.getDistance() == null) return 0;
        boolean miles = "mi".equals(context.getString(R.string.region_distanceUnit));
        // The distance is in metres: 3218.688 gives 2.0 with "mi" and 3.218688 with any other unit
        // string.
        return location.getDistance() / (miles ? 1609.344 : 1000);
    }

    public static String getLocationBannerUrl(Location location) {
        // Plain concatenation, so the SDK base URL must end with a slash for the path to join.
        return PepperSdk.getUrl() + "locations/" + location.get_id() + "/banner";
    }

    public static boolean beaconBelongsToLocation(Beacon beacon, Location location) {
        for (LocationBeacon b : location.getBeacons()) {
            // All three must match: the UUID ignoring case, then major and minor. The first match
            // returns true; an empty beacon list gives false.
            if (b.getUuid().equalsIgnoreCase(beacon.getProximityUUID().toString())
                    && b.getMajor() == beacon.getMajor() && b.getMinor() == beacon.getMinor()) return true;
        }
        return false;
    }
}
