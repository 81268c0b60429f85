// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.users;

import java.util.List;

/** The user's favourite products, by menu product id. */
public class Favourites {
    private List<String> products;

    public Favourites(List<String> products) { this.products = products; }
    public List<String> getProducts() { return products; }
}
