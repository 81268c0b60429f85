/*
 * Supplies a ViewPager with one inflated page per location: a banner image loaded by Picasso, the
 * title and the address summary, with banner taps forwarded to the listener. updateLocations
 * replaces the list and raises shouldUpdateViews, so getItemPosition reports every existing page
 * as changed and the pager rebuilds them all. Instantiating the last position lowers the flag
 * again, so later layout passes keep the pages as they are.
 */
package com.elnono.tenants.tenantname.features.main.home;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.utils.LocationUtils;
import com.squareup.picasso.Picasso;
import com.ssmctech.peppersdk.model.locations.Location;

import java.util.ArrayList;
import java.util.List;

public class LocationsPagerAdapter extends PagerAdapter {

    /**
     * Owned by the adapter: updateLocations copies into this list rather than keeping the caller's
     * list.
     */
    private final List<Location> locations = new ArrayList<>();

    /**
     * If a replacement list is empty, no page is instantiated, so the flag stays raised until a
     * later rebuild reaches the last position.
     */
    private boolean shouldUpdateViews = false;
    private final OnLocationClickedListener onLocationClickedListener;


    public LocationsPagerAdapter(OnLocationClickedListener onLocationClickedListener) {
        this.onLocationClickedListener = onLocationClickedListener;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View root = LayoutInflater.from(container.getContext())
                .inflate(R.layout.page_location, container, false);
        ImageView imageView = root.findViewById(R.id.imageView);
        TextView title = root.findViewById(R.id.title);
        TextView address = root.findViewById(R.id.address);
        final Location location = getLocation(position);
        Picasso.get().load(LocationUtils.getLocationBannerUrl(location)).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLocationClickedListener.onLocationClicked(location);
            }
        });
        title.setText(location.getTitle());
        address.setText(location.getAddress().getSummary());

        container.addView(root);

        // For example, with 5 locations, creating position 4 marks the rebuild as finished.
        if (position == getCount() - 1) {
            shouldUpdateViews = false;
        }

        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate the page, while POSITION_UNCHANGED
        // keeps it.
        return shouldUpdateViews ? POSITION_NONE : POSITION_UNCHANGED;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by their root view itself, which is what instantiateItem returns.
        return view == object;
    }

    public void updateLocations(List<Location> locations) {
        this.locations.clear();
        this.locations.addAll(locations);
        shouldUpdateViews = true;
        notifyDataSetChanged();
    }

    public List<Location> getShowingLocations() {
        // Returns the internal list itself, so it reflects later updateLocations calls, and
        // changes made through it alter what the adapter counts.
        return locations;
    }

    public Location getLocation(int position) {
        // Out-of-range positions yield null instead of throwing.
        return position < locations.size() ? locations.get(position) : null;
    }

    public interface OnLocationClickedListener {

        void onLocationClicked(Location location);
    }
}
