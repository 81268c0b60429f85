package com.elnono.tenants.tenantname.receivers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.elnono.tenants.tenantname.managers.BeaconMonitoringManager;

import dagger.android.DaggerBroadcastReceiver;

import javax.inject.Inject;

public class BootReceiver extends DaggerBroadcastReceiver {

    @Inject
    protected BeaconMonitoringManager beaconMonitoringManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // super.onReceive performs the Dagger injection, so it must run before
        // beaconMonitoringManager is used.
        if (beaconMonitoringManager.canStartService() && TextUtils.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED)) {
            // Start is delayed 120000 ms (two minutes) after boot, and canStartService is checked
            // again at that point since it may have changed.
            new Handler().postDelayed(() -> {
                if (beaconMonitoringManager.canStartService()) {
                    beaconMonitoringManager.start();
                }
            }, 120000);
        }
    }
}
