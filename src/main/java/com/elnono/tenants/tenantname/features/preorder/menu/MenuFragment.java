/*
 * Shows the preorder menu for one Location as a list of expandable categories and routes product
 * taps to the presenter. initUI sets up the list and starts the presenter, which supplies category
 * data through updateWithProducts. The first call builds the adapter with a click listener, and
 * later calls only pass it new data. Opening a product or adding it to the basket goes through
 * only while the location's opening hours report it open now. Otherwise a closed-location dialog
 * is shown.
 */
package com.elnono.tenants.tenantname.features.preorder.menu;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.data.model.CustomisableProduct;
import com.elnono.tenants.tenantname.data.model.ExpandableMenuCategory;
import com.elnono.tenants.tenantname.managers.BasketManager;
import com.elnono.tenants.tenantname.navigation.NavigationMode;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialogType;
import com.ssmctech.peppersdk.model.locations.Location;

import java.util.List;

import javax.inject.Inject;

public class MenuFragment
  extends BaseFragment<MenuContract.View, MenuContract.Presenter>
  implements MenuContract.View
{
  @BindView(R.id.menuItemsList)
  protected RecyclerView menuItemsList;
  /**
   * Injected, then handed to the adapter when the adapter is first built.
   */
  @Inject
  BasketManager basketManager;
  private Location location;
  private ExpandableCategoriesMenuAdapter menuAdapter;

  public static MenuFragment newInstance()
  {
    return new MenuFragment();
  }

  protected NavigationMode getNavigationMode()
  {
    return NavigationMode.MENU;
  }

  protected void initUI()
  {
    this.menuItemsList.setHasFixedSize(true);
    this.menuItemsList.setLayoutManager(new LinearLayoutManager(getContext()));
    this.menuItemsList.setNestedScrollingEnabled(true);
    // newInstance sets no arguments, so whoever creates the fragment must supply a Bundle holding
    // a Location under "location". The listener below dereferences it on every details or basket
    // tap.
    this.location = (Location) getArguments().get("location");

    this.presenter.start();
  }

  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // Until data first arrives there is no adapter, so nothing is saved or restored.
    if (this.menuAdapter != null) {
      this.menuAdapter.onSaveInstanceState(outState);
    }
  }

  public void onViewStateRestored(Bundle savedInstanceState)
  {
    super.onViewStateRestored(savedInstanceState);
    if (this.menuAdapter != null) {
      this.menuAdapter.onRestoreInstanceState(savedInstanceState);
    }
  }

  public void updateWithProducts(List<ExpandableMenuCategory> expandableMenuCategories)
  {
    // Built only on the first call. Later calls pass the new categories to the existing adapter
    // through updateData.
    if (this.menuAdapter == null)
    {
      this.menuAdapter = new ExpandableCategoriesMenuAdapter(expandableMenuCategories, getContext(), this.basketManager, new ExpandableCategoriesMenuAdapter.OnItemInteractionListener()
      {
        public void onProductDetailsRequested(CustomisableProduct product)
        {
          if (MenuFragment.this.location.getOpeningHours().isOpenNow()) {
            MenuFragment.this.presenter.handleProductDetailsRequested(product);
          } else {
            showLocationClosedDialog();
          }
        }

        public void onAddToBasketRequested(CustomisableProduct product)
        {
          if (MenuFragment.this.location.getOpeningHours().isOpenNow()) {
            MenuFragment.this.presenter.handleAddProductToBasketRequested(product);
          } else {
            showLocationClosedDialog();
          }
        }

        // Favourites are not gated on opening hours.
        public void onAddToFavouritesRequested(CustomisableProduct product)
        {
          MenuFragment.this.presenter.handleAddProductToFavouritesRequested(product);
        }

        private void showLocationClosedDialog()
        {
          CustomDialog dialog = CustomDialog.newInstance(CustomDialogType.DIALOG_LOCATION_CLOSED_ERROR);
          MenuFragment.this.navigationCallback.showCustomDialog(dialog);
        }
      });
      // Only a newly built adapter starts with every category collapsed.
      this.menuAdapter.initCategoriesCollapsed();
    } else {
      this.menuAdapter.updateData(expandableMenuCategories);
    }
    this.menuItemsList.setAdapter(this.menuAdapter);
  }

  public void openProductDetailsView(CustomisableProduct product)
  {
    this.navigationCallback.loadProductDetailsFragment(product, false);
  }

  public void showAddFavouriteError(String errorMessage)
  {
    showErrorDialog(errorMessage);
  }

  public String getCustomTag()
  {
    return "menu";
  }

  protected String getFragmentTitle()
  {
    return null;
  }

  protected int getLayoutId()
  {
    return R.layout.preorder_menu;
  }

  protected MenuContract.View getPresenterView()
  {
    return this;
  }
}
