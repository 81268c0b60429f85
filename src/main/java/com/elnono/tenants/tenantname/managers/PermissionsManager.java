/*
 * Checks one runtime permission and asks Android for it when it is missing. The user's answer does
 * not come back here: Android delivers it to the activity's onRequestPermissionsResult under the
 * requestCode passed in.
 */
package com.elnono.tenants.tenantname.managers;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import javax.inject.Inject;

/** Asks for a runtime permission, explaining it first when the system says the user should be told why. */
public class PermissionsManager {

    @Inject
    public PermissionsManager() {
    }

    public void performPermissionCheck(Activity activity, String permission, String title, String message, int requestCode) {
        // Already granted: nothing is shown or requested, and no result callback follows.
        if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) return;
        String[] permissions = {permission};
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // The request starts only from OK. AlertDialog is cancellable by default, so backing
            // out of the explanation leaves the permission unrequested.
            new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                    .setPositiveButton(android.R.string.ok, (d, w) -> ActivityCompat.requestPermissions(activity, permissions, requestCode))
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
