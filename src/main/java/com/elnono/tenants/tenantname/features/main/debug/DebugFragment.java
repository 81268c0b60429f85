package com.elnono.tenants.tenantname.features.main.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.navigation.NavigationMode;

/** The platform URL and the app version. */
public class DebugFragment extends BaseFragment<DebugContract.View, DebugContract.Presenter> implements DebugContract.View {
    private TextView debugText;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        debugText = view.findViewById(R.id.debugText);
        presenter.start();
    }

    @Override
    public void showDetails(String text) {
        debugText.setText(text);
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
    protected DebugContract.View getPresenterView() {
        return this;
    }

    @Override
    protected String getFragmentTitle() {
        return "DEBUG";
    }
}
