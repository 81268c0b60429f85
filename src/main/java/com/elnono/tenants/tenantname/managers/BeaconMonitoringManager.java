/*
 * Sets up two sources of automatic check-in. Geofences are built around the nearby locations
 * cached in storage and fire a PendingIntent to GeofenceTransitionsIntentService. Estimote beacon
 * monitoring calls AutoCheckinManager directly with the beacon trigger. start reads the cached
 * locations once. Geofences are registered even with Bluetooth off, while beacon ranging and
 * monitoring need Bluetooth and a connected BeaconManager. canStartService reports whether the
 * feature flag and the location permission allow any of this.
 */
package com.elnono.tenants.tenantname.managers;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.services.GeofenceTransitionsIntentService;
import com.elnono.tenants.tenantname.utils.SystemUtils;
import com.estimote.coresdk.observation.region.beacon.BeaconRegion;
import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.ssmctech.peppersdk.model.locations.Location;
import com.ssmctech.peppersdk.model.locations.LocationBeacon;
import com.ssmctech.peppersdk.model.locations.LocationsResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BeaconMonitoringManager {
    /** The beacons seen in the latest ranging cycle. */
    public static List<Beacon> currentlyRangedBeacons = new ArrayList<>();

    private static final String TAG = "BeaconMonitoringManager";
    private static final float GEOFENCE_RADIUS_METRES = 100;

    private final Context context;
    private final PepperStorageHelper storageHelper;
    private final AutoCheckinManager autoCheckinManager;

    @Inject
    public BeaconMonitoringManager(Context context, PepperStorageHelper storageHelper, AutoCheckinManager autoCheckinManager) {
        this.context = context;
        this.storageHelper = storageHelper;
        this.autoCheckinManager = autoCheckinManager;
    }

    /**
     * Requires both the beacons_enabled resource flag and granted fine-location permission; if
     * either is missing the result is false.
     */
    public boolean canStartService() {
        return context.getResources().getBoolean(R.bool.beacons_enabled)
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Registers geofences of the stored nearby locations for auto check-in; with Bluetooth on, also
     * ranges every iBeacon around, keeping currentlyRangedBeacons current, and monitors the beacons.
     */
    public void start() {
        LocationsResponse stored = storageHelper.getLastShortLocationResponse();
        // With no cached response the list is empty: no geofences and no monitored beacon regions,
        // though ranging still starts when Bluetooth is on.
        List<Location> nearby = stored != null ? stored.getLocations() : new ArrayList<>();
        if (!nearby.isEmpty()) {
            registerGeofences(nearby);
        }
        // Checked after geofence registration, so geofence check-in still works with Bluetooth
        // off.
        if (!SystemUtils.isBluetoothEnabled()) {
            return;
        }
        BeaconManager beaconManager = new BeaconManager(context);
        // Each ranging callback replaces the static list with that cycle's beacons.
        beaconManager.setRangingListener((region, beacons) -> currentlyRangedBeacons = beacons);
        beaconManager.setMonitoringListener(new BeaconManager.BeaconMonitoringListener() {
            @Override
            public void onEnteredRegion(BeaconRegion region, List<Beacon> beacons) {
                // The region identifier is the location id set below, so the check-in targets the
                // location that owns the beacon.
                autoCheckinManager.attemptAutoCheckIn(region.getIdentifier(), AutoCheckinManager.CheckinTrigger.TRIGGER_BEACON);
            }

            @Override
            public void onExitedRegion(BeaconRegion region) {
                // The exit carries the beacon trigger, so it only checks out a check-in that a
                // beacon caused.
                autoCheckinManager.attemptAutoCheckOut(AutoCheckinManager.CheckinTrigger.TRIGGER_BEACON);
            }
        });
        // Ranging and monitoring are started inside the connect callback, once the SDK's service
        // connection is ready.
        beaconManager.connect(() -> {
            // A region with null UUID, major and minor matches every beacon, so ranging reports
            // all nearby beacons.
            beaconManager.startRanging(new BeaconRegion("all", null, null, null));
            for (Location location : nearby) {
                // Locations without beacons are skipped. Each beacon of a location gets its own
                // region, and all of them share the location id as their identifier.
                if (location.getBeacons() == null) continue;
                for (LocationBeacon b : location.getBeacons()) {
                    // A malformed uuid string makes UUID.fromString throw
                    // IllegalArgumentException.
                    beaconManager.startMonitoring(new BeaconRegion(location.get_id(), UUID.fromString(b.getUuid()), b.getMajor(), b.getMinor()));
                }
            }
        });
    }

    private void registerGeofences(List<Location> locations) {
        GeofencingRequest.Builder request = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        for (Location location : locations) {
            // The request id is the location id, the same id the beacon regions use. Fences never
            // expire and report both entering and leaving.
            request.addGeofence(new Geofence.Builder()
                    .setRequestId(location.get_id())
                    // geo is [lng, lat]
                    .setCircularRegion(location.getGeo().get(1), location.getGeo().get(0), GEOFENCE_RADIUS_METRES)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build());
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
        // FLAG_MUTABLE lets location services attach the geofencing event to the intent.
        PendingIntent intent = PendingIntent.getService(context, 0, new Intent(context, GeofenceTransitionsIntentService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        // Registration is asynchronous, and a failure is only logged.
        LocationServices.getGeofencingClient(context).addGeofences(request.build(), intent)
                .addOnFailureListener(e -> Log.w(TAG, "Geofences not registered", e));
    }
}
