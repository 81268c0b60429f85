package com.elnono.tenants.tenantname.utils;

import android.bluetooth.BluetoothAdapter;

public class SystemUtils {

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
