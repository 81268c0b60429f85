/*
 * Gives each onboarding fragment its own per-fragment Dagger subcomponent: one for the
 * location-permission step and one for the payment-methods step. Each subcomponent installs a
 * small nested module that binds the fragment's contract Presenter to its concrete class. For
 * these fragments to be injected, a component has to install this module.
 */
package com.elnono.tenants.tenantname.features.main.onboarding;

import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.features.main.onboarding.locationpermission.LocationPermissionContract;
import com.elnono.tenants.tenantname.features.main.onboarding.locationpermission.LocationPermissionFragment;
import com.elnono.tenants.tenantname.features.main.onboarding.locationpermission.LocationPermissionPresenter;
import com.elnono.tenants.tenantname.features.main.payments.PaymentMethodsContract;
import com.elnono.tenants.tenantname.features.main.payments.PaymentMethodsFragment;
import com.elnono.tenants.tenantname.features.main.payments.PaymentMethodsPresenter;

import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class OnboardingFragmentsModule {
    @PerFragment
    @ContributesAndroidInjector(modules = LocationPermissionModule.class)
    abstract LocationPermissionFragment locationPermissionFragment();

    /**
     * The payments screen is registered here too, because onboarding reuses PaymentMethodsFragment
     * as its card step.
     */
    @PerFragment
    @ContributesAndroidInjector(modules = PaymentMethodsModule.class)
    abstract PaymentMethodsFragment paymentMethodsFragment();

    @Module
    abstract static class LocationPermissionModule {
        @Binds
        abstract LocationPermissionContract.Presenter presenter(LocationPermissionPresenter presenter);
    }

    @Module
    abstract static class PaymentMethodsModule {
        @Binds
        abstract PaymentMethodsContract.Presenter presenter(PaymentMethodsPresenter presenter);
    }
}
