/*
 * Loads the user's payment card on start and registers new cards. Each result is written to local
 * storage before the view is touched. After a card is registered, the presenter also fetches the
 * user again and stores it, because LocationPermissionPresenter reads getHasPaymentCard from the
 * stored user. Only then is the view told. Errors from any of these calls reach the view through
 * the shared Listener base class.
 */
package com.elnono.tenants.tenantname.features.main.payments;

import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.managers.UILoadingManager;
import com.ssmctech.peppersdk.model.payment.CardDetails;
import com.ssmctech.peppersdk.model.payment.PaymentMethod;
import com.ssmctech.peppersdk.model.users.User;

import javax.inject.Inject;

/** The registered card from the platform, or a new one registered there; storage follows both. */
@PerFragment
public class PaymentMethodsPresenter extends PaymentMethodsContract.Presenter {

    private final PepperStorageHelper storageHelper;
    private final PepperSdkHelper sdkHelper;
    private final UILoadingManager loadingManager;

    @Inject
    public PaymentMethodsPresenter(PepperStorageHelper storageHelper, PepperSdkHelper sdkHelper, UILoadingManager loadingManager) {
        this.storageHelper = storageHelper;
        this.sdkHelper = sdkHelper;
        this.loadingManager = loadingManager;
    }

    @Override
    public void start() {
        sdkHelper.getPaymentMethod(new Listener<PaymentMethod>() {
            @Override
            public void onSuccess(PaymentMethod method) {
                // The method is stored even when it is null, and before the view check, so storage
                // follows the SDK's answer even if the screen has already gone.
                storageHelper.storeRegisteredPaymentMethod(method);
                if (view == null) return;
                // A null method means no card is registered, so the entry form is shown instead.
                if (method == null) {
                    view.showCardForm();
                } else {
                    view.showCard(method);
                }
            }
        }, loadingManager.showLoading("Loading..."));
    }

    @Override
    public void addCard(String number, String expiry, String cvc) {
        sdkHelper.registerCard(new CardDetails(number, expiry, cvc), new Listener<PaymentMethod>() {
            @Override
            public void onSuccess(PaymentMethod method) {
                storageHelper.storeRegisteredPaymentMethod(method);
                // This follow-up user fetch passes no loading handle, unlike the two calls around
                // it.
                sdkHelper.getUser(new Listener<User>() {
                    @Override
                    public void onSuccess(User user) {
                        storageHelper.storeUser(user);
                        if (view != null) {
                            view.onCardAdded(method);
                        }
                    }
                }, null);
            }
        }, loadingManager.showLoading("Adding card..."));
    }

    /**
     * An inner (non-static) class, so onError reads the presenter's current view at the moment of
     * the error; subclasses supply only onSuccess.
     */
    private abstract class Listener<T> implements PepperSdkHelper.OnResponseListener<T> {
        @Override
        public void onError(String errorMessage) {
            if (view != null) {
                view.showError(errorMessage);
            }
        }
    }
}
