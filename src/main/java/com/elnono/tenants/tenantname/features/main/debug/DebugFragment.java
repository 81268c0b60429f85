/*
 * Debug screen with no presenter logic: initUI is empty, and all content is set once the view
 * exists. It uses the back-arrow navigation mode and the title DEBUG.
 */
package com.elnono.tenants.tenantname.features.main.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnono.tenants.tenantname.BuildConfig;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;
import com.elnono.tenants.tenantname.navigation.NavigationMode;
import com.ssmctech.peppersdk.PepperSdk;

/** The platform URL and the app version. */
public class DebugFragment extends BaseFragment<BaseView, BasePresenter<BaseView>> implements BaseView {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast requires the root view of fragment_debug to be a TextView; any other root
        // throws ClassCastException. A version name 2.0 with code 14 would read "Version: 2.0
        // (14)".
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view).setText("Platform: " + PepperSdk.getUrl() + "\nVersion: " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_debug;
    }

    @Override
    protected NavigationMode getNavigationMode() {
        return NavigationMode.BACK;
    }

    @Override
    public String getCustomTag() {
        return "fragDebug";
    }

    @Override
    protected BaseView getPresenterView() {
        return this;
    }

    @Override
    protected String getFragmentTitle() {
        return "DEBUG";
    }
}
