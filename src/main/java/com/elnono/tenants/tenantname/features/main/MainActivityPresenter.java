package com.elnono.tenants.tenantname.features.main;

import com.elnono.tenants.tenantname.dagger.scopes.PerActivity;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;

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
        storageHelper.clear();
        view.openWelcomeScreen();
    }
}
