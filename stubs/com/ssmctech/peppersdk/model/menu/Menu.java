// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.menu;

import java.io.Serializable;
import java.util.List;

public class Menu implements Serializable {
    private List<MenuCategory> categories;
    private List<TagCategory> tagCategories;
    private List<MenuTaxScheme> taxSchemes;

    public List<MenuCategory> getCategories() { return categories; }
    public List<TagCategory> getTagCategories() { return tagCategories; }
    public List<MenuTaxScheme> getTaxSchemes() { return taxSchemes; }
}
