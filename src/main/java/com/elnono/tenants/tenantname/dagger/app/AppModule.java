/*
 * App-wide bindings: the application as Context, its Resources, and a single event bus.
 */
package com.elnono.tenants.tenantname.dagger.app;

import android.content.Context;
import android.content.res.Resources;

import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    @Provides
    Context context(TenantApplication application) {
        return application;
    }

    @Provides
    Resources resources(TenantApplication application) {
        return application.getResources();
    }

    @Provides
    @Singleton
    Bus bus() {
        return new PepperEventBus();
    }
}
