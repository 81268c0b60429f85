package com.elnono.tenants.tenantname.services;

import dagger.Module;

// issue 9: BootReceiver, GeofenceTransitionsIntentService, PepperFcmService injectors
@Module
public abstract class ServiceBindingModule {
}
