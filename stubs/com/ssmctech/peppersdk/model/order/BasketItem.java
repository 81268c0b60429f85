// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.order;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/** One product in a basket or order; id is the menu product id, category its menu category id, options the chosen ones. */
public class BasketItem implements Serializable {
    private String id, title, category, taxScheme;
    private double price;
    private boolean free;
    private List<String> complements, options;

    public BasketItem(String id, String title, String category, double price, String taxScheme, List<String> complements, List<String> options) {
        this.id = id;
        this.title = title;
        this.category = category;
        this.price = price;
        this.taxScheme = taxScheme;
        this.complements = complements;
        this.options = options;
    }

    /** A copy at a net-adjusted price, free when a reward pays for it. */
    public BasketItem(BasketItem item, double price, boolean free) {
        this(item.id, item.title, item.category, price, item.taxScheme, item.complements, item.options);
        this.free = free;
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getCategory() { return category; }
    public String getTaxScheme() { return taxScheme; }
    public double getPrice() { return price; }
    public List<String> getComplements() { return complements; }
    public List<String> getOptions() { return options; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BasketItem)) return false;
        BasketItem b = (BasketItem) o;
        return Double.compare(price, b.price) == 0 && free == b.free && Objects.equals(id, b.id) && Objects.equals(title, b.title)
                && Objects.equals(category, b.category) && Objects.equals(taxScheme, b.taxScheme) && Objects.equals(complements, b.complements) && Objects.equals(options, b.options);
    }

    @Override
    public int hashCode() { return Objects.hash(id, title, category, taxScheme, price, free, complements, options); }
}
