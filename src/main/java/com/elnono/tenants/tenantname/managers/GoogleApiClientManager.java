/*
 * Three bus events drive this class. RequestLocationUpdates subscribes to every enabled provider,
 * StopLocationUpdates unsubscribes, and UpdateCurrentGeoLocation pushes the newest last-known fix.
 * Every fix, live or cached, passes through onLocationChanged, which stores it in CurrentSession
 * and posts CurrentGeoLocationUpdated. Lint's MissingPermission check is suppressed, and
 * permission is checked at runtime through permitted instead.
 */
package com.elnono.tenants.tenantname.managers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.elnono.tenants.tenantname.data.source.CurrentSession;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Keeps CurrentSession at the device's position from framework LocationManager fixes, driven by bus events. */
@Singleton
@SuppressLint("MissingPermission")
public class GoogleApiClientManager implements LocationListener {
    private final Context context;
    private final Bus eventBus;
    private final CurrentSession currentSession;
    /**
     * The framework location service, looked up once in the constructor.
     */
    private final LocationManager locationManager;

    @Inject
    public GoogleApiClientManager(Context context, Bus eventBus, CurrentSession currentSession) {
        this.context = context;
        this.eventBus = eventBus;
        this.currentSession = currentSession;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Registered at construction so the three subscriber methods receive their events.
        eventBus.register(this);
    }

    /**
     * Fine-location permission gates both requesting updates and reading last-known fixes; without
     * it those events do nothing.
     */
    private boolean permitted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Subscribe
    public void requestLocationUpdates(PepperEventBus.RequestLocationUpdates event) {
        if (!permitted()) return;
        for (String provider : locationManager.getProviders(true)) {
            // Asks each enabled provider for fixes no more often than every 30000 ms (30 s) and
            // after at least 50 m of movement.
            locationManager.requestLocationUpdates(provider, 30000, 50, this);
        }
    }

    @Subscribe
    public void stopLocationUpdates(PepperEventBus.StopLocationUpdates event) {
        // Removes this listener from every provider at once, with no permission check.
        locationManager.removeUpdates(this);
    }

    @Subscribe
    public void updateCurrentGeoLocation(PepperEventBus.UpdateCurrentGeoLocation event) {
        if (!permitted()) return;
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location l = locationManager.getLastKnownLocation(provider);
            // Keeps the fix with the latest time across providers. A GPS fix at time 1000 and a
            // network fix at 5000 choose the network fix; on a tie, the provider listed first
            // wins.
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        // If no provider has a cached fix, nothing is stored or posted.
        if (best != null) onLocationChanged(best);
    }

    @Override
    public void onLocationChanged(Location location) {
        currentSession.setLastLocation(location);
        eventBus.post(new PepperEventBus.CurrentGeoLocationUpdated());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onProviderDisabled(String provider) {}
}
