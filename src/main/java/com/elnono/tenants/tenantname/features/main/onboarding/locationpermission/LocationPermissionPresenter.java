/*
 * Decides where onboarding goes after the location step. start skips the prompt when the
 * permission is already granted. A Continue click asks the view to request the permission, and the
 * result callback moves on whatever the answer was. next() opens the payments screen only when
 * payments_enabled is true and the stored user has no card; otherwise it opens Home.
 */
package com.elnono.tenants.tenantname.features.main.onboarding.locationpermission;

import android.content.res.Resources;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;

import javax.inject.Inject;

/** First-run step: asks for the location permission, then goes on to the card step or Home. */
@PerFragment
public class LocationPermissionPresenter extends LocationPermissionContract.Presenter {

    private final PepperStorageHelper storageHelper;
    private final Resources resources;

    @Inject
    public LocationPermissionPresenter(PepperStorageHelper storageHelper, Resources resources) {
        this.storageHelper = storageHelper;
        this.resources = resources;
    }

    @Override
    public void start() {
        // When the permission is already granted, the prompt is skipped and the next screen opens
        // at once.
        if (view.isLocationPermissionGranted()) {
            next();
        }
    }

    @Override
    public void onContinueClicked() {
        view.requestLocationPermission();
    }

    @Override
    public void onPermissionResolved() {
        // The method takes no result argument, so a refusal moves onboarding forward just as a
        // grant does.
        next();
    }

    private void next() {
        // The permission result can arrive when no view is attached, and then nothing opens.
        if (view == null) return;
        // For example, with payments_enabled false, Home opens even for a user without a card.
        if (resources.getBoolean(R.bool.payments_enabled) && !storageHelper.getUser().getHasPaymentCard()) {
            view.openPaymentsScreen();
        } else {
            view.openHomeScreen();
        }
    }
}
