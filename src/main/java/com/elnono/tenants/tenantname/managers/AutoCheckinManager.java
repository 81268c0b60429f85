/*
 * attemptAutoCheckIn and attemptAutoCheckOut are called from region listeners such as
 * BeaconMonitoringManager. Each one guards on stored state, calls the SDK, and on success updates
 * the stored check-in and posts UserCheckedIn or UserCheckedOut on the bus. The stored trigger
 * ties a check-out to the same kind of region that caused the check-in. Failures are only logged.
 */
package com.elnono.tenants.tenantname.managers;

import android.util.Log;

import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.squareup.otto.Bus;
import com.ssmctech.peppersdk.model.checkins.Checkin;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Checks a logged-in user in when a geofence or beacon region is entered, and out again on leaving it. */
@Singleton
public class AutoCheckinManager {

    /**
     * Records which kind of region caused a check-in; a check-out only proceeds for that same
     * kind.
     */
    public enum CheckinTrigger { TRIGGER_GEO, TRIGGER_BEACON }

    private static final String TAG = "AutoCheckinManager";

    private final PepperSdkHelper sdkHelper;
    private final PepperStorageHelper storageHelper;
    private final Bus eventBus;

    @Inject
    public AutoCheckinManager(PepperSdkHelper sdkHelper, PepperStorageHelper storageHelper, Bus eventBus) {
        this.sdkHelper = sdkHelper;
        this.storageHelper = storageHelper;
        this.eventBus = eventBus;
    }

    public void attemptAutoCheckIn(String locationId) {
        // The single-argument form treats the entry as a geofence entry.
        attemptAutoCheckIn(locationId, CheckinTrigger.TRIGGER_GEO);
    }

    public void attemptAutoCheckIn(String locationId, CheckinTrigger trigger) {
        // Skips when nobody is logged in or a check-in is already stored, so entering a second
        // region while checked in sends nothing.
        if (!storageHelper.isUserLoggedIn() || storageHelper.getCurrentCheckin() != null) return;
        sdkHelper.checkIn(locationId, new PepperSdkHelper.OnResponseListener<Checkin>() {
            @Override
            public void onSuccess(Checkin checkin) {
                // Stored with its trigger, so an exit delivered to a new process can still undo it.
                storageHelper.storeCurrentCheckin(checkin, trigger);
                eventBus.post(new PepperEventBus.UserCheckedIn());
            }

            @Override
            public void onError(String errorMessage) {
                Log.w(TAG, "Auto check-in failed: " + errorMessage);
            }
        }, null);
    }

    public void attemptAutoCheckOut(CheckinTrigger trigger) {
        // A check-out only follows an exit of the matching kind. For example, a beacon check-in
        // stays when a geofence exit arrives, because TRIGGER_GEO differs from the stored
        // TRIGGER_BEACON.
        if (storageHelper.getCurrentCheckin() == null || trigger != storageHelper.getAutoCheckinTrigger()) return;
        sdkHelper.checkOut(new PepperSdkHelper.OnResponseListener<Void>() {
            @Override
            public void onSuccess(Void response) {
                // Cleared only after the server accepts the check-out; on error the stored
                // check-in remains, and new check-ins stay blocked.
                storageHelper.removeCurrentCheckin();
                eventBus.post(new PepperEventBus.UserCheckedOut());
            }

            @Override
            public void onError(String errorMessage) {
                Log.w(TAG, "Auto check-out failed: " + errorMessage);
            }
        }, null);
    }
}
