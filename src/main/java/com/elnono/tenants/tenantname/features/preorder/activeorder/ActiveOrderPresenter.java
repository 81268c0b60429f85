/*
 * Polls the status of the stored current order and turns it into a status line and an item list on
 * the fragment. start fetches the order through PreOrderManager behind a loading dialog. A pending
 * order is fetched again every 3 seconds, and a confirmed order has its ready-time text refreshed
 * at each whole minute since its last update. In either case the screen returns home once the
 * ready window plus its padding has passed. A single Handler holds all scheduled work, so every
 * reschedule, and handleViewPaused, clears it first.
 */
package com.elnono.tenants.tenantname.features.preorder.activeorder;

import android.content.res.Resources;
import android.os.Handler;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.managers.PreOrderManager;
import com.elnono.tenants.tenantname.managers.UILoadingManager;
import com.ssmctech.peppersdk.model.locations.Location;
import com.ssmctech.peppersdk.model.order.Order;

import java.util.Date;

import javax.inject.Inject;

@PerFragment
public class ActiveOrderPresenter extends ActiveOrderContract.Presenter {
    private final PepperStorageHelper storageHelper;
    private final PepperSdkHelper sdkHelper;
    private final UILoadingManager loadingManager;
    private final Resources resources;
    private final PreOrderManager preOrderManager;
    /**
     * new Handler() binds to the Looper of the thread that builds the presenter, and scheduled
     * runs happen there. Because every post is preceded by a clear, at most one refresh is pending
     * at a time.
     */
    private final Handler updateOrderHandler = new Handler();

    /**
     * Empty until an order has been fetched; each pending or confirmed result overwrites it. It is
     * later used for the directions lookup.
     */
    private String locationId = "";

    @Inject
    public ActiveOrderPresenter(PepperStorageHelper storageHelper, PepperSdkHelper sdkHelper, UILoadingManager loadingManager, Resources resources, PreOrderManager preOrderManager) {
        this.storageHelper = storageHelper;
        this.sdkHelper = sdkHelper;
        this.loadingManager = loadingManager;
        this.resources = resources;
        this.preOrderManager = preOrderManager;
    }

    @Override
    public void start() {
        getOrderDetails(storageHelper.getCurrentOrderId());
    }

    private void getOrderDetails(String orderId) {
        preOrderManager.checkPreOrderStatus(orderId, new PreOrderManager.OrderResolutionCallback() {
            @Override
            public void onOrderPending(Order order) {
                showOrderPending(order);
                if (view != null) {
                    view.updateWithOrder(order);
                }
                locationId = order.getLocationId();
            }

            @Override
            public void onOrderConfirmed(Order order) {
                showTimeToCompletion(order);
                if (view != null) {
                    view.updateWithOrder(order);
                }
                locationId = order.getLocationId();
            }

            @Override
            public void onOrderError(String errorMessage) {
                // On error the stored id is dropped, so the next start does not ask for the same
                // order again.
                storageHelper.removeCurrentOrderId();
                if (view != null) {
                    view.openHomeScreen();
                }
            }
        }, loadingManager.showLoading("Fetching order details...", dialog -> {
            if (view != null) {
                view.navigateBack();
            }
        }));
    }

