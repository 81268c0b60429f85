/*
 * Root Dagger component for the process. AppModule supplies app-wide bindings, and the activity
 * and service binding modules add the subcomponents that inject activities and services. The
 * Builder receives the TenantApplication that AppModule uses as Context.
 */
package com.elnono.tenants.tenantname.dagger.app;

import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.services.ServiceBindingModule;

import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AndroidSupportInjectionModule.class, AppModule.class, ActivityBindingModule.class, ServiceBindingModule.class})
public interface AppComponent extends AndroidInjector<TenantApplication> {

    @Component.Builder
    abstract class Builder extends AndroidInjector.Builder<TenantApplication> {
    }
}
