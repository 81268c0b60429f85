/*
 * MVP contract for the locations list: the presenter, started by the fragment, answers with either
 * showLocations or showLoadLocationsError, and it adds no methods of its own.
 */
package com.elnono.tenants.tenantname.features.main.locations;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;
import com.ssmctech.peppersdk.model.locations.Location;

import java.util.List;

public interface LocationsContract {
    interface View extends BaseView {
        void showLocations(List<Location> locations);

        void showLoadLocationsError(String message);
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
