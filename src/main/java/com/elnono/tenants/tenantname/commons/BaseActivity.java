/*
 * Gives every screen activity a common life cycle. Dagger fills the injected fields during
 * super.onCreate. initUI then builds the views, and the presenter gets the subclass's view. While
 * the activity is in the foreground it is registered on the bus twice: once for its own @Subscribe
 * methods and once for the shared notification handler. onPause undoes both registrations.
 * Notifications and other dialogs go through showCustomDialog to the injected navigation callback.
 */
package com.elnono.tenants.tenantname.commons;

import android.os.Bundle;

import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.elnono.tenants.tenantname.navigation.FragmentNavigationManager;
import com.elnono.tenants.tenantname.navigation.NavigationCallback;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialogType;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.android.support.DaggerAppCompatActivity;

import javax.inject.Inject;

public abstract class BaseActivity<V extends BaseView, T extends BasePresenter<V>> extends DaggerAppCompatActivity
        implements FragmentNavigationManager.NavigationListener {

    /**
     * dagger.android fills all four fields inside super.onCreate, so any code that runs before
     * that call sees them as null.
     */
    @Inject
    protected T presenter;
    @Inject
    protected Bus eventBus;
    @Inject
    protected NavigationCallback navigationCallback;
    @Inject
    protected FragmentNavigationManager fragmentNavigationManager;

    // Otto finds only the registered class's own @Subscribe methods: this object carries the one
    // that every activity shares.
    private final Object foregroundMessages = new Object() {
        @Subscribe
        public void notificationReceived(PepperEventBus.NotificationReceived event) {
            // The event's message becomes the body of a notification-type dialog, shown by the
            // same route as every other dialog.
            showCustomDialog(CustomDialog.newInstance(CustomDialogType.DIALOG_NOTIFICATION, event.message));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI runs before setView, so the view returned by getPresenterView can already use the
        // widgets initUI built.
        initUI();
        presenter.setView(getPresenterView());
    }

    @Override
    protected void onResume() {
        // Before super: it runs pending fragment transactions, whose fragments may post to this activity.
        eventBus.register(this);
        eventBus.register(foregroundMessages);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Each register in onResume has a matching unregister here, so the pair stays balanced
        // over repeated pause and resume cycles.
        super.onPause();
        eventBus.unregister(this);
        eventBus.unregister(foregroundMessages);
    }

    /**
     * Called once from onCreate, after injection and before the presenter receives its view.
     */
    protected abstract void initUI();

    /**
     * Its result goes straight to presenter.setView, so it must be ready to use when initUI
     * returns.
     */
    protected abstract V getPresenterView();

    /**
     * The view id that holds this activity's fragments; each subclass supplies its own.
     */
    public abstract int getFragmentContainer();

    public String getAppVersion() {
        // The cast holds only while the process's Application object is a TenantApplication.
        return ((TenantApplication) getApplication()).getAppVersion();
    }

    public void hideToolbar() {
        // getSupportActionBar answers null when the theme has no action bar, so this needs a theme
        // that supplies one.
        getSupportActionBar().hide();
    }

    public void showCustomDialog(BaseDialog dialog) {
        // Dialogs are not shown here directly; the injected NavigationCallback decides how to show
        // them.
        navigationCallback.showCustomDialog(dialog);
    }

    public FragmentNavigationManager.NavigationListener getFragmentNavigationListener() {
        // Returns this activity, which implements FragmentNavigationManager.NavigationListener, so
        // callers get the listener without a cast.
        return this;
    }
}
