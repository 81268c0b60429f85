/*
 * Shows one Location handed over in its arguments. Once the view is created, it passes that
 * location to the presenter, which calls showLocation back to fill the banner, title, address and
 * open-now label. The location is read from the arguments each time it is needed, both for the
 * presenter and for the toolbar title, so the fragment must be built with newInstance.
 * BaseFragment gets the layout, navigation mode, tag, title and presenter view from the overridden
 * hooks.
 */
package com.elnono.tenants.tenantname.features.main.locations;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.navigation.NavigationMode;
import com.elnono.tenants.tenantname.utils.LocationUtils;
import com.squareup.picasso.Picasso;
import com.ssmctech.peppersdk.model.locations.Location;

/** A location's banner, title, address and whether it is open now. */
public class LocationDetailsFragment extends BaseFragment<LocationDetailsContract.View, LocationDetailsContract.Presenter>
        implements LocationDetailsContract.View {

    public static LocationDetailsFragment newInstance(Location location) {
        LocationDetailsFragment fragment = new LocationDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("location", location);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The load starts here, after the view exists, because showLocation looks up its widgets
        // through getView().
        presenter.loadLocation(getLocation());
    }

    private Location getLocation() {
        return (Location) getArguments().getSerializable("location");
    }

    @Override
    public void showLocation(Location location) {
        // getView() is null once the view is destroyed, so this method may only run while the view
        // exists; the presenter checks hasView() before its later, asynchronous call.
        View root = getView();
        Picasso.get().load(LocationUtils.getLocationBannerUrl(location)).into((ImageView) root.findViewById(R.id.locationBanner));
        ((TextView) root.findViewById(R.id.locationTitle)).setText(location.getTitle());
        ((TextView) root.findViewById(R.id.locationAddress)).setText(location.getAddress().getSummary());
        // Missing opening hours count as closed, so a location without hours shows the closed
        // label instead of throwing.
        boolean open = location.getOpeningHours() != null && location.getOpeningHours().isOpenNow();
        ((TextView) root.findViewById(R.id.locationOpenNow)).setText(open ? R.string.location_open_now : R.string.location_closed_now);
    }

    /**
     * Left empty because every widget is filled in showLocation.
     */
    @Override
    protected void initUI() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_location_details;
    }

    @Override
    protected NavigationMode getNavigationMode() {
        return NavigationMode.BACK;
    }

    @Override
    public String getCustomTag() {
        return "fragLocationDetails";
    }

    @Override
    protected LocationDetailsContract.View getPresenterView() {
        return this;
    }

    @Override
    protected String getFragmentTitle() {
        // The title comes from the argument's location, not the refreshed one, so it stays the
        // same after the details update.
        return getLocation().getTitle();
    }
}
