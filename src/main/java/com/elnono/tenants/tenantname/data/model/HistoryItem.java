/*
 * One row of the activity history: the title, the description, the short text in the row's badge,
 * and whether a details arrow shows.
 */
package com.elnono.tenants.tenantname.data.model;

import java.io.Serializable;
import java.util.Objects;

public class HistoryItem implements Serializable {
    private final String title, description, imageText;
    private final boolean showDetailsArrow;

    public HistoryItem(String title, String description, String imageText, boolean showDetailsArrow) {
        this.title = title;
        this.description = description;
        this.imageText = imageText;
        this.showDetailsArrow = showDetailsArrow;
    }

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getImageText() { return imageText; }
    public boolean showDetailsArrow() { return showDetailsArrow; }

    /**
     * Value equality over all four fields, with null equal to null; hashCode uses the same fields,
     * so equal rows hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HistoryItem)) return false;
        HistoryItem h = (HistoryItem) o;
        return showDetailsArrow == h.showDetailsArrow && Objects.equals(title, h.title)
                && Objects.equals(description, h.description) && Objects.equals(imageText, h.imageText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, description, imageText, showDetailsArrow);
    }
}
