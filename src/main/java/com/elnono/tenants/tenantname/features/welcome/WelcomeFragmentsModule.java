package com.elnono.tenants.tenantname.features.welcome;

import dagger.Module;

// issue 5: WelcomeFragment, LoginFragment, SignUpFragment injectors
@Module
public abstract class WelcomeFragmentsModule {
}
