/*
 * Builds a normal-weight Typeface from the family name held in the tenant's font_default string.
 */
package com.elnono.tenants.tenantname.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.elnono.tenants.tenantname.R;

public class FontUtils {

    public static Typeface getDefaultFont(Context context) {
        return Typeface.create(context.getString(R.string.font_default), Typeface.NORMAL);
    }
}
