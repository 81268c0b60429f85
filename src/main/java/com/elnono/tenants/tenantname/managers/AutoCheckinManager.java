package com.elnono.tenants.tenantname.managers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity;
import com.squareup.otto.Bus;
import com.ssmctech.peppersdk.model.checkins.Checkin;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Checks a logged-in user in when a geofence or beacon region is entered, and out again on leaving it. */
@Singleton
public class AutoCheckinManager {

    public enum CheckinTrigger { TRIGGER_GEO, TRIGGER_BEACON }

    private static final String TAG = "AutoCheckinManager";
    private static final int NOTIFICATION_ID = 1001;

    private final Context context;
    private final PepperSdkHelper sdkHelper;
    private final PepperStorageHelper storageHelper;
    private final Bus eventBus;
    private final NotificationsManager notificationsManager;
    // The check-in this manager made, and what made it: only that trigger may undo it.
    private String autoCheckinId;
    private CheckinTrigger autoCheckinTrigger;

    @Inject
    public AutoCheckinManager(Context context, PepperSdkHelper sdkHelper, PepperStorageHelper storageHelper,
                              Bus eventBus, NotificationsManager notificationsManager) {
        this.context = context;
        this.sdkHelper = sdkHelper;
        this.storageHelper = storageHelper;
        this.eventBus = eventBus;
        this.notificationsManager = notificationsManager;
    }

    public void attemptAutoCheckIn(String locationId) {
        attemptAutoCheckIn(locationId, CheckinTrigger.TRIGGER_GEO);
    }

    public void attemptAutoCheckIn(String locationId, CheckinTrigger trigger) {
        if (!storageHelper.isUserLoggedIn() || storageHelper.getCurrentCheckin() != null) return;
        sdkHelper.checkIn(locationId, new PepperSdkHelper.OnResponseListener<Checkin>() {
            @Override
            public void onSuccess(Checkin checkin) {
                storageHelper.storeCurrentCheckin(checkin);
                autoCheckinId = checkin.get_id();
                autoCheckinTrigger = trigger;
                eventBus.post(new PepperEventBus.UserCheckedIn());
                Intent intent = new Intent(context, WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notificationsManager.showNotification(NOTIFICATION_ID, context.getString(R.string.android_displayName),
                        context.getString(R.string.auto_checkin_message, checkin.getLocationTitle()),
                        PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_IMMUTABLE),
                        true, NotificationsManager.NotificationType.CHECKIN);
            }

            @Override
            public void onError(String errorMessage) {
                Log.w(TAG, "Auto check-in failed: " + errorMessage);
            }
        }, null);
    }

    public void attemptAutoCheckOut(CheckinTrigger trigger) {
        Checkin checkin = storageHelper.getCurrentCheckin();
        if (checkin == null || trigger != autoCheckinTrigger || !checkin.get_id().equals(autoCheckinId)) return;
        sdkHelper.checkOut(new PepperSdkHelper.OnResponseListener<Void>() {
            @Override
            public void onSuccess(Void response) {
                storageHelper.removeCurrentCheckin();
                autoCheckinId = null;
                autoCheckinTrigger = null;
                eventBus.post(new PepperEventBus.UserCheckedOut());
            }

            @Override
            public void onError(String errorMessage) {
                Log.w(TAG, "Auto check-out failed: " + errorMessage);
            }
        }, null);
    }
}
