/*
 * Contract for the payment-card screen. The presenter loads or registers a card. The view shows
 * the registered card, the entry form, the outcome of adding a card, or an error message.
 */
package com.elnono.tenants.tenantname.features.main.payments;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;
import com.ssmctech.peppersdk.model.payment.PaymentMethod;

public interface PaymentMethodsContract {
    interface View extends BaseView {
        void showCard(PaymentMethod method);
        void showCardForm();
        void onCardAdded(PaymentMethod method);
        void showError(String message);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void addCard(String number, String expiry, String cvc);
    }
}
