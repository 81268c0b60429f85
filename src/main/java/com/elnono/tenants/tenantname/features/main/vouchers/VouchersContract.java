/*
 * Contract for voucher redemption. The presenter takes a typed code. The view reports an empty
 * form, a rejected code with its message, or success, and can clear the input.
 */
package com.elnono.tenants.tenantname.features.main.vouchers;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;

public interface VouchersContract {

    interface View extends BaseView {
        void showFormError();

        void showVoucherCodeError(String error);

        void showVoucherCodeSuccess();

        void clearCode();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void redeemVoucherCode(String code);
    }
}
