/*
 * Fetches locations near the session's last known position, up to the count in the
 * locations_list_count integer resource, and hands the view either the list or the error message.
 * The loading handle from UILoadingManager is created each time start() runs and is passed with
 * the request to the SDK. Both callbacks touch the view only while hasView() reports it attached.
 */
package com.elnono.tenants.tenantname.features.main.locations;

import android.content.res.Resources;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.data.source.CurrentSession;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.managers.UILoadingManager;
import com.ssmctech.peppersdk.model.locations.LocationsResponse;

import javax.inject.Inject;

/** Loads the nearby locations, nearest first when the position is known. */
@PerFragment
public class LocationsPresenter extends LocationsContract.Presenter {
    private final PepperSdkHelper sdkHelper;
    private final CurrentSession currentSession;
    private final Resources resources;
    private final UILoadingManager loadingManager;

    @Inject
    public LocationsPresenter(PepperSdkHelper sdkHelper, CurrentSession currentSession, Resources resources, UILoadingManager loadingManager) {
        this.sdkHelper = sdkHelper;
        this.currentSession = currentSession;
        this.resources = resources;
        this.loadingManager = loadingManager;
    }

    @Override
    public void start() {
        // The count is read from resources on each start, so changing the resource changes how
        // many locations are requested.
        sdkHelper.getLocations(currentSession.getLastLocation(), resources.getInteger(R.integer.locations_list_count),
                new PepperSdkHelper.OnResponseListener<LocationsResponse>() {
                    @Override
                    public void onSuccess(LocationsResponse response) {
                        // Either callback may run after the fragment is gone, so each one checks
                        // hasView() first.
                        if (hasView()) view.showLocations(response.getLocations());
                    }

                    @Override
                    public void onError(String errorMessage) {
                        if (hasView()) view.showLoadLocationsError(errorMessage);
                    }
                }, loadingManager.showLoading("Fetching locations..."));
    }
}
