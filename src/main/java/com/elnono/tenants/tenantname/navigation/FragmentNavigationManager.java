/*
 * Carries out navigation for one activity. Each screen request either swaps a fragment into the
 * injected container view, optionally recording it on the back stack, or starts another activity.
 * Dialogs go through the same FragmentManager. Screens pushed with addToBackStack true can be left
 * with navigateBack; those loaded with false replace the current screen for good. Back-stack
 * changes are forwarded to the NavigationListener, which also holds the pull-to-refresh hook that
 * screens set and clear here.
 */
package com.elnono.tenants.tenantname.navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;

import com.elnono.tenants.tenantname.commons.BaseActivity;
import com.elnono.tenants.tenantname.commons.BaseDialog;
import com.elnono.tenants.tenantname.dagger.scopes.PerActivity;
import com.elnono.tenants.tenantname.data.model.CustomisableProduct;
import com.elnono.tenants.tenantname.features.main.MainActivity;
import com.elnono.tenants.tenantname.features.main.history.actionslist.HistoryFragment;
import com.elnono.tenants.tenantname.features.main.history.details.HistoryItemDetailsFragment;
import com.elnono.tenants.tenantname.features.main.loyalty.rewards.RewardsFragment;
import com.elnono.tenants.tenantname.features.preorder.PreOrderActivity;
import com.elnono.tenants.tenantname.features.preorder.PreOrderFragment;
import com.elnono.tenants.tenantname.features.preorder.activeorder.ActiveOrderFragment;
import com.elnono.tenants.tenantname.features.preorder.productdetails.ProductDetailsFragment;
import com.elnono.tenants.tenantname.features.main.debug.DebugFragment;
import com.elnono.tenants.tenantname.features.main.home.HomeFragment;
import com.elnono.tenants.tenantname.features.main.locations.LocationDetailsFragment;
import com.elnono.tenants.tenantname.features.main.locations.LocationsFragment;
import com.elnono.tenants.tenantname.features.main.payments.PaymentMethodsFragment;
import com.elnono.tenants.tenantname.features.welcome.login.LoginFragment;
import com.elnono.tenants.tenantname.features.welcome.login.SignUpFragment;
import com.elnono.tenants.tenantname.features.welcome.welcome.WelcomeFragment;
import com.elnono.tenants.tenantname.utils.UIUtils;
import com.ssmctech.peppersdk.model.events.Action;
import com.ssmctech.peppersdk.model.locations.Location;

import javax.inject.Inject;

@PerActivity
public class FragmentNavigationManager implements NavigationCallback {

    public interface NavigationListener {
        void onBackstackChanged();

        void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener);

        int getFragmentContainer();
    }

    /**
     * View id that every fragment is placed into.
     */
    private final FragmentManager fragmentManager;
    private final int container;
    private final NavigationListener navigationListener;
    private final BaseActivity activity;

    @Inject
    public FragmentNavigationManager(FragmentManager fragmentManager, int container, NavigationListener navigationListener, BaseActivity activity) {
        this.fragmentManager = fragmentManager;
        this.container = container;
        this.navigationListener = navigationListener;
        this.activity = activity;
        // Registered once per instance. Every push, pop or clear of the back stack calls
        // onBackstackChanged.
        fragmentManager.addOnBackStackChangedListener(navigationListener::onBackstackChanged);
    }

    /**
     * replace first removes whatever fragment is in the container. With the flag,
     * addToBackStack(null) records the transaction, so a later pop restores the previous fragment;
     * without it the old fragment is gone. commit is asynchronous and applies on a later
     * main-thread pass.
     */
    public void loadFragment(Fragment fragment, boolean addToBackStack) {
        if (addToBackStack) {
            fragmentManager.beginTransaction().replace(container, fragment).addToBackStack(null).commit();
        } else {
            fragmentManager.beginTransaction().replace(container, fragment).commit();
        }
    }

    public void navigateBack() {
        // With entries left, the last pushed screen is popped. At the root there is nothing to
        // return to, so the activity finishes.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            activity.finish();
        }
    }

    @Override
    public void loadHomeFragment() {
        // A null name with INCLUSIVE pops every entry, then home becomes the root, so back from
        // home finishes the activity. Example: a stack of history then details ends empty, with
        // home in the container.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        loadFragment(HomeFragment.newInstance(), false);
    }

    @Override
    public void loadHistoryFragment() {
        loadFragment(HistoryFragment.newInstance(), true);
    }

    @Override
    public void loadWelcomeFragment() {
        // Not pushed, so back from welcome pops an earlier entry or finishes the activity.
        loadFragment(WelcomeFragment.newInstance(), false);
    }

    @Override
    public void loadHomeActivity() {
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity already in the task, this one included.
        // MainActivity starts alone, and back from it leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void loadPreOrderActivity(Location location) {
        PreOrderActivity.start(activity, location);
    }

    @Override
    public void loadPreOrderFragment(Location location) {
        // Not pushed, unlike the order-details screen, which is pushed on top of it.
        loadFragment(PreOrderFragment.newInstance(location), false);
    }

    @Override
    public void loadOrderDetailsFragment(Location location) {
        // Pushed, so back returns to the fragment shown before.
        loadFragment(ActiveOrderFragment.newInstance(location), true);
    }

    @Override
    public void loadLoyaltyFragment() {
        loadFragment(new RewardsFragment(), true);
    }

    @Override
    public void loadLoginFragment() {
        loadFragment(new LoginFragment(), true);
    }

    @Override
    public void loadSignUpFragment() {
        loadFragment(new SignUpFragment(), true);
    }

    @Override
    public void loadLocationsFragment() {
        loadFragment(new LocationsFragment(), true);
    }

    @Override
    public void loadLocationDetailsFragment(Location location) {
        loadFragment(LocationDetailsFragment.newInstance(location), true);
    }

    @Override
    public void loadHistoryItemDetailsFragment(Action action) {
        loadFragment(HistoryItemDetailsFragment.newInstance(action), true);
    }

    @Override
    public void loadPaymentMethodsFragment() {
        // Flag false with a back-stack entry; the onboarding variant below uses flag true and no
        // entry.
        loadFragment(PaymentMethodsFragment.newInstance(false), true);
    }

    @Override
    public void loadOnboardingPaymentsFragment() {
        loadFragment(PaymentMethodsFragment.newInstance(true), false);
    }

    @Override
    public void loadProductDetailsFragment(CustomisableProduct product, boolean postChange) {
        loadFragment(ProductDetailsFragment.newInstance(product, postChange), true);
    }

    @Override
    public void loadUrlExternally(String url, Bundle extras) {
        // ACTION_VIEW lets Android choose an app for the URL. startActivity throws
        // ActivityNotFoundException if no app handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    @Override
    public void loadDebugFragment() {
        loadFragment(new DebugFragment(), true);
    }

    @Override
    public void showCustomDialog(BaseDialog dialog) {
        // Shown under its simple class name as the tag.
        UIUtils.showCustomDialog(dialog, fragmentManager);
    }

    @Override
    public void showErrorDialog(String message) {
        UIUtils.showErrorDialog(message, fragmentManager);
    }

    @Override
    public void addRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // The listener stores the handler; removeRefreshListener clears it by passing null.
        navigationListener.setOnRefreshListener(listener);
    }

    @Override
    public void removeRefreshListener() {
        navigationListener.setOnRefreshListener(null);
    }
}
