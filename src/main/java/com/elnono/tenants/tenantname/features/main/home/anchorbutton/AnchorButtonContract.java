/*
 * Defines the contract between a home-screen anchor button's view and its presenter. The View
 * interface lists what the presenter can ask the UI to do: render data, text and images, navigate
 * to other screens, or show dialogs. It also has two queries, the current location and the app
 * version, that the presenter reads back from the view. The abstract Presenter, typed on that
 * View, receives the user and lifecycle events the view forwards to it.
 */
package com.elnono.tenants.tenantname.features.main.home.anchorbutton;

import android.os.Bundle;
import android.support.annotation.StringRes;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;
import com.elnono.tenants.tenantname.data.model.AnchorButtonData;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.ssmctech.peppersdk.model.locations.Location;

public interface AnchorButtonContract {
    /**
     * The fragment implements every method here, and most navigation and dialog calls are
     * delegated to its navigation callback.
     */
    interface View extends BaseView {
        void setSelected(boolean selected);

        void setData(AnchorButtonData data);

        void setTextColour(int colour);

        void setTextColourResource(int colourResId);

        void setTitle(String title);

        void setSubtitle(String subtitle);

        /**
         * The fragment's implementation compares this id against R.string.empty and hides the
         * subtitle on a match instead of showing blank text.
         */
        void setSubtitle(@StringRes int subtitleId);

        void setBackgroundImageUrl(String url);

        void openUrlExternally(String url, Bundle extras);

        void openLocationsScreen();

        void openHistoryScreen();

        void openLoyaltyScreen();

        void openActiveOrderDetailsScreen();

        void openPreOrderScreen(Location location);

        void openPaymentsScreen();

        void showErrorDialog(CustomDialog dialog);

        void showTopUpDialog();

        void showAddCardDialog();

        void showTopUpSuccess(int amount);

        void showTopUpError(String message);

        void showTopUpTimeOut();

        /**
         * The dialog offers one button per location, and each button confirms check-in at its own
         * location through Presenter.checkinConfirmed.
         */
        void showCheckInToNearestVsSelectedLocationDialog(Location selectedLocation, Location nearestLocation);

        void showOfflineCheckinDialog(String phoneNumber);

        void showCheckinError(String message);

        void showCheckoutError(String message);

        void showCheckInDisabledForLocationError(Location location);

        void showLocationTooFarForCheckinError(Location location);

        void showPreorderNotAvailableAtLocationDialog();

        void showPreorderFromAlternativeLocationDialog(Location alternativeLocation);

        void showPreOrderError(String message);

        void showNoAvatarError();

        void showNoPaymentMethodError();

        /**
         * Returns whatever the host last passed to the fragment's setLocation, so it is null
         * before that call.
         */
        Location getLocation();

        String getAppVersion();

    }

    /**
     * Only handleIndexOnScreenUpdated is public; the other abstract methods are package-private,
     * so only a subclass in this package can implement them and be concrete.
     */
    abstract class Presenter extends BasePresenter<View> {

        public abstract void handleIndexOnScreenUpdated(int index);

        abstract void handleButtonClicked();

        abstract void handleViewDestroyed();

        abstract void handleLocationUpdated();

        abstract void handleRefreshData();

        abstract void handleTopUpWithAlternativeAmount();

        abstract void handleTopUpWithDefaultAmount();

        abstract void handleGoToHistoryClicked();

        abstract void handleAddCardClicked();

        abstract void handleAddCardLaterClicked();

        abstract void checkinConfirmed(Location location);

        abstract void attemptCheckin(Location location);

        /**
         * The fragment passes true from the no-payment-method dialog, to continue without a card,
         * and false when retrying at an alternative location.
         */
        abstract void attemptPreOrder(Location location, boolean skipCardCheck);
    }
}
