/*
 * Shows the consent layout with two actions. Continue runs the listener set from outside, then
 * closes. The privacy-policy link closes the dialog and pushes a MarkdownFragment onto the back
 * stack. Both setters must be called before the matching button is tapped, or the tap meets a null
 * field.
 */
package com.elnono.tenants.tenantname.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseDialog;
import com.elnono.tenants.tenantname.features.main.markdown.MarkdownFragment;
import com.elnono.tenants.tenantname.navigation.FragmentNavigationManager;
import com.elnono.tenants.tenantname.navigation.NavigationCallback;

/** Consent before the Facebook login: continue hands the view holding both switches to the listener. */
public class FacebookGdprDialog extends BaseDialog {
    private NavigationCallback navigationCallback;
    private View.OnClickListener onClickListener;

    public static FacebookGdprDialog newInstance() {
        return new FacebookGdprDialog();
    }

    public void setNavigationCallback(NavigationCallback navigationCallback) {
        this.navigationCallback = navigationCallback;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_facebook_gdpr, container, false);
        view.findViewById(R.id.gdpr_continue).setOnClickListener(v -> {
            // The listener receives the root view, not the tapped button, and runs before dismiss.
            onClickListener.onClick(view);
            dismiss();
        });
        view.findViewById(R.id.gdpr_privacy_policy).setOnClickListener(v -> {
            dismiss();
            ((FragmentNavigationManager) navigationCallback).loadFragment(new MarkdownFragment(), true);
        });
        return view;
    }
}
