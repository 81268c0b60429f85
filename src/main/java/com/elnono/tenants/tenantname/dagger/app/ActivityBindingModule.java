package com.elnono.tenants.tenantname.dagger.app;

import com.elnono.tenants.tenantname.dagger.scopes.PerActivity;
import com.elnono.tenants.tenantname.features.main.MainActivity;
import com.elnono.tenants.tenantname.features.main.MainActivityModule;
import com.elnono.tenants.tenantname.features.main.MainFragmentsModule;
import com.elnono.tenants.tenantname.features.main.loyalty.LoyaltyFragmentsModule;
import com.elnono.tenants.tenantname.features.main.onboarding.OnboardingFragmentsModule;
import com.elnono.tenants.tenantname.features.preorder.PreOrderFragmentsModule;
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity;
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivityModule;
import com.elnono.tenants.tenantname.features.welcome.WelcomeFragmentsModule;
import com.elnono.tenants.tenantname.navigation.NavigationModule;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ActivityBindingModule {
    @PerActivity
    @ContributesAndroidInjector(modules = {WelcomeActivityModule.class, WelcomeFragmentsModule.class, NavigationModule.class})
    abstract WelcomeActivity welcomeActivity();

    @PerActivity
    @ContributesAndroidInjector(modules = {MainActivityModule.class, MainFragmentsModule.class, OnboardingFragmentsModule.class,
            LoyaltyFragmentsModule.class, PreOrderFragmentsModule.class, NavigationModule.class})
    abstract MainActivity mainActivity();

    // issue 8: @PerActivity @ContributesAndroidInjector(modules = {PerOrderActivityModule.class, PreOrderFragmentsModule.class, NavigationModule.class}) abstract PreOrderActivity preOrderActivity();
}
