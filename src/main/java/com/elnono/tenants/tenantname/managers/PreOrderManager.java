/*
 * Wraps two PepperSdkHelper calls for pre-orders and turns their answers into callbacks.
 * placePreOrder builds an Order from the basket, redemptions, tip, short code and location, shows
 * its own loading dialog, and on success stores the new id before handing it to onOrderCreated.
 * checkPreOrderStatus fetches an order by id with a loading handle the caller supplies, then sorts
 * the result into confirmed or pending.
 */
package com.elnono.tenants.tenantname.managers;

import android.content.DialogInterface;

import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.ssmctech.peppersdk.model.order.BasketItem;
import com.ssmctech.peppersdk.model.order.Order;
import com.ssmctech.peppersdk.model.order.Redemption;

import java.util.List;

import javax.inject.Inject;

/** Places pre-orders (the new order's id is stored as the active order) and reads their status. */
public class PreOrderManager {
    /**
     * Receives either the new order's id or the SDK's error text.
     */
    public interface OrderCreationCallback {
        void onOrderCreated(String orderRef);
        void onOrderRejected(String message);
    }

    /**
     * A successful fetch goes to exactly one of the first two methods; a failed fetch gets the
     * SDK's error text.
     */
    public interface OrderResolutionCallback {
        void onOrderPending(Order order);
        void onOrderConfirmed(Order order);
        void onOrderError(String errorMessage);
    }

    private final PepperSdkHelper sdkHelper;
    private final PepperStorageHelper storageHelper;
    private final UILoadingManager loadingManager;

    @Inject
    public PreOrderManager(PepperSdkHelper sdkHelper, PepperStorageHelper storageHelper, UILoadingManager loadingManager) {
        this.sdkHelper = sdkHelper;
        this.storageHelper = storageHelper;
        this.loadingManager = loadingManager;
    }

    public void placePreOrder(List<BasketItem> items, List<Redemption> redemptions, double tip, String shortCode,
                              String locationId, OrderCreationCallback callback) {
        // showLoading is evaluated as an argument, so the non-cancellable dialog is already up
        // before the request leaves.
        sdkHelper.placeOrder(new Order(locationId, items, redemptions, tip, shortCode), new PepperSdkHelper.OnResponseListener<Order>() {
            @Override
            public void onSuccess(Order order) {
                // Stored before the callback, so code reacting to onOrderCreated already finds the
                // id in storage.
                storageHelper.storeCurrentOrderId(order.get_id());
                callback.onOrderCreated(order.get_id());
            }

            @Override
            public void onError(String errorMessage) {
                callback.onOrderRejected(errorMessage);
            }
        }, loadingManager.showLoading("Placing your order..."));
    }

    /**
     * Unlike placePreOrder, this does not create a dialog: the caller chooses the loading handle
     * passed through to the SDK helper.
     */
    public void checkPreOrderStatus(String orderId, OrderResolutionCallback callback, DialogInterface loading) {
        sdkHelper.getOrder(orderId, new PepperSdkHelper.OnResponseListener<Order>() {
            @Override
            public void onSuccess(Order order) {
                // Only CONFIRMED counts as done. Every other status goes to onOrderPending, and
                // the caller decides whether to poll again.
                if (order.getStatus() == Order.Status.CONFIRMED) callback.onOrderConfirmed(order);
                else callback.onOrderPending(order);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onOrderError(errorMessage);
            }
        }, loading);
    }
}
