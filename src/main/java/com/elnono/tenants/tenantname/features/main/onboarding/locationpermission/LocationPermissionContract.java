/*
 * Contract for the location-permission onboarding screen. The view checks, requests and reports
 * the permission and opens the next screen. The presenter reacts to the Continue click and to the
 * permission result.
 */
package com.elnono.tenants.tenantname.features.main.onboarding.locationpermission;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;

public interface LocationPermissionContract {
    interface View extends BaseView {
        void openPaymentsScreen();
        void openHomeScreen();
        void requestLocationPermission();
        boolean isLocationPermissionGranted();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void onContinueClicked();
        public abstract void onPermissionResolved();
    }
}
