/*
 * Reads one anchor button's settings from parallel resource arrays that share an index, so button
 * i takes the i-th entry of every array. The Type enum adds fallback title string resources for
 * each kind of button. The getters expose these values. The background is either a mipmap named
 * after the index or the stored colour.
 */
package com.elnono.tenants.tenantname.data.model;

import android.content.res.Resources;
import android.content.res.TypedArray;

import com.elnono.tenants.tenantname.R;

/** The look of the anchor button at one index, as the tenant's resources give it. */
public class AnchorButtonData {

    /**
     * Each kind carries a default title and a default selected title as string resource ids; kinds
     * with no distinct selected state reuse one id for both.
     */
    public enum Type {
        CHECKIN(R.string.anchor_checkin_title, R.string.anchor_checkin_selectedTitle),
        PREORDER(R.string.anchor_preorder_title, R.string.anchor_preorder_selectedTitle),
        TOPUP(R.string.anchor_topup_title, R.string.anchor_topup_title),
        HISTORY(R.string.menu_activity, R.string.menu_activity),
        LOYALTY(R.string.menu_rewards, R.string.menu_rewards),
        LOCATIONS(R.string.locations_title, R.string.locations_title),
        LINK(R.string.anchor_link_title, R.string.anchor_link_title);

        final int defaultTitle, defaultSelectedTitle;

        Type(int defaultTitle, int defaultSelectedTitle) {
            this.defaultTitle = defaultTitle;
            this.defaultSelectedTitle = defaultSelectedTitle;
        }
    }

    private final int index;
    private final Type type;
    private final String label, title, selectedTitle, subtitle, url;
    private final int colour, selectedColour;

    public AnchorButtonData(Resources r, int index) {
        this.index = index;
        // valueOf needs the entry to match a constant name exactly, such as "PREORDER", or it
        // throws IllegalArgumentException. An index past any array's end throws
        // ArrayIndexOutOfBoundsException, so every array must cover every button.
        type = Type.valueOf(r.getStringArray(R.array.anchorButton_types)[index]);
        label = r.getStringArray(R.array.anchorButton_labels)[index];
        title = r.getStringArray(R.array.anchorButton_titles)[index];
        selectedTitle = r.getStringArray(R.array.anchorButton_selectedTitles)[index];
        subtitle = r.getStringArray(R.array.anchorButton_subtitles)[index];
        url = r.getStringArray(R.array.anchorButton_urls)[index];
        colour = colourAt(r, R.array.anchorButton_colours, index);
        selectedColour = colourAt(r, R.array.anchorButton_selectedColours, index);
    }

    private static int colourAt(Resources r, int arrayId, int index) {
        // The colour arrays hold references to colour resources, so a TypedArray reads the
        // referenced resource id; the value kept is a resource id, not an ARGB colour.
        TypedArray a = r.obtainTypedArray(arrayId);
        // 0 when the entry carries no resource id.
        int id = a.getResourceId(index, 0);
        // recycle hands the TypedArray back and it must not be read afterwards, so the id is taken
        // first.
        a.recycle();
        return id;
    }

    public Type getType() { return type; }
    public String getLabel() { return label; }
    public String getTitle() { return title; }
    public String getSelectedTitle() { return selectedTitle; }
    /**
     * These come from the enum as string resource ids, unlike getTitle, which answers the tenant's
     * own text.
     */
    public int getDefaultTitle() { return type.defaultTitle; }
    public int getDefaultSelectedTitle() { return type.defaultSelectedTitle; }
    public String getSubtitle() { return subtitle; }
    public String getUrl() { return url; }

    /** A mipmap of this name, when the tenant ships one, is the background; else the colour. */
    public String getBackgroundDrawableName(boolean selected) {
        // Index 2 gives "anchor_button_2", or "anchor_button_2_selected" when selected.
        return "anchor_button_" + index + (selected ? "_selected" : "");
    }

    public int getBackgroundColor(boolean selected) { return selected ? selectedColour : colour; }
    /**
     * One colour resource for every button, whatever the index.
     */
    public int getTextColor() { return R.color.anchorButton_text; }
}
