/*
 * Hosts the pre-order flow for one Location. The location arrives as an Intent extra through start
 * and is kept across recreation in the saved-state bundle. On first creation it is handed to the
 * navigation callback, which loads the pre-order fragment. Back presses go to the fragment
 * navigation manager, and dialog requests posted on the event bus are shown by this activity.
 */
package com.elnono.tenants.tenantname.features.preorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseActivity;
import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.elnono.tenants.tenantname.navigation.FragmentNavigationManager;
import com.squareup.otto.Subscribe;
import com.ssmctech.peppersdk.model.locations.Location;

public class PreOrderActivity extends BaseActivity<PreOrderActivityContract.View, PreOrderActivityContract.Presenter> implements FragmentNavigationManager.NavigationListener, PreOrderActivityContract.View {
    private Location location;

    public static void start(Context context, Location location) {
        Intent intent = new Intent(context, PreOrderActivity.class);
        intent.putExtra("location", location);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("location", location);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A fresh launch reads the location from the Intent; a recreated activity reads the copy
        // written in onSaveInstanceState. Both use the key "location", so the two must stay in
        // step. Either way, the field is set before super.onCreate runs.
        if (savedInstanceState == null) {
            location = (Location) getIntent().getSerializableExtra("location");
        } else {
            location = (Location) savedInstanceState.getSerializable("location");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected PreOrderActivityContract.View getPresenterView() {
        return this;
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_preorder);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The fragment is loaded only on first creation. After recreation the fragment manager
        // restores the fragment that already exists, so loading again would add a second copy.
        if (savedInstanceState == null) {
            navigationCallback.loadPreOrderFragment(location);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called here; the navigation manager alone decides what back
        // does.
        fragmentNavigationManager.navigateBack();
    }

    @Override
    public void onBackstackChanged() {
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
    }

    @Subscribe
    public void showCustomDialog(PepperEventBus.ShowCustomDialog showCustomDialog) {
        // Forwards the dialog carried by the bus event to the one-argument showCustomDialog.
        showCustomDialog(showCustomDialog.dialog);
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // SRC_ATOP keeps the arrow's shape and replaces its colour with the branding colour.
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.branding_burgerButtonColour), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(upArrow);
    }

    @Override
    public int getFragmentContainer() {
        return R.id.contentFrame;
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void updateActionBarTitle(PepperEventBus.UpdateActionBarTitle updateActionBarTitle) {
    }
}
