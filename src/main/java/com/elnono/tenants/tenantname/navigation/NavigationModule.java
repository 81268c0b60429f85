/*
 * Dagger binding: every injected NavigationCallback is the activity-scoped
 * FragmentNavigationManager.
 */
package com.elnono.tenants.tenantname.navigation;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class NavigationModule {
    @Binds
    abstract NavigationCallback navigationCallback(FragmentNavigationManager manager);
}
