/*
 * Dagger module for WelcomeActivity's graph. Once per activity scope, it exposes the activity as
 * BaseActivity, its support FragmentManager, its fragment container id and its navigation
 * listener. It binds the contract's presenter to WelcomeActivityPresenter and gives
 * TutorialFragment a per-fragment injector whose module binds the tutorial presenter.
 */
package com.elnono.tenants.tenantname.features.welcome;

import android.support.v4.app.FragmentManager;

import com.elnono.tenants.tenantname.commons.BaseActivity;
import com.elnono.tenants.tenantname.dagger.scopes.PerActivity;
import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.features.welcome.tutorial.TutorialContract;
import com.elnono.tenants.tenantname.features.welcome.tutorial.TutorialFragment;
import com.elnono.tenants.tenantname.features.welcome.tutorial.TutorialPresenter;
import com.elnono.tenants.tenantname.navigation.FragmentNavigationManager;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class WelcomeActivityModule {
    @Provides
    @PerActivity
    static BaseActivity baseActivity(WelcomeActivity activity) {
        return activity;
    }

    @Provides
    @PerActivity
    static FragmentManager fragmentManager(WelcomeActivity activity) {
        return activity.getSupportFragmentManager();
    }

    /**
     * This int is provided without a qualifier, so a second unqualified int binding in the same
     * graph would clash with it.
     */
    @Provides
    @PerActivity
    static int fragmentContainer(WelcomeActivity activity) {
        return activity.getFragmentContainer();
    }

    @Provides
    @PerActivity
    static FragmentNavigationManager.NavigationListener navigationListener(WelcomeActivity activity) {
        return activity.getFragmentNavigationListener();
    }

    @Binds
    abstract WelcomeActivityContract.Presenter presenter(WelcomeActivityPresenter presenter);

    /**
     * Generates an injector subcomponent for TutorialFragment that uses TutorialModule, scoped
     * once per fragment.
     */
    @PerFragment
    @ContributesAndroidInjector(modules = TutorialModule.class)
    abstract TutorialFragment tutorialFragment();

    @Module
    abstract static class TutorialModule {
        @Binds
        abstract TutorialContract.Presenter presenter(TutorialPresenter presenter);
    }
}
