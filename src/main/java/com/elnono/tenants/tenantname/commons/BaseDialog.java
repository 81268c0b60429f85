/*
 * Common supertype for the app's dialog fragments, the type showCustomDialog accepts.
 */
package com.elnono.tenants.tenantname.commons;

import android.support.v4.app.DialogFragment;

public abstract class BaseDialog extends DialogFragment {
}
