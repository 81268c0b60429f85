/*
 * Declares Dagger subcomponents for the home, locations and location-details fragments, each
 * scoped per fragment. Each one has a nested module that binds its contract presenter to the
 * concrete class. The home subcomponent in turn nests per-child-fragment subcomponents for anchor
 * buttons and message pages, so those child fragments are injected inside the home fragment's
 * graph and can use its bindings.
 */
package com.elnono.tenants.tenantname.features.main;

import com.elnono.tenants.tenantname.dagger.scopes.PerChildFragment;
import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.features.main.home.HomeContract;
import com.elnono.tenants.tenantname.features.main.home.HomeFragment;
import com.elnono.tenants.tenantname.features.main.home.HomePresenter;
import com.elnono.tenants.tenantname.features.main.home.anchorbutton.AnchorButtonContract;
import com.elnono.tenants.tenantname.features.main.home.anchorbutton.AnchorButtonFragment;
import com.elnono.tenants.tenantname.features.main.home.anchorbutton.AnchorButtonPresenter;
import com.elnono.tenants.tenantname.features.main.home.messages.MessagesFragment;
import com.elnono.tenants.tenantname.features.main.locations.LocationDetailsContract;
import com.elnono.tenants.tenantname.features.main.locations.LocationDetailsFragment;
import com.elnono.tenants.tenantname.features.main.locations.LocationDetailsPresenter;
import com.elnono.tenants.tenantname.features.main.locations.LocationsContract;
import com.elnono.tenants.tenantname.features.main.locations.LocationsFragment;
import com.elnono.tenants.tenantname.features.main.locations.LocationsPresenter;

import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class MainFragmentsModule {

    @PerFragment
    @ContributesAndroidInjector(modules = HomeModule.class)
    abstract HomeFragment homeFragment();

    @PerFragment
    @ContributesAndroidInjector(modules = LocationsModule.class)
    abstract LocationsFragment locationsFragment();

    @PerFragment
    @ContributesAndroidInjector(modules = LocationDetailsModule.class)
    abstract LocationDetailsFragment locationDetailsFragment();

    /** HomeFragment's subcomponent: its presenter and its child fragments (anchor buttons, message pages). */
    @Module
    public abstract static class HomeModule {
        @Binds
        abstract HomeContract.Presenter presenter(HomePresenter presenter);

        @PerChildFragment
        @ContributesAndroidInjector(modules = AnchorButtonModule.class)
        abstract AnchorButtonFragment anchorButtonFragment();

        /**
         * MessagesFragment's injector adds no module of its own; it uses only the bindings it
         * inherits from the home graph and above.
         */
        @PerChildFragment
        @ContributesAndroidInjector
        abstract MessagesFragment messagesFragment();
    }

    @Module
    public abstract static class AnchorButtonModule {
        /**
         * Binding the abstract contract type lets AnchorButtonFragment ask for
         * AnchorButtonContract.Presenter rather than the concrete class.
         */
        @Binds
        abstract AnchorButtonContract.Presenter presenter(AnchorButtonPresenter presenter);
    }

    @Module
    public abstract static class LocationsModule {
        @Binds
        abstract LocationsContract.Presenter presenter(LocationsPresenter presenter);
    }

    @Module
    public abstract static class LocationDetailsModule {
        @Binds
        abstract LocationDetailsContract.Presenter presenter(LocationDetailsPresenter presenter);
    }
}
