/*
 * Pairs the menu screen's view and presenter. The presenter pushes built categories to View, opens
 * a product's details or reports errors through it, and receives the adapter's row actions through
 * its three handle methods.
 */
package com.elnono.tenants.tenantname.features.preorder.menu;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;
import com.elnono.tenants.tenantname.data.model.CustomisableProduct;
import com.elnono.tenants.tenantname.data.model.ExpandableMenuCategory;

import java.util.List;

public interface MenuContract {
    interface View extends BaseView {
        void updateWithProducts(List<ExpandableMenuCategory> expandableMenuCategories);
        void openProductDetailsView(CustomisableProduct product);
        void showAddFavouriteError(String errorMessage);
    }

    /**
     * The handle methods are package-private, so only code in this package can call them.
     */
    abstract class Presenter extends BasePresenter<View> {
        abstract void handleProductDetailsRequested(CustomisableProduct product);
        abstract void handleAddProductToBasketRequested(CustomisableProduct product);
        abstract void handleAddProductToFavouritesRequested(CustomisableProduct product);
    }
}
