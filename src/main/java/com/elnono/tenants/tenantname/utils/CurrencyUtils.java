/*
 * Formats money as the tenant's currency symbol plus the amount at two decimals. Locale.UK keeps
 * "." as the separator; 9.999 becomes "10.00".
 */
package com.elnono.tenants.tenantname.utils;

import android.content.res.Resources;

import com.elnono.tenants.tenantname.R;

import java.util.Locale;

public class CurrencyUtils {

    /** amount in whole currency units, e.g. "£10.00". */
    public static String getFormattedCurrencyValue(Resources resources, double amount) {
        return resources.getString(R.string.currency_symbol) + String.format(Locale.UK, "%.2f", amount);
    }
}
