/*
 * One section of the expandable menu list: a category's id and title with the products shown under
 * it, as MenuHelper.getCategories builds them, including its "favourites" section.
 */
package com.elnono.tenants.tenantname.data.model;

import java.util.List;

public class ExpandableMenuCategory {
    private final String id, title;
    private final List<CustomisableProduct> products;

    public ExpandableMenuCategory(String id, String title, List<CustomisableProduct> products) {
        this.id = id;
        this.title = title;
        this.products = products;
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public List<CustomisableProduct> getProducts() { return products; }
}
