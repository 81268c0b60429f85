// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.menu;

import java.io.Serializable;
import java.util.List;

/** A group of filter tags (e.g. Dietary: vegan, gluten-free) that menu products carry. */
public class TagCategory implements Serializable {
    private String title;
    private List<String> tags;

    public String getTitle() { return title; }
    public List<String> getTags() { return tags; }
}
