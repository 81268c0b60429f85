/*
 * Receives geofence transition intents from Play services and turns them into auto check-in or
 * check-out attempts through the injected AutoCheckinManager. Events that carry an error are
 * dropped. An enter passes the first triggering geofence's request id to the check-in. An exit
 * starts a check-out tagged as a geofence trigger, and any other transition is ignored.
 */
package com.elnono.tenants.tenantname.services;

import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.elnono.tenants.tenantname.managers.AutoCheckinManager;

import dagger.android.DaggerIntentService;

import java.util.List;

import javax.inject.Inject;

/**
 * Listener for geofence transition changes.
 */
public class GeofenceTransitionsIntentService extends DaggerIntentService {

    protected static final String TAG = GeofenceTransitionsIntentService.class.getSimpleName();

    @Inject
    AutoCheckinManager autoCheckinManager;

    /**
     * This constructor is required, and calls the super IntentService(String)
     * constructor with the name for a worker thread.
     */
    public GeofenceTransitionsIntentService() {
        // The name given to the superclass names the worker thread that runs onHandleIntent.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent.hasError()) {
            return;
        }

        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

        switch (geofenceTransition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                // Only the first triggering geofence's request id is used; other geofences entered
                // in the same event are not passed on.
                autoCheckinManager.attemptAutoCheckIn(triggeringGeofences.get(0).getRequestId());
                break;

            case Geofence.GEOFENCE_TRANSITION_EXIT:
                // No geofence id is passed on exit; the check-out only records that a geofence
                // caused it.
                autoCheckinManager.attemptAutoCheckOut(AutoCheckinManager.CheckinTrigger.TRIGGER_GEO);
                break;

            // Other transition values, such as dwell, end here with no action.
            default:
                break;
        }
    }
}
