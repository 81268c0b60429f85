/*
 * Dagger module for MainActivity's subcomponent. From the activity it provides the activity itself
 * as BaseActivity, plus its support fragment manager, its container id and its navigation
 * listener, each at activity scope. It binds MainActivityPresenter as the contract presenter and
 * gives DebugFragment a per-fragment injector that installs LoyaltyFragmentsModule.Presenters.
 */
package com.elnono.tenants.tenantname.features.main;

import android.support.v4.app.FragmentManager;

import com.elnono.tenants.tenantname.commons.BaseActivity;
import com.elnono.tenants.tenantname.dagger.scopes.PerActivity;
import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.features.main.debug.DebugFragment;
import com.elnono.tenants.tenantname.features.main.loyalty.LoyaltyFragmentsModule;
import com.elnono.tenants.tenantname.navigation.FragmentNavigationManager;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class MainActivityModule {
    @Provides
    @PerActivity
    static BaseActivity baseActivity(MainActivity activity) {
        return activity;
    }

    @Provides
    @PerActivity
    static FragmentManager fragmentManager(MainActivity activity) {
        return activity.getSupportFragmentManager();
    }

    @Provides
    @PerActivity
    static int fragmentContainer(MainActivity activity) {
        return activity.getFragmentContainer();
    }

    @Provides
    @PerActivity
    static FragmentNavigationManager.NavigationListener navigationListener(MainActivity activity) {
        return activity.getFragmentNavigationListener();
    }

    @Binds
    abstract MainActivityContract.Presenter presenter(MainActivityPresenter presenter);

    @PerFragment
    @ContributesAndroidInjector(modules = LoyaltyFragmentsModule.Presenters.class)
    abstract DebugFragment debugFragment();
}
