package com.elnono.tenants.tenantname.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.elnono.tenants.tenantname.managers.BeaconMonitoringManager;

import dagger.android.DaggerBroadcastReceiver;

import javax.inject.Inject;

public class BootReceiver extends DaggerBroadcastReceiver {

    private static final String ACTION_START_MONITORING = "com.elnono.tenants.tenantname.START_MONITORING";

    @Inject
    protected BeaconMonitoringManager beaconMonitoringManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // super.onReceive performs the Dagger injection, so it must run before
        // beaconMonitoringManager is used.
        if (beaconMonitoringManager.canStartService() && TextUtils.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED)) {
            // Start is delayed 120000 ms (two minutes) after boot by an alarm, which brings this
            // receiver back even if the process ended meanwhile; canStartService is checked
            // again at that point since it may have changed.
            PendingIntent start = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, BootReceiver.class).setAction(ACTION_START_MONITORING), PendingIntent.FLAG_IMMUTABLE);
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 120000, start);
        } else if (TextUtils.equals(intent.getAction(), ACTION_START_MONITORING) && beaconMonitoringManager.canStartService()) {
            beaconMonitoringManager.start();
        }
    }
}
