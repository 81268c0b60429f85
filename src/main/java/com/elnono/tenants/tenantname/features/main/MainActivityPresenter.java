/*
 * Logs the user out in three steps. It signs out of the Facebook login when the stored user came
 * from it, clears all stored data, and then sends the view to the welcome screen.
 */
package com.elnono.tenants.tenantname.features.main;

import com.elnono.tenants.tenantname.dagger.scopes.PerActivity;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.facebook.login.LoginManager;

import javax.inject.Inject;

@PerActivity
public class MainActivityPresenter extends MainActivityContract.Presenter {
    private final PepperStorageHelper storageHelper;

    @Inject
    public MainActivityPresenter(PepperStorageHelper storageHelper) {
        this.storageHelper = storageHelper;
    }

    @Override
    public void logOut() {
        if (storageHelper.isFacebookUser()) {
            // Else the SDK's token logs the user straight back in on the welcome screen.
            LoginManager.getInstance().logOut();
        }
        // Clearing happens before openWelcomeScreen, so the welcome screen starts with nothing
        // stored.
        storageHelper.clear();
        view.openWelcomeScreen();
    }
}
