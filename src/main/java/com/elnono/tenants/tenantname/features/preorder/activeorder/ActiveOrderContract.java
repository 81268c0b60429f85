/*
 * Contract for the active-order screen. The view shows the order, the title, and location or order
 * errors, supplies the nearest location, and can open Home, a pre-order from a location,
 * navigation to a location, or go back. The presenter reacts to the new-order and directions
 * buttons and is told when the view pauses.
 */
package com.elnono.tenants.tenantname.features.preorder.activeorder;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;
import com.ssmctech.peppersdk.model.locations.Location;
import com.ssmctech.peppersdk.model.order.Order;

public interface ActiveOrderContract {
    interface View extends BaseView {
        void updateTitle(String newTitle);
        void openHomeScreen();
        Location getNearestLocation();
        void openPreOrderScreenFromLocation(Location location);
        void openNavigationScreen(Location location);
        void updateWithOrder(Order order);
        void showLocationError(String errorMessage);
        void showOrderError(String errorMessage);
        void navigateBack();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void handleNewOrderClicked();
        public abstract void handleDirectionsButtonClicked();
        public abstract void handleViewPaused();
    }
}
