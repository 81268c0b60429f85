package com.elnono.tenants.tenantname.managers;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.elnono.tenants.tenantname.R;
import com.estimote.coresdk.observation.region.beacon.BeaconRegion;
import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BeaconMonitoringManager {
    /** The beacons seen in the latest ranging cycle. */
    public static List<Beacon> currentlyRangedBeacons = new ArrayList<>();

    private final Context context;

    @Inject
    public BeaconMonitoringManager(Context context) {
        this.context = context;
    }

    public boolean canStartService() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return context.getResources().getBoolean(R.bool.beacons_enabled)
                && adapter != null && adapter.isEnabled()
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Ranges every iBeacon around, keeping currentlyRangedBeacons current. */
    public void start() {
        BeaconManager beaconManager = new BeaconManager(context);
        beaconManager.setRangingListener((region, beacons) -> currentlyRangedBeacons = beacons);
        beaconManager.connect(() -> beaconManager.startRanging(new BeaconRegion("all", null, null, null)));
    }
}
