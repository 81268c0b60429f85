/*
 * Reads two per-tenant values from resources: the sign-up button label and whether Facebook login
 * is offered. Each call reads the resource again rather than caching it.
 */
package com.elnono.tenants.tenantname.utils;

import android.content.res.Resources;

import com.elnono.tenants.tenantname.R;

import javax.inject.Inject;

/** The tenant's sign-up settings. */
public class CredentialUtils {
    private final Resources resources;

    @Inject
    public CredentialUtils(Resources resources) {
        this.resources = resources;
    }

    public String getSignupButton() {
        return resources.getString(R.string.button_sign_up);
    }

    public boolean isFacebookEnabled() {
        return resources.getBoolean(R.bool.identity_facebook_enabled);
    }
}
