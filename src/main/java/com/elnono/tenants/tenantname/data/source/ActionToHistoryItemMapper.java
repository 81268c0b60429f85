/*
 * Converts platform Action records into HistoryItem rows by switching on the action's type string;
 * unknown types fall back to the action's own title and a bullet badge.
 */
package com.elnono.tenants.tenantname.data.source;

import com.elnono.tenants.tenantname.data.model.HistoryItem;
import com.ssmctech.peppersdk.model.events.Action;

import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

/** One row per platform action: a readable title, the place or amount with the date, a short badge. */
public class ActionToHistoryItemMapper {

    @Inject
    public ActionToHistoryItemMapper() {}

    public HistoryItem getHistoryItem(Action action) {
        String title, image;
        // Type strings must match exactly, case included; a null type makes the switch throw
        // NullPointerException.
        switch (action.getType()) {
            case "USER_CREATED": title = "Joined"; image = "★"; break;
            case "CHECKIN": title = "Checked in at " + action.getLocationTitle(); image = "IN"; break;
            case "CHECKOUT": title = "Checked out of " + action.getLocationTitle(); image = "OUT"; break;
            case "REWARD_REDEEMED": title = "Reward: " + action.getTitle(); image = points(action); break;
            case "POINTS_DONATED": title = action.getTitle(); image = points(action); break;
            case "VOUCHER_REDEEMED": title = "Voucher: " + action.getTitle(); image = points(action); break;
            // The amount is printed with no decimals and a plus sign: 12.4 gives "+12".
            case "TOPUP": title = "Balance topped up"; image = String.format(Locale.US, "+%.0f", action.getAmount()); break;
            case "CARD_REGISTERED": title = action.getTitle(); image = "CARD"; break;
            case "ORDER_CREATED": title = action.getTitle(); image = "ORD"; break;
            case "ORDER_CONFIRMED": title = "Order confirmed"; image = "OK"; break;
            default: title = action.getTitle(); image = "•";
        }
        // Month names follow the device's locale, while the pattern stays fixed.
        String date = new SimpleDateFormat("d MMM yyyy, HH:mm", Locale.getDefault()).format(action.getTimestamp());
        // Every row except the sign-up one shows a details arrow.
        return new HistoryItem(title, date, image, !action.getType().equals("USER_CREATED"));
    }

    private static String points(Action action) {
        // %+d always prints a sign: 50 gives "+50", -20 gives "-20" and 0 gives "+0".
        return String.format(Locale.US, "%+d", action.getPoints());
    }
}
