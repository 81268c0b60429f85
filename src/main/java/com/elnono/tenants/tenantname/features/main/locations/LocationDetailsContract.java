/*
 * MVP contract for the location details screen: the presenter receives a Location through
 * loadLocation and answers through the view's showLocation.
 */
package com.elnono.tenants.tenantname.features.main.locations;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;
import com.ssmctech.peppersdk.model.locations.Location;

public interface LocationDetailsContract {
    interface View extends BaseView {
        void showLocation(Location location);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Package-private, so only code in this package, such as the fragment, can start a load.
         */
        abstract void loadLocation(Location location);
    }
}
