/*
 * Shows the current pre-order: a list of summarised products, a banner, and a status line whose
 * text the presenter keeps updating. The nearest Location travels in the fragment arguments and is
 * read back when a new order is started. The presenter is started on every onResume and told about
 * every onPause, so its timed refreshes stop while the screen is hidden. The directions and
 * new-order buttons delegate to the presenter, which calls back to open map navigation, go back,
 * or show errors.
 */
package com.elnono.tenants.tenantname.features.preorder.activeorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.navigation.NavigationMode;
import com.ssmctech.peppersdk.model.locations.Location;
import com.ssmctech.peppersdk.model.order.Order;

public class ActiveOrderFragment extends BaseFragment<ActiveOrderContract.View, ActiveOrderContract.Presenter> implements ActiveOrderContract.View {
    @BindView(R.id.itemsList)
    protected RecyclerView itemsList;
    @BindView(R.id.banner)
    protected ImageView banner;
    @BindView(R.id.bannerOverlay)
    protected ImageView bannerOverlay;
    @BindView(R.id.timeLeftText)
    protected TextView timeLeftText;

    public static ActiveOrderFragment newInstance(Location location) {
        ActiveOrderFragment fragment = new ActiveOrderFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("location", location);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_view_active_order;
    }

    @Override
    protected String getFragmentTitle() {
        return "YOUR ORDER";
    }

    @Override
    protected ActiveOrderContract.View getPresenterView() {
        return this;
    }

    @Override
    protected NavigationMode getNavigationMode() {
        return NavigationMode.BACK;
    }

    @Override
    protected void initUI() {
        itemsList.setHasFixedSize(true);
        itemsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both banner images are looked up by resource name at run time. If a mipmap with that
        // name is absent, getIdentifier returns 0 and getDrawable throws.
        banner.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("alert_background", "mipmap", getActivity().getPackageName())));
        bannerOverlay.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("alert_default", "mipmap", getActivity().getPackageName())));
    }

    @Override
    public void updateTitle(String newTitle) {
        timeLeftText.setText(newTitle);
    }

    @Override
    public void openHomeScreen() {
        // Guarded because the presenter calls this from asynchronous and delayed callbacks, which
        // can arrive after the fragment has been detached.
        if (getActivity() != null && isAdded()) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public Location getNearestLocation() {
        // Returns the Location stored by newInstance. Reading it from the arguments means it
        // survives recreation of the fragment.
        return (Location) getArguments().getSerializable("location");
    }

    @Override
    public void openPreOrderScreenFromLocation(Location location) {
        navigationCallback.loadPreOrderActivity(location);
    }

    @Override
    public void openNavigationScreen(Location location) {
        if (!isAdded()) {
            return;
        }

        // geo holds longitude at index 0 and latitude at index 1, so the two are swapped to build
        // q=lat,lng; mode=w asks for walking directions.
        Uri navigateToDestination = Uri.parse("google.navigation:q=" + location.getGeo().get(1) + "," + location.getGeo().get(0) + "&mode=w");

        Intent navigation = new Intent(Intent.ACTION_VIEW, navigateToDestination);
        navigation.setPackage("com.google.android.apps.maps");

        // If no app can handle the intent, for example because Maps is not installed, the method
        // returns without telling the user.
        if (navigation.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(navigation);
        }
    }

    @Override
    public void updateWithOrder(Order order) {
        // A new adapter is built on each update, so the whole list is replaced rather than changed
        // item by item.
        itemsList.setAdapter(new SummarisedOrderItemsAdapter(order.getProducts()));
    }

    @Override
    public void showLocationError(String errorMessage) {
        showErrorDialog(errorMessage);
    }

    @Override
    public void showOrderError(String errorMessage) {
        showErrorDialog(errorMessage);
    }

    @Override
    public void navigateBack() {
        getActivity().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the order is fetched again and the presenter's refresh loop
        // starts again each time the screen becomes visible.
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the presenter's pending refreshes so that none fire while the screen is paused.
        presenter.handleViewPaused();
    }

    @Override
    public String getCustomTag() {
        return "fragViewActiveOrder";
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.directionsButton)
    protected void onDirectionsClicked() {
        presenter.handleDirectionsButtonClicked();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.newOrderButton)
    protected void onNewOrderClicked() {
        presenter.handleNewOrderClicked();
    }
}
