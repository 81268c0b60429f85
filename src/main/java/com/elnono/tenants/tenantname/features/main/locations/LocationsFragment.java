/*
 * Lists the locations fetched by the presenter and opens the details screen for the tapped row.
 * onViewCreated keeps the ListView and calls presenter.start(). The presenter then calls
 * showLocations with the list, or showLoadLocationsError with a message that appears in
 * BaseFragment's error dialog. Each row uses the platform's two-line item layout, with the title
 * on top and the address summary below. The click listener indexes into the same list that is
 * given to the adapter.
 */
package com.elnono.tenants.tenantname.features.main.locations;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.navigation.NavigationMode;
import com.ssmctech.peppersdk.model.locations.Location;

import java.util.List;

/** The nearby locations, each opening its details. */
public class LocationsFragment extends BaseFragment<LocationsContract.View, LocationsContract.Presenter> implements LocationsContract.View {

    private ListView list;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Captured before start() so that the list exists when the result arrives.
        list = view.findViewById(R.id.locationsList);
        presenter.start();
    }

    @Override
    public void showLocations(List<Location> locations) {
        // Every result gets a fresh adapter that replaces any earlier one. ArrayAdapter is given
        // text1, so its default binding writes toString() there, and getView then overwrites that
        // with the title.
        list.setAdapter(new ArrayAdapter<Location>(getContext(), android.R.layout.simple_list_item_2, android.R.id.text1, locations) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView reuses convertView when one is passed, so both texts must be set
                // on every call, not only when a row is inflated.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getAddress().getSummary());
                return row;
            }
        });
        // position maps straight into locations because the adapter holds the same list in the
        // same order.
        list.setOnItemClickListener((parent, row, position, id) -> navigationCallback.loadLocationDetailsFragment(locations.get(position)));
    }

    @Override
    public void showLoadLocationsError(String message) {
        showErrorDialog(message);
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_locations;
    }

    @Override
    protected NavigationMode getNavigationMode() {
        return NavigationMode.BACK;
    }

    @Override
    public String getCustomTag() {
        return "fragLocations";
    }

    @Override
    protected LocationsContract.View getPresenterView() {
        return this;
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.locations_title);
    }
}
