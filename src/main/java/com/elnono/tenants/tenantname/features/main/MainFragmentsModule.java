package com.elnono.tenants.tenantname.features.main;

import dagger.Module;

// issue 6: HomeFragment (+ its child fragments), LocationsFragment, LocationDetailsFragment injectors
@Module
public abstract class MainFragmentsModule {
}
