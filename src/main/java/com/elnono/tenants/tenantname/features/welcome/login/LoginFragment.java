/*
 * Email login screen: the submit button reads the email and password fields and hands them to the
 * presenter, which answers through showError or openHomeScreen. SignUpFragment extends it and
 * reuses the button wiring, the field reading and the view callbacks.
 */
package com.elnono.tenants.tenantname.features.welcome.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.navigation.NavigationMode;

public class LoginFragment extends BaseFragment<LoginContract.View, LoginContract.Presenter> implements LoginContract.View {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener calls the overridable submit, so a subclass changes what the button sends
        // without rewiring the button.
        view.findViewById(R.id.submit).setOnClickListener(v -> submit());
    }

    protected void submit() {
        presenter.login(text(R.id.email), text(R.id.password));
    }

    /**
     * Reads through getView, so it only works once the view exists, and the id must belong to a
     * TextView.
     */
    protected String text(int id) {
        return ((TextView) getView().findViewById(id)).getText().toString();
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected NavigationMode getNavigationMode() {
        return NavigationMode.BACK;
    }

    @Override
    public String getCustomTag() {
        return "fragLogin";
    }

    @Override
    protected LoginContract.View getPresenterView() {
        return this;
    }

    @Override
    protected String getFragmentTitle() {
        return null;
    }

    @Override
    public void showError(String message) {
        showErrorDialog(message);
    }

    @Override
    public void openHomeScreen() {
        // Leaves the welcome flow by asking the hosting navigation callback to load the home
        // activity.
        navigationCallback.loadHomeActivity();
    }
}
