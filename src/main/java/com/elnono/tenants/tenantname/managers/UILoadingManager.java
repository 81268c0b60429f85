/*
 * Shows progress dialogs on the injected activity and returns their handle. Whoever finishes the
 * work can dismiss the dialog through that handle.
 */
package com.elnono.tenants.tenantname.managers;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.elnono.tenants.tenantname.commons.BaseActivity;
import com.elnono.tenants.tenantname.dagger.scopes.PerActivity;

import javax.inject.Inject;

/** A progress dialog over the activity; PepperSdkHelper dismisses the handle when the answer comes. */
@PerActivity
public class UILoadingManager {
    private final BaseActivity activity;

    @Inject
    public UILoadingManager(BaseActivity activity) {
        this.activity = activity;
    }

    public DialogInterface showLoading(String text) {
        // Indeterminate and not cancellable: back does nothing, so only dismiss on the returned
        // handle closes it.
        return ProgressDialog.show(activity, null, text, true, false);
    }

    public DialogInterface showLoading(String text, DialogInterface.OnCancelListener onCancelListener) {
        // Cancellable: back or an outside tap cancels it, and onCancelListener runs.
        return ProgressDialog.show(activity, null, text, true, true, onCancelListener);
    }
}
