/*
 * Shows the passed location straight away, then asks PepperSdkHelper for that location's details
 * by id and shows the response if the view is still attached. Errors are ignored, so the first
 * rendering stays on screen. The view therefore receives showLocation once or twice.
 */
package com.elnono.tenants.tenantname.features.main.locations;

import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.ssmctech.peppersdk.model.locations.Location;

import javax.inject.Inject;

/** Shows the location at once, then its fresh details from the platform. */
@PerFragment
public class LocationDetailsPresenter extends LocationDetailsContract.Presenter {
    private final PepperSdkHelper sdkHelper;

    @Inject
    public LocationDetailsPresenter(PepperSdkHelper sdkHelper) {
        this.sdkHelper = sdkHelper;
    }

    @Override
    void loadLocation(Location location) {
        view.showLocation(location);
        // Null sits where LocationsPresenter passes the handle from UILoadingManager.showLoading.
        sdkHelper.getLocationDetails(location.get_id(), new PepperSdkHelper.OnResponseListener<Location>() {
            @Override
            public void onSuccess(Location response) {
                // The response can arrive after the fragment's view is gone, hence the hasView()
                // check.
                if (hasView()) view.showLocation(response);
            }

            @Override
            public void onError(String errorMessage) {
            }
        }, null);
    }
}
