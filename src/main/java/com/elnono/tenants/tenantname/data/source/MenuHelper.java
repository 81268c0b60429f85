/*
 * Keeps, for one activity, the location being ordered from, its menu and the active tag filters,
 * and builds the lists the ordering screens show. getCategories filters and groups products. The
 * lookups find a category, product or tax scheme by id. Every lookup reads the menu given to
 * setMenu, so setMenu must run before any of them.
 */
package com.elnono.tenants.tenantname.data.source;

import com.elnono.tenants.tenantname.dagger.scopes.PerActivity;
import com.elnono.tenants.tenantname.data.model.CustomisableProduct;
import com.elnono.tenants.tenantname.data.model.ExpandableMenuCategory;
import com.ssmctech.peppersdk.model.locations.Location;
import com.ssmctech.peppersdk.model.menu.Menu;
import com.ssmctech.peppersdk.model.menu.MenuCategory;
import com.ssmctech.peppersdk.model.menu.MenuProduct;
import com.ssmctech.peppersdk.model.menu.MenuTaxScheme;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** The menu of the location being ordered from, and the tag filters the user applied to it. */
@PerActivity
public class MenuHelper {
    private Location location;
    private Menu menu;
    private List<String> selectedFilters = new ArrayList<>();

    @Inject
    public MenuHelper() {
    }

    public Location getLocation() { return location; }
    public void setLocation(Location location) { this.location = location; }
    public Menu getMenu() { return menu; }
    public void setMenu(Menu menu) { this.menu = menu; }
    public List<String> getSelectedFilters() { return selectedFilters; }
    public void setSelectedFilters(List<String> selectedFilters) { this.selectedFilters = selectedFilters; }

    /** The categories with the products carrying every selected tag; favourites first. */
    public List<ExpandableMenuCategory> getCategories(List<String> favourites) {
        // A product passes the filter only if its tags contain every selected filter.
        List<ExpandableMenuCategory> categories = new ArrayList<>();
        List<CustomisableProduct> favouriteProducts = new ArrayList<>();
        for (MenuCategory category : menu.getCategories()) {
            List<CustomisableProduct> products = new ArrayList<>();
            for (MenuProduct p : category.getProducts()) {
                // containsAll of an empty list is true, so with no filters every product passes;
                // with ["vegan","hot"] a product needs both tags.
                if (!p.getTags().containsAll(selectedFilters)) continue;
                // A favourite is the same object in its own category and in the favourites
                // section, so a change to one shows in both.
                CustomisableProduct product = new CustomisableProduct(p, category.getId(), favourites.contains(p.getId()));
                products.add(product);
                if (product.isFavourite()) favouriteProducts.add(product);
            }
            // Categories the filters leave empty are dropped.
            if (!products.isEmpty()) categories.add(new ExpandableMenuCategory(category.getId(), category.getTitle(), products));
        }
        // Inserted at index 0 so favourites come first; the section's id "favourites" is not a
        // menu category id.
        if (!favouriteProducts.isEmpty()) categories.add(0, new ExpandableMenuCategory("favourites", "Favourites", favouriteProducts));
        return categories;
    }

    /** reference: "categoryId.productId". */
    public CustomisableProduct getCustomisableProductFromIdReference(String reference) {
        // split takes a regex, hence the escaped dot: "12.34" gives category "12" and product
        // "34". A reference with no dot makes ids[1] throw, and an unknown category makes
        // getCategory answer null, which throws NullPointerException here.
        String[] ids = reference.split("\\.");
        for (CustomisableProduct product : getCategoryAsCustomisableProducts(ids[0])) {
            // The match is a fresh wrapper, with favourite false and no options, not an instance
            // built by getCategories.
            if (product.getProduct().getId().equals(ids[1])) return product;
        }
        // null when the category holds no product with that id.
        return null;
    }

    public List<CustomisableProduct> getCategoryAsCustomisableProducts(String categoryId) {
        List<CustomisableProduct> products = new ArrayList<>();
        for (MenuProduct p : getCategory(categoryId).getProducts()) {
            // Each call builds new wrappers, so changes made to them do not carry over to the next
            // call.
            products.add(new CustomisableProduct(p, categoryId, false));
        }
        return products;
    }

    public String getTaxSchemeForCategory(String categoryId) {
        // Answers the category's tax scheme id, which getTaxScheme resolves to the scheme.
        return getCategory(categoryId).getTaxScheme();
    }

    public MenuTaxScheme getTaxScheme(String id) {
        for (MenuTaxScheme scheme : menu.getTaxSchemes()) {
            if (scheme.getId().equals(id)) return scheme;
        }
        // null when no scheme has that id.
        return null;
    }

    /** The scheme's percentage as a fraction: 20 gives 0.2. */
    public BigDecimal getRateFromTaxScheme(MenuTaxScheme scheme) {
        // divide without a MathContext throws when the quotient has no exact decimal, but dividing
        // by 100 always ends: 17.5 gives 0.175.
        return BigDecimal.valueOf(scheme.getRate()).divide(BigDecimal.valueOf(100));
    }

    private MenuCategory getCategory(String id) {
        for (MenuCategory category : menu.getCategories()) {
            if (category.getId().equals(id)) return category;
        }
        // Linear search; null for an unknown id.
        return null;
    }
}