    private void showOrderPending(Order order) {
        if (shouldShowActiveOrderOnScreen(order)) {
            if (view != null) {
                view.updateTitle("Your order has not yet been confirmed by the location.");
            }
        } else {
            // Outside the display window the pending refreshes are cancelled and the screen is
            // left. The return skips the rescheduling below.
            updateOrderHandler.removeCallbacksAndMessages(null);
            if (view != null) {
                view.openHomeScreen();
            }
            return;
        }

        updateOrderHandler.removeCallbacksAndMessages(null);
        // A pending order is fetched again after 3000 ms using its own id. The loop continues
        // until the order is confirmed, an error occurs, the window expires, or the view pauses.
        updateOrderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getOrderDetails(order.get_id());
            }
        }, 3000);
    }

    private boolean shouldShowActiveOrderOnScreen(Order order) {
        int readyPeriodEnd = resources.getInteger(R.integer.preorder_readyPeriodEnd);
        int readyPeriodPadding = resources.getInteger(R.integer.preorder_readyPeriodPadding);
        // The window is in milliseconds. For example, an end of 20 minutes and a padding of 10
        // minutes give (20 + 10) * 60000 = 1,800,000 ms after the order's last update.
        int totalTime = (readyPeriodEnd + readyPeriodPadding) * 60000;

        //if the diff between now and orderupdated less than time
        return new Date().getTime() - order.getUpdated().getTime() < totalTime;
    }

    private void showTimeToCompletion(Order activeOrder) {
        if (shouldShowActiveOrderOnScreen(activeOrder)) {
            if (view != null) {
                view.updateTitle(getTitleText(activeOrder));
            }
        } else {
            updateOrderHandler.removeCallbacksAndMessages(null);
            if (view != null) {
                view.openHomeScreen();
            }
            return;
        }

        //here we want to loop and keep showing the estimated time till completion
        //this will occur on every full minute since the order was updated
        long updatedTimeMillis = activeOrder.getUpdated().getTime();
        long nowMillis = new Date().getTime();
        long difference = nowMillis - updatedTimeMillis;

        updateOrderHandler.removeCallbacksAndMessages(null);
        // This delay lands on the next whole minute since the update. For example, if 125,000 ms
        // have elapsed, then 125,000 % 60,000 = 5,000, so the next run is 55,000 ms later, at
        // exactly 3 minutes.
        updateOrderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showTimeToCompletion(activeOrder);
            }
        }, 60000 - (difference % 60000));
    }

    private String getTitleText(Order activeOrder) {
        long updatedTimeMillis = activeOrder.getUpdated().getTime();
        long nowMillis = new Date().getTime();
        long difference = nowMillis - updatedTimeMillis;

        int readyPeriodStart = resources.getInteger(R.integer.preorder_readyPeriodStart);
        int readyPeriodEnd = resources.getInteger(R.integer.preorder_readyPeriodEnd);

        // The number of whole elapsed minutes picks the text. With a start of 10 and an end of 20:
        // 4 minutes gives "ready in 6 to 16 minutes", 12 minutes gives "ready soon", and 20 or
        // more gives "should be ready". Because of abs, an update time ahead of the device clock
        // counts as elapsed time too.
        if (Math.abs(difference / 60000) >= readyPeriodEnd) {
            return "Your order should be ready";
        } else if (Math.abs(difference / 60000) >= readyPeriodStart) {
            return "Your order will be ready soon";
        } else {
            long timeTillStart = readyPeriodStart - Math.abs(difference / 60000);
            long timeTillEnd = readyPeriodEnd - Math.abs(difference / 60000);
            return String.format("Your order should be ready in %d to %d minutes", timeTillStart, timeTillEnd);
        }
    }

    @Override
    public void handleNewOrderClicked() {
        // Hands the Location stored in the fragment's arguments straight back to start a fresh
        // pre-order there.
        view.openPreOrderScreenFromLocation(view.getNearestLocation());
    }

    @Override
    public void handleDirectionsButtonClicked() {
        // Looks up full details for the location of the last fetched order, then either opens
        // navigation with them or shows the error. The loading dialog's listener does nothing
        // here.
        sdkHelper.getLocationDetails(locationId, new PepperSdkHelper.OnResponseListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (view != null) {
                            view.openNavigationScreen(location);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (view != null) {
                            view.showLocationError(error);
                        }
                    }
                },
                loadingManager.showLoading("Fetching location details...", dialog -> {}));
    }

    @Override
    public void handleViewPaused() {
        // Clearing every callback and message stops both the 3-second poll and the per-minute
        // title refresh. The fragment's next onResume starts them again through start.
        updateOrderHandler.removeCallbacksAndMessages(null);
    }
}
