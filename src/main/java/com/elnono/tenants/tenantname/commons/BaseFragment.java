/*
 * Common base for the app's fragments, tying each one to an injected presenter and to the shared
 * event bus. The subclass supplies the layout, the presenter view, the title and the navigation
 * mode. The base inflates and binds the views, connects the presenter between attach and detach
 * and, while resumed, listens on the bus and posts toolbar background, title and navigation
 * events. Each creation is also logged to Flurry under the fragment's custom tag.
 */
package com.elnono.tenants.tenantname.commons;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.navigation.NavigationCallback;
import com.elnono.tenants.tenantname.navigation.NavigationMode;
import com.elnono.tenants.tenantname.utils.UIUtils;
import com.squareup.otto.Bus;

import dagger.android.support.DaggerFragment;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public abstract class BaseFragment<V extends BaseView, T extends BasePresenter<V>> extends DaggerFragment {

    @Inject
    protected T presenter;
    @Inject
    protected PepperStorageHelper storageHelper;
    @Inject
    protected Bus eventBus;
    @Inject
    protected NavigationCallback navigationCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> params = new HashMap<>();
        // getCustomTag() is called here, before any view exists, so implementations must not rely
        // on views.
        params.put("Fragment_Tag", getCustomTag());
        FlurryAgent.logEvent("Fragment_Created", params);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // super.onAttach runs first because DaggerFragment injects the fields there, and presenter
        // would still be null before it. The view set here is cleared in onDetach, so the
        // presenter keeps no reference to a detached fragment.
        presenter.setView(getPresenterView());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.setView(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initUI so subclasses can use their bound views inside it.
        ButterKnife.bind(this, view);
        initUI();
        return view;
    }

    protected abstract void initUI();

    protected abstract int getLayoutId();

    protected abstract NavigationMode getNavigationMode();

    public abstract String getCustomTag();

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and removed again in onPause, so @Subscribe methods in
        // subclasses receive events only between those two calls.
        eventBus.register(this);
        // A transparent toolbar takes precedence and suppresses the title event; with a null title
        // neither event is sent, while the navigation mode is posted in every case.
        if (hasTransparentToolbar()) {
            eventBus.post(new PepperEventBus.UpdateActionBarBackground(R.drawable.background_toolbar_translucent));
        } else if (getFragmentTitle() != null) {
            eventBus.post(new PepperEventBus.UpdateActionBarTitle(getFragmentTitle()));
        }
        eventBus.post(new PepperEventBus.SetActionbarNav(getNavigationMode()));
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    /**
     * Subclasses override this to return true to get the translucent toolbar background instead of
     * a title.
     */
    protected boolean hasTransparentToolbar() {
        return false;
    }

    protected abstract V getPresenterView();

    /* The return value is the title of the fragment */
    @Nullable
    protected abstract String getFragmentTitle();

    protected void hideToolbar() {
        getBaseActivity().hideToolbar();
    }

    /**
     * Casts without a check, so hosting the fragment in any other activity throws
     * ClassCastException.
     */
    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * getChildFragmentManager needs the fragment attached, so an error reported after detach is
     * dropped without a dialog.
     */
    protected void showErrorDialog(String error) {
        if (isAdded()) {
            UIUtils.showErrorDialog(error, getChildFragmentManager());
        }
    }
}
