/*
 * Declares the two sides of the basket screen. View is what the presenter calls: it reads three
 * settings and pushes items, totals, rewards, tips, tax, dialogs and navigation. Presenter is the
 * abstract side that the view calls with user actions and dialog results. Nothing here holds state
 * or fixes an order of calls.
 */
package com.elnono.tenants.tenantname.features.preorder.basket;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;
import com.elnono.tenants.tenantname.data.model.CustomisableProduct;
import com.elnono.tenants.tenantname.managers.BasketManager;
import com.elnono.tenants.tenantname.managers.BasketReward;
import com.ssmctech.peppersdk.model.order.BasketItem;
import com.ssmctech.peppersdk.model.users.Tip;

import java.util.List;
import java.util.Map;

public interface BasketContract {
    interface View extends BaseView {
        /**
         * These first three methods are the only View methods that return a value; every other one
         * is void, so whatever the presenter reads from the screen comes through them.
         */
        boolean getTippingEnabled();
        boolean discountCheapestProduct();
        String getLocationId();
        /**
         * The whole basket arrives as one map keyed by BasketItem, so lookups in a hash-based map
         * depend on BasketItem's equals and hashCode.
         */
        void updateItems(Map<BasketItem, BasketManager.BasketQuantity> basket);
        void setTipLayoutVisible(boolean visible);
        void setTaxLayoutVisible(boolean visible);
        void hideReward();
        void displayReward(BasketReward reward);
        void displayNoReward();
        void updateTotalValue(double value);
        void updateTipPercentage(double percentage);
        void updateTipAmount(double amount);
        void updateTaxValue(double value);
        void presentComplementaryProduct(CustomisableProduct product, BasketItem item);
        void showBasketRewardsDialog(List<BasketReward> rewards);
        void showItemQuantityDialog(BasketItem item, int quantity);
        void showTipAmountDialog(Tip tip);
        void showUpdateDefaultTipDialog(Tip tip);
        void showUpdateDefaultTipError(String errorMessage);
        void showCheckoutConfirmationDialog();
        void showAddPaymentMethodDialog();
        void showTopupDialog();
        void showTopUpSuccess(int amount);
        void showTopUpError(String message);
        void showTopUpTimeOut();
        void showPreorderSuccess();
        void showPreOrderError(String message);
        void openPaymentsScreen();
        void openHistoryScreen();
        void openHomeScreen();
        void openProductDetailsScreen(CustomisableProduct product);
        void navigateBack();
    }

    /**
     * Because it extends BasePresenter typed to this View, a presenter can only be bound to a view
     * of this contract, and a concrete subclass must implement every abstract handler below.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void handleAddCardClicked();
        public abstract void handleCheckoutClicked();
        public abstract void handleCheckoutConfirmed();
        public abstract void handleTopUpWithAlternativeAmount();
        public abstract void handleTopUpWithDefaultAmount();
        public abstract void handleUpdateItemQuantityRequest(BasketItem item);
        public abstract void handleItemQuantityUpdated(BasketItem item, int quantity);
        public abstract void handleTipClicked();
        public abstract void handleTipUpdated(Tip tip);
        public abstract void handleUpdateDefaultTipConfirmed(Tip tip);
        public abstract void onPreOrderSuccessDialogClosed();
        public abstract void handleAddProductToBasket(CustomisableProduct product);
        public abstract void handleRewardApplied(BasketReward reward);
        public abstract void handleRewardClicked();
        /**
         * Package-private, unlike the other handlers: a subclass outside this package cannot
         * override it, so any concrete Presenter must live in this package, and only code here can
         * call it.
         */
        abstract void handleGoToHistoryClicked();
    }
}
