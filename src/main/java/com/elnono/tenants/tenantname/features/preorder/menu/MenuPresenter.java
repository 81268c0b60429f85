/*
 * Gets a menu onto the view. start() reuses the menu cached in MenuHelper; otherwise it fetches
 * the menu for MenuHelper's location, caches it, and then fetches favourites. Either path ends in
 * showMenu(), which asks MenuHelper to build the categories with the current favourite ids and
 * hands them to an attached view. Basket adds and favourite responses call showMenu again, so
 * counts and favourite marks are redrawn.
 */
package com.elnono.tenants.tenantname.features.preorder.menu;

import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.data.model.CustomisableProduct;
import com.elnono.tenants.tenantname.data.source.MenuHelper;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.managers.BasketManager;
import com.elnono.tenants.tenantname.managers.UILoadingManager;
import com.ssmctech.peppersdk.model.menu.Menu;
import com.ssmctech.peppersdk.model.users.Favourites;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** Loads the location's menu and the user's favourites, and shows the menu with the selected filters. */
@PerFragment
public class MenuPresenter extends MenuContract.Presenter {
    private final PepperSdkHelper sdkHelper;
    private final MenuHelper menuHelper;
    private final BasketManager basketManager;
    private final UILoadingManager loadingManager;
    /**
     * Favourite product ids passed to getCategories; this stays empty until favourites load, so
     * the menu can appear with nothing marked.
     */
    private List<String> favourites = new ArrayList<>();

    @Inject
    public MenuPresenter(PepperSdkHelper sdkHelper, MenuHelper menuHelper, BasketManager basketManager, UILoadingManager loadingManager) {
        this.sdkHelper = sdkHelper;
        this.menuHelper = menuHelper;
        this.basketManager = basketManager;
        this.loadingManager = loadingManager;
    }

    @Override
    public void start() {
        // With a cached menu, nothing is fetched, including favourites, so the list already held
        // is used.
        if (menuHelper.getMenu() != null) {
            showMenu();
            return;
        }
        // Only the menu fetch gets a loading indicator; the favourites and favourite-toggle calls
        // pass null instead.
        sdkHelper.getMenu(menuHelper.getLocation().get_id(), new PepperSdkHelper.OnResponseListener<Menu>() {
            @Override
            public void onSuccess(Menu menu) {
                menuHelper.setMenu(menu);
                // Favourites are requested only after the menu is cached, so the later showMenu()
                // has a menu to build from.
                sdkHelper.getFavourites(new PepperSdkHelper.OnResponseListener<Favourites>() {
                    @Override
                    public void onSuccess(Favourites response) {
                        updateFavourites(response);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // A favourites failure still shows the menu, with the favourites list left
                        // as it was.
                        showMenu();
                    }
                }, null);
            }

            @Override
            public void onError(String errorMessage) {
                if (view != null) view.showAddFavouriteError(errorMessage);
            }
        }, loadingManager.showLoading("Fetching menu..."));
    }

    private void updateFavourites(Favourites response) {
        // Replaces the whole list with the product ids from the response.
        favourites = response.getProducts();
        showMenu();
    }

    private void showMenu() {
        // Checks for an attached view because this runs from asynchronous callbacks as well as
        // from start().
        if (view != null) view.updateWithProducts(menuHelper.getCategories(favourites));
    }

    @Override
    void handleProductDetailsRequested(CustomisableProduct product) {
        // The view receives a new CustomisableProduct built from the row's product, not the row
        // object itself.
        view.openProductDetailsView(new CustomisableProduct(product));
    }

    @Override
    void handleAddProductToBasketRequested(CustomisableProduct product) {
        // Products with details go to the details screen so their options can be chosen; the rest
        // are added straight away with postChange true, and the menu is redrawn so the counts
        // update.
        if (product.hasDetails()) {
            view.openProductDetailsView(new CustomisableProduct(product));
        } else {
            basketManager.addBasketItem(product, true);
            showMenu();
        }
    }

    @Override
    void handleAddProductToFavouritesRequested(CustomisableProduct product) {
        PepperSdkHelper.OnResponseListener<Favourites> listener = new PepperSdkHelper.OnResponseListener<Favourites>() {
            @Override
            public void onSuccess(Favourites response) {
                updateFavourites(response);
            }

            @Override
            public void onError(String errorMessage) {
                if (view != null) view.showAddFavouriteError(errorMessage);
            }
        };
        String id = product.getProduct().getId();
        // Chooses remove or add from the product's current favourite state; both paths then redraw
        // through updateFavourites.
        if (product.isFavourite()) sdkHelper.removeFavourite(id, listener, null);
        else sdkHelper.addFavourite(id, listener, null);
    }
}
