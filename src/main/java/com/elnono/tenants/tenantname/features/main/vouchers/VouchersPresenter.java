/*
 * Redeems a voucher code through the SDK helper while a loading indicator shows, after rejecting
 * blank input locally. On success it tells the view and clears the field. On failure it passes the
 * error message on.
 */
package com.elnono.tenants.tenantname.features.main.vouchers;

import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.managers.UILoadingManager;
import com.ssmctech.peppersdk.model.vouchers.Voucher;

import javax.inject.Inject;

@PerFragment
public class VouchersPresenter extends VouchersContract.Presenter {

    private final PepperSdkHelper sdkHelper;
    private final UILoadingManager loadingManager;

    @Inject
    public VouchersPresenter(PepperSdkHelper sdkHelper, UILoadingManager loadingManager) {
        this.sdkHelper = sdkHelper;
        this.loadingManager = loadingManager;
    }

    @Override
    public void redeemVoucherCode(String code) {
        // trim() makes a code made only of spaces count as empty. For example, "   " shows the
        // form error and sends no request; a null code throws here.
        if (code.trim().isEmpty()) {
            view.showFormError();
            return;
        }
        sdkHelper.redeemVoucher(code, new PepperSdkHelper.OnResponseListener<Voucher>() {
            @Override
            public void onSuccess(Voucher voucher) {
                // The response can arrive after the view is detached; in that case both calls are
                // skipped.
                if (view != null) {
                    view.showVoucherCodeSuccess();
                    view.clearCode();
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (view != null) {
                    view.showVoucherCodeError(errorMessage);
                }
            }
        }, loadingManager.showLoading("Redeeming voucher code..."));
    }
}
