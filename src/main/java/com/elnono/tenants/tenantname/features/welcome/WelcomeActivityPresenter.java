/*
 * Chooses the welcome activity's first screen from stored state: a logged-in user goes straight to
 * the main screen, and anyone else sees the tutorial.
 */
package com.elnono.tenants.tenantname.features.welcome;

import com.elnono.tenants.tenantname.dagger.scopes.PerActivity;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;

import javax.inject.Inject;

@PerActivity
public class WelcomeActivityPresenter extends WelcomeActivityContract.Presenter {
    private final PepperStorageHelper storageHelper;

    @Inject
    public WelcomeActivityPresenter(PepperStorageHelper storageHelper) {
        this.storageHelper = storageHelper;
    }

    @Override
    public void start() {
        if (storageHelper.isUserLoggedIn()) {
            view.openMainScreen();
        } else {
            view.showTutorial();
        }
    }
}
