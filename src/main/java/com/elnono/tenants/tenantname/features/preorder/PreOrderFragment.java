/*
 * Keeps the chosen location in the shared MenuHelper, then builds a two-page pager. The menu page
 * gets this fragment's own arguments, and the basket page reads the location back from MenuHelper.
 * The options menu opens the filters screen through the injected navigation manager, and the
 * toolbar's home button becomes a back press. The toolbar is handed to the hosting activity before
 * its title is set.
 */
package com.elnono.tenants.tenantname.features.preorder;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.data.source.MenuHelper;
import com.elnono.tenants.tenantname.features.preorder.basket.BasketFragment;
import com.elnono.tenants.tenantname.features.preorder.menu.MenuFragment;
import com.elnono.tenants.tenantname.features.preorder.menufilters.FiltersFragment;
import com.elnono.tenants.tenantname.navigation.FragmentNavigationManager;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTabLayout;
import com.ssmctech.peppersdk.model.locations.Location;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * The pre-order screen: its own toolbar with Filters, MENU and BASKET tabs over a ViewPager. Injected by
 * hand, not a DaggerFragment, so its children are injected by the activity as the other fragments are.
 */
public class PreOrderFragment extends Fragment {
    @Inject
    FragmentNavigationManager fragmentNavigationManager;
    @Inject
    MenuHelper menuHelper;

    public static PreOrderFragment newInstance(Location location) {
        PreOrderFragment fragment = new PreOrderFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("location", location);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so menuHelper is already set when onCreate uses
        // it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu would not run and the Filters action would not
        // appear.
        setHasOptionsMenu(true);
        // The location must be written here, before onViewCreated reads its title and the basket
        // page reads it back from MenuHelper.
        menuHelper.setLocation((Location) getArguments().getSerializable("location"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preorder, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The activity is cast to PreOrderActivity, so hosting this fragment in any other activity
        // throws ClassCastException.
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((PreOrderActivity) getActivity()).setToolbar(toolbar);
        toolbar.setTitle(menuHelper.getLocation().getTitle());
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        CustomFontTabLayout tabs = view.findViewById(R.id.tabs);
        // getChildFragmentManager keeps the pages as children of this fragment, so their lifecycle
        // follows it.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every position other than 1 yields the menu page; since getCount is 2, that only
                // happens at position 0.
                if (position == 1) return BasketFragment.newInstance(menuHelper.getLocation());
                MenuFragment menu = MenuFragment.newInstance();
                // The menu page receives the same arguments Bundle, including its "location"
                // entry.
                menu.setArguments(getArguments());
                return menu;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "MENU" : "BASKET";
            }
        });
        // Tabs are filled from the adapter, and then the two listeners link the tabs and the pager
        // both ways: swiping selects the tab, and tapping a tab moves the pager.
        tabs.setTabsFromPagerAdapter(viewPager.getAdapter());
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_preorder, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filters) {
            // Opens the filters screen through the navigation manager and reports the item as
            // handled.
            fragmentNavigationManager.loadFragment(FiltersFragment.newInstance(), true);
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow is treated as the activity's back press.
            getActivity().onBackPressed();
            return true;
        }
        // Other items fall through to Fragment's default, which returns false.
        return super.onOptionsItemSelected(item);
    }
}
