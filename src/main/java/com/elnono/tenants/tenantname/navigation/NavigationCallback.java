package com.elnono.tenants.tenantname.navigation;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.elnono.tenants.tenantname.commons.BaseDialog;
import com.ssmctech.peppersdk.model.events.Action;
import com.ssmctech.peppersdk.model.locations.Location;

public interface NavigationCallback {
    void loadHomeFragment();

    void loadHistoryFragment();

    void loadWelcomeFragment();

    void loadHomeActivity();

    void loadPreOrderActivity(Location location);

    void loadPreOrderFragment(Location location);

    void loadOrderDetailsFragment(Location location);

    void loadLoyaltyFragment();

    void loadLoginFragment();

    void loadSignUpFragment();

    void loadLocationsFragment();

    void loadLocationDetailsFragment(Location location);

    void loadHistoryItemDetailsFragment(Action action);

    void loadPaymentMethodsFragment();

    void loadOnboardingPaymentsFragment();

    // issue 8: void loadProductDetailsFragment(CustomisableProduct product, boolean b);

    void loadUrlExternally(String url, Bundle extras);

    void loadDebugFragment();

    void showCustomDialog(BaseDialog dialog);

    void showErrorDialog(String message);

    void addRefreshListener(SwipeRefreshLayout.OnRefreshListener listener);

    void removeRefreshListener();
}
