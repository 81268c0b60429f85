/*
 * Device-state checks for Bluetooth and for whether this app is in the foreground.
 */
package com.elnono.tenants.tenantname.utils;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class SystemUtils {

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter means the device has no Bluetooth, which is reported as disabled.
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isAppRunningInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            // True only for a process named after this app's package at foreground importance. A
            // visible but not foreground process counts as false.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
