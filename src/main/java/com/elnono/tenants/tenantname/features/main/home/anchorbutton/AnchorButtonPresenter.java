/*
 * Drives one home-screen action button. handleIndexOnScreenUpdated must run first, because it
 * builds the data that every other method switches on. A click then dispatches by type: check-in
 * or check-out, pre-order, top-up, or opening another screen or a link. The stored user, check-in
 * and order id live in the storage helper; this presenter reads them to decide the selected state
 * and writes them after SDK replies. Asynchronous callbacks check hasView before touching the
 * view, since the fragment may be gone by the time they return.
 */
package com.elnono.tenants.tenantname.features.main.home.anchorbutton;

import android.content.res.Resources;
import android.os.Bundle;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.dagger.scopes.PerChildFragment;
import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.elnono.tenants.tenantname.data.model.AnchorButtonData;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.managers.TopUpManager;
import com.elnono.tenants.tenantname.managers.UILoadingManager;
import com.elnono.tenants.tenantname.utils.CurrencyUtils;
import com.squareup.otto.Bus;
import com.ssmctech.peppersdk.model.checkins.Checkin;
import com.ssmctech.peppersdk.model.locations.Location;
import com.ssmctech.peppersdk.model.users.User;

import javax.inject.Inject;

/**
 * One anchor button: its type comes from the tenant's resources at its index. Check-in and
 * pre-order requests go to HomePresenter over the bus, whose decision comes back through the
 * handlers.
 */
@PerChildFragment
public class AnchorButtonPresenter extends AnchorButtonContract.Presenter implements CheckinHandler, PreOrderHandler {

    private final PepperStorageHelper storageHelper;
    private final PepperSdkHelper sdkHelper;
    private final Bus eventBus;
    private final Resources resources;
    private final TopUpManager topUpManager;
    private final UILoadingManager loadingManager;
    /**
     * Null until handleIndexOnScreenUpdated runs; handleButtonClicked, handleRefreshData and
     * isSelected all dereference it.
     */
    private AnchorButtonData data;

    @Inject
    public AnchorButtonPresenter(PepperStorageHelper storageHelper, PepperSdkHelper sdkHelper, Bus eventBus,
                                 Resources resources, TopUpManager topUpManager, UILoadingManager loadingManager) {
        this.storageHelper = storageHelper;
        this.sdkHelper = sdkHelper;
        this.eventBus = eventBus;
        this.resources = resources;
        this.topUpManager = topUpManager;
        this.loadingManager = loadingManager;
    }

    @Override
    public void handleIndexOnScreenUpdated(int index) {
        data = new AnchorButtonData(resources, index);
        view.setData(data);
        // Refreshing right after building the data lets a TOPUP button show its balance at once.
        handleRefreshData();
    }

    @Override
    void handleButtonClicked() {
        Location location = view.getLocation();
        switch (data.getType()) {
            case CHECKIN:
                // A check-in button with no location does nothing. A selected one checks out;
                // otherwise the request goes over the bus for HomePresenter to judge.
                if (location == null) return;
                if (isSelected()) checkOut();
                else attemptCheckin(location);
                break;
            case PREORDER:
                // An active order id opens that order instead of starting another. A new request
                // passes skipCardCheck false, so the card check still applies.
                if (storageHelper.getCurrentOrderId() != null) view.openActiveOrderDetailsScreen();
                else attemptPreOrder(location, false);
                break;
            case TOPUP:
                // Top-up requires a registered payment method, so without one the add-card dialog
                // comes first.
                if (storageHelper.getRegisteredPaymentMethod() == null) view.showAddCardDialog();
                else view.showTopUpDialog();
                break;
            case HISTORY:
                view.openHistoryScreen();
                break;
            case LOYALTY:
                view.openLoyaltyScreen();
                break;
            case LOCATIONS:
                view.openLocationsScreen();
                break;
            case LINK:
                Bundle extras = new Bundle();
                // The app version goes along with the link as an extra named appVersion.
                extras.putString("appVersion", view.getAppVersion());
                view.openUrlExternally(data.getUrl(), extras);
                break;
        }
    }

    @Override
    void handleViewDestroyed() {
    }

    @Override
    void handleLocationUpdated() {
        // A location change can change whether this check-in button counts as selected.
        view.setSelected(isSelected());
    }

    @Override
    void handleRefreshData() {
        view.setSelected(isSelected());
        // Only TOPUP buttons load anything beyond the selected state.
        if (data.getType() != AnchorButtonData.Type.TOPUP) return;
        // The stored balance shows immediately and is replaced when getUser succeeds; a failed
        // fetch leaves the stored value on screen.
        showBalance();
        sdkHelper.getUser(new PepperSdkHelper.OnResponseListener<User>() {
            @Override
            public void onSuccess(User user) {
                storageHelper.storeUser(user);
                if (hasView()) showBalance();
            }

            @Override
            public void onError(String errorMessage) {
            }
        }, null);
    }

    private void showBalance() {
        User user = storageHelper.getUser();
        // With no stored user, the subtitle is left unchanged.
        if (user != null) view.setSubtitle(CurrencyUtils.getFormattedCurrencyValue(resources, user.getBalance()));
    }

