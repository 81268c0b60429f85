/*
 * Dagger module that, in the per-activity scope, exposes PreOrderActivity under each type its
 * collaborators ask for. It supplies the activity as BaseActivity and as the contract View, and
 * also provides its navigation listener, its support fragment manager and its content container
 * id. It binds the contract Presenter to PreOrderActvityPresenter.
 */
package com.elnono.tenants.tenantname.features.preorder;

import android.support.v4.app.FragmentManager;

import com.elnono.tenants.tenantname.commons.BaseActivity;
import com.elnono.tenants.tenantname.dagger.scopes.PerActivity;
import com.elnono.tenants.tenantname.navigation.FragmentNavigationManager;

import dagger.Module;
import dagger.Provides;

@Module
public class PerOrderActivityModule {
    @Provides
    @PerActivity
    public BaseActivity baseActivity(PreOrderActivity activity) {
        return activity;
    }

    @Provides
    @PerActivity
    FragmentManager providesFragmentManager(PreOrderActivity activity) {
        return activity.getSupportFragmentManager();
    }

    @Provides
    @PerActivity
    int providesFragmentContainer(PreOrderActivity activity) {
        // The container id is provided as a bare, unqualified int, so it is the binding any
        // injection point here gets when it simply asks for an int.
        return activity.getFragmentContainer();
    }

    @Provides
    @PerActivity
    FragmentNavigationManager.NavigationListener providesNavigationListener(PreOrderActivity activity) {
        return activity.getFragmentNavigationListener();
    }

    @Provides
    @PerActivity
    public PreOrderActivityContract.Presenter presenter(PreOrderActvityPresenter implementor) {
        return implementor;
    }

    @Provides
    @PerActivity
    public PreOrderActivityContract.View view(PreOrderActivity activity) {
        return activity;
    }
}
