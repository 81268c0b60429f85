/*
 * Reuses LoginFragment's button wiring and field reading, but sends the sign-up fields and both
 * switch states to signUp instead of login.
 */
package com.elnono.tenants.tenantname.features.welcome.login;

import android.widget.CompoundButton;

import com.elnono.tenants.tenantname.R;

/** Sign-up form: names, email, password and the two consent switches. */
public class SignUpFragment extends LoginFragment {

    @Override
    protected void submit() {
        presenter.signUp(text(R.id.firstName), text(R.id.lastName), text(R.id.email), text(R.id.password),
                checked(R.id.gdpr_use_data), checked(R.id.gdpr_receive_marketing));
    }

    /**
     * The id must belong to a CompoundButton such as a switch or a checkbox.
     */
    private boolean checked(int id) {
        return ((CompoundButton) getView().findViewById(id)).isChecked();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_up;
    }

    @Override
    public String getCustomTag() {
        return "fragSignUp";
    }
}
