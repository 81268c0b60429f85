/*
 * Lets the user type a voucher code and send it for redemption. The submit button is enabled only
 * while the code field holds text. A tap passes the typed string to the presenter's
 * redeemVoucherCode, and the presenter answers through the View callbacks, which show an error
 * dialog or a success dialog, or clear the field. Layout, title and menu-style navigation reach
 * the base fragment through the overridden getters.
 */
package com.elnono.tenants.tenantname.features.main.vouchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.navigation.NavigationMode;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialogType;
import com.elnono.tenants.tenantname.utils.UIUtils;

public class VouchersFragment extends BaseFragment<VouchersContract.View, VouchersContract.Presenter> implements VouchersContract.View {
    @BindView(R.id.voucherCode)
    protected EditText voucherCode;
    @BindView(R.id.submit)
    protected Button submit;

    public static VouchersFragment newInstance() {
        return new VouchersFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vouchers;
    }

    @Override
    protected String getFragmentTitle() {
        return "VOUCHER CODE";
    }

    @Override
    protected NavigationMode getNavigationMode() {
        return NavigationMode.MENU;
    }

    @Override
    protected VouchersContract.View getPresenterView() {
        return this;
    }

    @Override
    protected void initUI() {
        // The watcher only reacts to edits, so nothing here sets the button's state before the
        // first change; that comes from the layout.
        voucherCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables submit, even text that is only spaces, because
                // nothing is trimmed. Deleting the last character disables it again.
                submit.setEnabled(!s.toString().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showFormError() {
        UIUtils.showCustomDialog(
                CustomDialog.newInstance(CustomDialogType.DIALOG_REST_ERROR, getString(R.string.dialog_activation_code_empty)),
                getChildFragmentManager());
    }

    @Override
    public void showVoucherCodeError(String error) {
        showErrorDialog(error);
    }

    @Override
    public void showVoucherCodeSuccess() {
        UIUtils.showCustomDialog(CustomDialog.newInstance(CustomDialogType.DIALOG_VOUCHER_SUCCESS),
                getChildFragmentManager());
    }

    @Override
    public void clearCode() {
        // Setting empty text fires the watcher above, so clearing the code also disables submit.
        voucherCode.setText("");
    }

    @Override
    public String getCustomTag() {
        return "fragVouchers";
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.submit)
    protected void onSubmitClicked() {
        // The raw, untrimmed field text goes to the presenter as is.
        presenter.redeemVoucherCode(voucherCode.getText().toString());
    }
}
