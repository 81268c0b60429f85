/*
 * Sets up process-wide state when the app starts. It initialises the Pepper SDK with the app id
 * and a 5 MB cache, then builds the Dagger graph that fills the injected fields. It then installs
 * crash and analytics reporting and gives the SDK its user agent, base URL and any stored auth
 * token. Next it starts beacon monitoring if the manager allows it and, when the resources ask for
 * it, pins the session to a fixed location. The other public methods read the app id and the
 * package's version details.
 */
package com.elnono.tenants.tenantname;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.facebook.stetho.Stetho;
import com.flurry.android.FlurryAgent;
import com.elnono.tenants.tenantname.dagger.app.DaggerAppComponent;
import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.elnono.tenants.tenantname.data.source.CurrentSession;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.managers.BeaconMonitoringManager;
import com.elnono.tenants.tenantname.managers.FcmTokenManager;
import com.squareup.otto.Bus;
import com.ssmctech.peppersdk.PepperSdk;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

import javax.inject.Inject;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.internal.tls.OkHostnameVerifier;

import okio.Buffer;

public class TenantApplication extends DaggerApplication {

    /**
     * 5 MB, passed to PepperSdk.initialize as the size of the cache it keeps under getCacheDir().
     */
    private static final int CACHE_SIZE = 5 * 1024 * 1024; // in bytes

    /**
     * Set by buildAppComponent and returned from applicationInjector(); it is null until onCreate
     * has called buildAppComponent.
     */
    AndroidInjector<TenantApplication> applicationInjector;

    @Inject
    BeaconMonitoringManager beaconMonitoringManager;
    @Inject
    Bus eventBus;
    @Inject
    PepperStorageHelper storageHelper;
    @Inject
    CurrentSession currentSession;
    // Created with the app, so it hears every login and sends the stored push token.
    @Inject
    FcmTokenManager fcmTokenManager;

    @Override
    public void onCreate() {
        PepperSdk.initialize(getAppId(), getCacheDir(), CACHE_SIZE);
        // Must run before super.onCreate(), because DaggerApplication's onCreate asks
        // applicationInjector() for the graph and injects the @Inject fields there; every use of
        // storageHelper, currentSession or beaconMonitoringManager has to come after that call.
        buildAppComponent();
        super.onCreate();
        // Makes plain HttpsURLConnection requests check host names with OkHttp's verifier instead
        // of the platform default.
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        if (BuildConfig.DEBUG) {
            initDebugWatchers();
        } else {
            initReleaseWatchers();
        }
        // The title may hold non-ASCII characters that are not valid in an HTTP header, so the
        // agent string is filtered first; for example title "Café" at version code 226 on SDK 28
        // gives "Caf?/226 Android/28".
        PepperSdk.setUserAgent(toHumanReadableAscii(String.format(Locale.getDefault(), "%s/%s Android/%s",getString(R.string.title), String.valueOf(BuildConfig.VERSION_CODE), String.valueOf(Build.VERSION.SDK_INT))));
        PepperSdk.setUrl(getResources().getString(R.string.environmentURL));
        // The SDK gets a token only when one is stored; otherwise it starts without one.
        if (storageHelper.getToken() != null) {
            PepperSdk.setAuthToken(storageHelper.getToken());
        }
        startMonitoringBeacons();
        setFixedLocation();
    }

    /**
     * Scans by code point and returns s unchanged when every one lies in 0x20..0x7E. At the first
     * code point outside that range it copies the prefix as is and rewrites the rest, turning each
     * out-of-range code point, control characters such as tab included, into '?'. A supplementary
     * character counts as one code point, so it becomes a single '?'.
     */
    public static String toHumanReadableAscii(String s) {
        for (int i = 0, length = s.length(), c; i < length; i += Character.charCount(c)) {
            c = s.codePointAt(i);
            if (c > 0x1f && c < 0x7f) continue;

            Buffer buffer = new Buffer();
            buffer.writeUtf8(s, 0, i);
            for (int j = i; j < length; j += Character.charCount(c)) {
                c = s.codePointAt(j);
                buffer.writeUtf8CodePoint(c > 0x1f && c < 0x7f ? c : '?');
            }
            return buffer.readUtf8();
        }
        return s;
    }

    private void initDebugWatchers() {
        Fabric.with(this, new Crashlytics());
        Stetho.initializeWithDefaults(this);
    }

    private void initReleaseWatchers() {
        Fabric.with(this, new Crashlytics());
        // Flurry starts only when the key resource is non-empty, so a build can leave this
        // analytics off by leaving the key blank.
        if (!TextUtils.isEmpty(getString(R.string.android_flurryApiKey))) {
            new FlurryAgent.Builder().withLogEnabled(false).build(this, getResources().getString(R.string.android_flurryApiKey));
        }
    }

    private void buildAppComponent() {
        applicationInjector = DaggerAppComponent.builder().create(this);
    }

    @Override
    protected AndroidInjector<TenantApplication> applicationInjector() {
        return applicationInjector;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void setFixedLocation() {
        // Both coordinate strings must parse as decimal numbers, otherwise Double.parseDouble
        // throws NumberFormatException out of onCreate.
        if (getResources().getBoolean(R.bool.locations_fixed)) {
            Location fixedLocation = new Location("gps");
            fixedLocation.setLatitude(Double.parseDouble(getString(R.string.locations_latitude)));
            fixedLocation.setLongitude(Double.parseDouble(getString(R.string.locations_longitude)));
            currentSession.setMockLocation(fixedLocation);
        }
    }

    private void startMonitoringBeacons() {
        if (beaconMonitoringManager.canStartService()) {
            beaconMonitoringManager.start();
        }
    }

    /**
     * Returns "" rather than null if the package lookup fails, after printing the stack trace.
     */
    public String getAppVersion() {
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public String getAppId() {
        return getResources().getString(R.string.applicationid);
    }

    /**
     * On lookup failure it posts UnableToVerifyAppVersion on the injected bus and returns -1,
     * which callers must treat as an unknown build.
     */
    public int getBuildNumber() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            eventBus.post(new PepperEventBus.UnableToVerifyAppVersion());
            return -1;
        }
    }

}
