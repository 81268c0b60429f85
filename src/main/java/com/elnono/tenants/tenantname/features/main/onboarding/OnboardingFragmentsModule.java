package com.elnono.tenants.tenantname.features.main.onboarding;

import dagger.Module;

// issue 5: LocationPermissionFragment, PaymentMethodsFragment, MarkdownFragment injectors
@Module
public abstract class OnboardingFragmentsModule {
}
