/*
 * A text view that switches to the tenant's default font right after construction.
 */
package com.elnono.tenants.tenantname.ui.customViews;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.elnono.tenants.tenantname.utils.FontUtils;

public class DefaultFontTextView extends AppCompatTextView {

    public DefaultFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super has applied the XML attributes, so it overrides any typeface set in the
        // layout.
        setTypeface(FontUtils.getDefaultFont(context));
    }
}
