package com.elnono.tenants.tenantname.features.main.debug;

import com.elnono.tenants.tenantname.BuildConfig;
import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.ssmctech.peppersdk.PepperSdk;

import javax.inject.Inject;

@PerFragment
public class DebugPresenter extends DebugContract.Presenter {
    @Inject
    public DebugPresenter() {
    }

    @Override
    public void start() {
        view.showDetails("Platform: " + PepperSdk.getUrl() + "\nVersion: " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
    }
}
