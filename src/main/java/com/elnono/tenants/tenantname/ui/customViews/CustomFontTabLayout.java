/*
 * A TabLayout that rebuilds its tabs from a PagerAdapter and sets the app's default font, in bold,
 * on each tab label.
 */
package com.elnono.tenants.tenantname.ui.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.elnono.tenants.tenantname.utils.FontUtils;

public class CustomFontTabLayout extends TabLayout {

    public CustomFontTabLayout(Context context) {
        super(context);
    }

    public CustomFontTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTabsFromPagerAdapter(PagerAdapter adapter) {
        // Clearing first keeps repeated calls from adding duplicate tabs.
        this.removeAllTabs();

        // The first child is the strip that holds one view per tab.
        final ViewGroup slidingTabStrip = (ViewGroup) getChildAt(0);

        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            Tab tab = this.newTab();
            this.addTab(tab.setText(adapter.getPageTitle(i)));
            // Tab i was just added, so strip child i is its view; that view's second child is
            // taken as its text label.
            AppCompatTextView view = (AppCompatTextView) ((ViewGroup) slidingTabStrip
                    .getChildAt(i)).getChildAt
                    (1);
            view.setTypeface(FontUtils.getDefaultFont(getContext()), Typeface.BOLD);
        }
    }
}
