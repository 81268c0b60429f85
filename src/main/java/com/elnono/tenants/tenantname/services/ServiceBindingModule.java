/*
 * Has dagger-android generate injectors for the boot receiver, the geofence intent service and the
 * FCM service. Each can then be given dependencies from the application graph when Android creates
 * it.
 */
package com.elnono.tenants.tenantname.services;

import com.elnono.tenants.tenantname.receivers.BootReceiver;
import com.elnono.tenants.tenantname.services.fcm.PepperFcmService;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ServiceBindingModule {

    @ContributesAndroidInjector
    abstract BootReceiver bootReceiver();

    @ContributesAndroidInjector
    abstract GeofenceTransitionsIntentService geofenceTransitionsIntentService();

    @ContributesAndroidInjector
    abstract PepperFcmService pepperFcmService();
}
