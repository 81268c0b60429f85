/*
 * Dagger module that gives each welcome-flow fragment its own injector subcomponent, scoped per
 * fragment, and binds the presenter contract that fragment asks for. WelcomeFragment gets
 * WelcomePresenter. LoginFragment and SignUpFragment share LoginModule, so both receive a
 * LoginPresenter. Because SignUpFragment extends LoginFragment, its submit reaches signUp on that
 * same presenter type.
 */
package com.elnono.tenants.tenantname.features.welcome;

import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.features.welcome.login.LoginContract;
import com.elnono.tenants.tenantname.features.welcome.login.LoginFragment;
import com.elnono.tenants.tenantname.features.welcome.login.LoginPresenter;
import com.elnono.tenants.tenantname.features.welcome.login.SignUpFragment;
import com.elnono.tenants.tenantname.features.welcome.welcome.WelcomeContract;
import com.elnono.tenants.tenantname.features.welcome.welcome.WelcomeFragment;
import com.elnono.tenants.tenantname.features.welcome.welcome.WelcomePresenter;

import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class WelcomeFragmentsModule {
    @PerFragment
    @ContributesAndroidInjector(modules = WelcomeModule.class)
    abstract WelcomeFragment welcomeFragment();

    @PerFragment
    @ContributesAndroidInjector(modules = LoginModule.class)
    abstract LoginFragment loginFragment();

    /**
     * Needs its own injector entry even though it extends LoginFragment, because dagger-android
     * looks up the injector by the fragment's concrete class.
     */
    @PerFragment
    @ContributesAndroidInjector(modules = LoginModule.class)
    abstract SignUpFragment signUpFragment();

    @Module
    abstract static class WelcomeModule {
        @Binds
        abstract WelcomeContract.Presenter presenter(WelcomePresenter presenter);
    }

    @Module
    abstract static class LoginModule {
        @Binds
        abstract LoginContract.Presenter presenter(LoginPresenter presenter);
    }
}
