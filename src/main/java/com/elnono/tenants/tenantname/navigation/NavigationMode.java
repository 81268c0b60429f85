/*
 * Defines two constants, MENU and BACK, naming navigation modes.
 */
package com.elnono.tenants.tenantname.navigation;

public enum NavigationMode {
    MENU, BACK
}
