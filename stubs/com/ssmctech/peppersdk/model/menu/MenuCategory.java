// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.menu;

import java.io.Serializable;
import java.util.List;

/** A category of the menu; taxScheme applies to products that name none. */
public class MenuCategory implements Serializable {
    private String id, title, taxScheme;
    private List<MenuProduct> products;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getTaxScheme() { return taxScheme; }
    public List<MenuProduct> getProducts() { return products; }
}