    /** Check-in: checked in at the button's location; pre-order: an order is active. */
    private boolean isSelected() {
        if (data.getType() == AnchorButtonData.Type.PREORDER) return storageHelper.getCurrentOrderId() != null;
        if (data.getType() != AnchorButtonData.Type.CHECKIN) return false;
        Checkin checkin = storageHelper.getCurrentCheckin();
        Location location = view.getLocation();
        // Compares the stored check-in's location id with this button's location. For example, a
        // check-in at A is selected on a button for A, but not on one for B.
        return checkin != null && location != null && location.get_id().equals(checkin.getLocationId());
    }

    private void checkOut() {
        sdkHelper.checkOut(new PepperSdkHelper.OnResponseListener<Void>() {
            @Override
            public void onSuccess(Void response) {
                // The check-in is removed from storage before UserCheckedOut is posted, so
                // anything reading storage on that event sees no check-in.
                storageHelper.removeCurrentCheckin();
                eventBus.post(new PepperEventBus.UserCheckedOut());
                if (hasView()) view.setSelected(false);
            }

            @Override
            public void onError(String errorMessage) {
                if (hasView()) view.showCheckoutError(errorMessage);
            }
        }, loadingManager.showLoading("Checking out..."));
    }

    @Override
    void handleTopUpWithAlternativeAmount() {
        // The alternative and the default amounts both come from tenant integer resources.
        topUp(resources.getInteger(R.integer.payments_topupAmountAlternative));
    }

    @Override
    void handleTopUpWithDefaultAmount() {
        topUp(resources.getInteger(R.integer.payments_topupAmountDefault));
    }

    private void topUp(int amount) {
        // Relies on a registered payment method; handleButtonClicked offers the top-up dialog only
        // when one exists.
        topUpManager.topUp(storageHelper.getRegisteredPaymentMethod().getMethodType(), amount,
                new TopUpManager.TopUpResolutionCallback() {
                    @Override
                    public void onTopUpSuccess(int amount) {
                        User user = storageHelper.getUser();
                        // The balance is raised locally by the reported amount and stored without
                        // refetching; for example, 500 plus 1000 stores 1500. The store happens
                        // even when the view is gone.
                        user.setBalance(user.getBalance() + amount);
                        storageHelper.storeUser(user);
                        if (!hasView()) return;
                        showBalance();
                        view.showTopUpSuccess(amount);
                    }

                    @Override
                    public void onTopUpError(String message) {
                        if (hasView()) view.showTopUpError(message);
                    }

                    @Override
                    public void onTopUpTimeOut() {
                        if (hasView()) view.showTopUpTimeOut();
                    }
                });
    }

    @Override
    void handleGoToHistoryClicked() {
        view.openHistoryScreen();
    }

    @Override
    void handleAddCardClicked() {
        view.openPaymentsScreen();
    }

    @Override
    void handleAddCardLaterClicked() {
    }

    @Override
    void checkinConfirmed(Location location) {
        // Confirmation also goes over the bus and carries this presenter, so the reply comes back
        // through the handler methods below.
        eventBus.post(new PepperEventBus.CheckInConfirmedForLocation(location, this));
    }

    @Override
    void attemptCheckin(Location location) {
        eventBus.post(new PepperEventBus.CheckInRequestedForLocation(location, this));
    }

    @Override
    void attemptPreOrder(Location location, boolean skipCardCheck) {
        eventBus.post(new PepperEventBus.PreOrderRequestedForLocation(location, this, skipCardCheck));
    }

    /* CheckinHandler: HomePresenter's decision on a check-in request. */

    @Override
    public void checkInDisabled(Location location) {
        view.showCheckInDisabledForLocationError(location);
    }

    @Override
    public void offlineCheckin() {
        // The dialog reads the stored user's phone, so a stored user must exist at this point.
        view.showOfflineCheckinDialog(storageHelper.getUser().getPhone());
    }

    @Override
    public void noAvatarError() {
        view.showNoAvatarError();
    }

    @Override
    public void notClosestLocation(Location selected, Location nearest) {
        view.showCheckInToNearestVsSelectedLocationDialog(selected, nearest);
    }

    @Override
    public void checkIn(Location location, boolean isGeo) {
        // Checks in by the location's id with a loading indicator. The returned check-in is stored
        // before UserCheckedIn is posted.
        sdkHelper.checkIn(location.get_id(), new PepperSdkHelper.OnResponseListener<Checkin>() {
            @Override
            public void onSuccess(Checkin checkin) {
                storageHelper.storeCurrentCheckin(checkin);
                eventBus.post(new PepperEventBus.UserCheckedIn());
                // Selection is recomputed from storage rather than set to true, so it follows
                // whichever location the stored check-in names.
                if (hasView()) view.setSelected(isSelected());
            }

            @Override
            public void onError(String errorMessage) {
                if (hasView()) view.showCheckinError(errorMessage);
            }
        }, loadingManager.showLoading("Checking in..."));
    }

    @Override
    public void locationTooFar(Location location) {
        view.showLocationTooFarForCheckinError(location);
    }

    /* PreOrderHandler */

    @Override
    public void preorder(Location location) {
        view.openPreOrderScreen(location);
    }

    @Override
    public void preorderNotAvailableError() {
        view.showPreorderNotAvailableAtLocationDialog();
    }

    @Override
    public void preorderNotAvailableWithAlternativeLocation(Location alternativeLocation) {
        view.showPreorderFromAlternativeLocationDialog(alternativeLocation);
    }

    @Override
    public void noPaymentMethodError() {
        view.showNoPaymentMethodError();
    }
}
