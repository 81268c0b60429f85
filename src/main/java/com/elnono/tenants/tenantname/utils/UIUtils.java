/*
 * Dialog and keyboard helpers that work through a FragmentManager or an Activity.
 */
package com.elnono.tenants.tenantname.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elnono.tenants.tenantname.commons.BaseDialog;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialogType;

public class UIUtils {

    public static void showCustomDialog(BaseDialog dialog, FragmentManager fragmentManager) {
        // The tag is the dialog's simple class name, so dialogs of the same class share a tag.
        dialog.show(fragmentManager, dialog.getClass().getSimpleName());
    }

    public static void showErrorDialog(String message, FragmentManager fragmentManager) {
        // Errors reuse the REST error dialog, with the message replacing its default text.
        showCustomDialog(CustomDialog.newInstance(CustomDialogType.DIALOG_REST_ERROR, message), fragmentManager);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
