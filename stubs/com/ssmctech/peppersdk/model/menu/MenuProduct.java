// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.menu;

import java.io.Serializable;
import java.util.List;

/** complements name a category id or "categoryId.productId" offered alongside this product; options are choices (e.g. "Decaf"). */
public class MenuProduct implements Serializable {
    private String id, title, description, taxScheme;
    private double price;
    private boolean available;
    private List<String> tags, complements, options;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getTaxScheme() { return taxScheme; }
    public double getPrice() { return price; }
    public boolean isAvailable() { return available; }
    public List<String> getTags() { return tags; }
    public List<String> getComplements() { return complements; }
    public List<String> getOptions() { return options; }
}
