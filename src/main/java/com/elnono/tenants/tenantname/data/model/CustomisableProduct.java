/*
 * Wraps a menu product for ordering. It keeps the category the product came from and whether the
 * user favourited it, and it collects the chosen options and a quantity starting at 1.
 * toBasketItem turns the product, category and options into a BasketItem for the basket.
 */
package com.elnono.tenants.tenantname.data.model;

import com.ssmctech.peppersdk.model.menu.MenuProduct;
import com.ssmctech.peppersdk.model.order.BasketItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A menu product with its category, the options chosen and the quantity to add. */
public class CustomisableProduct implements Serializable {
    private final MenuProduct product;
    private final String categoryId;
    private final boolean favourite;
    private List<String> selectedOptions = new ArrayList<>();
    private int quantity = 1;

    public CustomisableProduct(MenuProduct product, String categoryId, boolean favourite) {
        this.product = product;
        this.categoryId = categoryId;
        this.favourite = favourite;
    }

    /**
     * The copy gets its own options list, so editing its options leaves the original untouched;
     * the MenuProduct itself is shared.
     */
    public CustomisableProduct(CustomisableProduct other) {
        this(other.product, other.categoryId, other.favourite);
        selectedOptions = new ArrayList<>(other.selectedOptions);
        quantity = other.quantity;
    }

    public MenuProduct getProduct() { return product; }
    public boolean isFavourite() { return favourite; }
    public boolean isAvailable() { return product.isAvailable(); }
    /**
     * Null and empty option lists both count as no details.
     */
    public boolean hasDetails() { return product.getOptions() != null && !product.getOptions().isEmpty(); }
    /**
     * Keeps the caller's list itself, not a copy, so the caller's later changes show here.
     */
    public void setSelectedOptions(List<String> options) { selectedOptions = options; }
    public int getQuantity() { return quantity; }
    /**
     * Not range-checked: zero or negative values are kept as given.
     */
    public void setQuantity(int quantity) { this.quantity = quantity; }

    /**
     * quantity does not go into the BasketItem; only the product fields, category and selected
     * options do.
     */
    public BasketItem toBasketItem() {
        return new BasketItem(product.getId(), product.getTitle(), categoryId, product.getPrice(), product.getTaxScheme(),
                product.getComplements(), selectedOptions);
    }
}
