/*
 * Exercises the app's background entry points under Robolectric: the boot broadcast, geofence
 * transitions, Bluetooth LE scan results and incoming push messages and tokens. Each test hands a
 * built Intent or callback to the real receiver, service or scan callback and advances the main
 * looper so delayed work runs. It then checks the outcome in PepperStorageHelper, the notification
 * manager, the shadow scanner's registered callbacks or the push token the server recorded. The
 * storage field is built on the same Application the code under test runs in, so its getters see
 * what that code stored.
 */
package com.elnono.tenants.tenantname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity;
import com.elnono.tenants.tenantname.features.welcome.login.LoginFragment;
import com.elnono.tenants.tenantname.managers.AutoCheckinManager;
import com.elnono.tenants.tenantname.services.GeofenceTransitionsIntentService;
import com.elnono.tenants.tenantname.services.fcm.PepperFcmService;
import com.google.android.gms.location.Geofence;
import com.squareup.otto.Bus;
import com.ssmctech.peppersdk.model.locations.LocationsResponse;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class BackgroundTest extends AppTestBase {
    /**
     * Robolectric's application instance, which the receivers and services triggered below run
     * against as well.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PepperStorageHelper storage = new PepperStorageHelper(app);

    /**
     * Callbacks currently registered with the shadow LE scanner; a non-empty set means the app has
     * started a beacon scan.
     */
    private Set<ScanCallback> scans() {
        return shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks();
    }

    /**
     * Bluetooth is enabled before the broadcast, so any adapter check made while handling the boot
     * already sees it on.
     */
    private void boot() {
        ShadowAlarmManager.setAutoSchedule(true); // alarms fire when due, as Android's alarm service does
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Stops one second short of two minutes, so callers can first check that nothing has
        // started and then advance the remaining time themselves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
    }

    @Test
    public void bootStartsBeaconMonitoringTwoMinutesLaterOnlyWhenItCan() {
        // Without location permission, even about four minutes after boot (119 s plus two minutes)
        // no scan callback is registered.
        boot();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(scans().isEmpty());

        // After a second boot with permission there is still nothing at 119 s, and exactly one
        // callback exists at 121 s, so the start falls between the two.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        boot();
        assertTrue(scans().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, scans().size());
    }

    /**
     * Builds the Intent that geofencing delivers: the transition code plus a list holding one
     * geofence marshalled to parcel bytes, under the extra names the event parser reads. The
     * request id "loc-covent" is the location id the check-in assertions expect.
     */
    private Intent geofenceEvent(int transition) {
        Geofence geofence = new Geofence.Builder().setRequestId("loc-covent").setCircularRegion(51.5117, -0.124, 100)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).build();
        // The builder returns the Geofence interface type, so the cast reaches the parcelable
        // object underneath in order to marshal it.
        Parcel parcel = Parcel.obtain();
        ((Parcelable) geofence).writeToParcel(parcel, 0);
        ArrayList<byte[]> geofences = new ArrayList<>(Collections.singletonList(parcel.marshall()));
        return new Intent(app, GeofenceTransitionsIntentService.class)
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences);
    }

    /**
     * handleIntent runs the IntentService's work synchronously on the test thread; idle then lets
     * the requests it started finish before the caller asserts.
     */
    private void geofenceTransition(int transition) {
        Robolectric.buildIntentService(GeofenceTransitionsIntentService.class, geofenceEvent(transition)).create().handleIntent();
        idle();
    }

    @Test
    public void geofenceEnterChecksInExitChecksOutDwellDoesNothing() {
        // A DWELL transition comes first and must leave no check-in.
        login("anna@example.com", "coffee123");
        geofenceTransition(Geofence.GEOFENCE_TRANSITION_DWELL);
        assertNull(storage.getCurrentCheckin());

        geofenceTransition(Geofence.GEOFENCE_TRANSITION_ENTER);
        assertEquals("loc-covent", storage.getCurrentCheckin().getLocationId());
        geofenceTransition(Geofence.GEOFENCE_TRANSITION_EXIT);
        assertNull(storage.getCurrentCheckin());

        // An exit that Android delivers to a new process: a fresh manager finds the check-in's trigger in storage.
        geofenceTransition(Geofence.GEOFENCE_TRANSITION_ENTER);
        // The new Bus has no subscribers, so the result of this check-out is observed only through
        // storage.
        new AutoCheckinManager(new PepperSdkHelper(), storage, new Bus()).attemptAutoCheckOut(AutoCheckinManager.CheckinTrigger.TRIGGER_GEO);
        idle();
        assertNull(storage.getCurrentCheckin());
    }

    @Test
    public void beaconRegionEntryChecksIn() {
        login("anna@example.com", "coffee123");
        // A one-element array lets the anonymous listener hand back the response; onError throws,
        // so a failed request fails the test.
        LocationsResponse[] nearby = {null};
        new PepperSdkHelper().getLocations(null, 5, new PepperSdkHelper.OnResponseListener<LocationsResponse>() {
            @Override public void onSuccess(LocationsResponse response) { nearby[0] = response; }
            @Override public void onError(String errorMessage) { throw new AssertionError(errorMessage); }
        }, null);
        idle();
        // The fetched locations are stored before boot, so they are already in storage when the
        // scan result is delivered.
        storage.storeLastShortLocationResponse(nearby[0]);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        boot();
        // Together with the 119 s inside boot this passes the two-minute delay, leaving the single
        // scan callback used below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // An iBeacon frame of the Covent Garden beacon (B9407F30-..., major 100, minor 1).
        byte[] record = {26, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15, (byte) 0xB9, 0x40, 0x7F, 0x30, (byte) 0xF5, (byte) 0xF8, 0x46, 0x6E,
                (byte) 0xAF, (byte) 0xF9, 0x25, 0x55, 0x6B, 0x57, (byte) 0xFE, 0x6D, 0, 100, 0, 1, (byte) 0xC5};
        // ScanRecord.parseFromBytes is hidden from the public SDK, so it is called through
        // reflection.
        ScanRecord scanRecord = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes", ClassParameter.from(byte[].class, record));
        // The ScanResult arguments after the record are the RSSI (-60) and the timestamp in
        // nanoseconds (0).
        ScanResult result = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"), scanRecord, -60, 0);
        // Delivers the result straight to the one registered callback, as the Bluetooth stack
        // would.
        scans().iterator().next().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        // One second of looper time lets work delayed by the scan result run; idle then completes
        // the check-in request it leads to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        assertEquals("loc-covent", storage.getCurrentCheckin().getLocationId());
    }

    /**
     * The key-value pair reaches the service as an Intent extra through onStartCommand, with flags
     * 0 and start id 1.
     */
    private void message(String key, String value) {
        Robolectric.buildService(PepperFcmService.class, new Intent(app, PepperFcmService.class).putExtra(key, value))
                .create().startCommand(0, 1);
        idle();
    }

    @Test
    public void backgroundMessageNotificationOpensWelcomeActivity() throws Exception {
        // Reports the app's only process as cached, so the message is handled as one arriving
        // while the app is in the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        message("message", "Happy hour at five");
        // get(0) relies on the message having posted at least one notification.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Happy hour at five", shadowOf(n).getContentText());
        // Sending the content PendingIntent makes Robolectric record the activity start that
        // getNextStartedActivity then returns.
        n.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Happy hour at five", opened.getStringExtra("notificationMessage"));
    }

    @Test
    public void newTokenReachesPlatformNowAndAfterEveryLogin() {
        login("anna@example.com", "coffee123");
        // A token message sent while logged in must reach the server for that user at once.
        message("token", "token-1");
        assertEquals("token-1", server.pushToken("user-anna"));

        // Log out, and a second account logs in: the stored token goes to it too.
        storage.clear();
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        LoginFragment login = new LoginFragment();
        // commitNow attaches the login fragment synchronously, so its view exists for the field
        // lookups that follow.
        welcome.getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, login).commitNow();
        ((TextView) login.getView().findViewById(R.id.email)).setText("ben@example.com");
        ((TextView) login.getView().findViewById(R.id.password)).setText("tea456");
        // The click runs the real login flow; idle lets its requests and the token upload finish
        // before the check.
        login.getView().findViewById(R.id.submit).performClick();
        idle();
        assertEquals("token-1", server.pushToken("user-ben"));
    }
}
