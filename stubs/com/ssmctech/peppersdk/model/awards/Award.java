// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.awards;

import com.ssmctech.peppersdk.model.order.BasketItem;
import com.ssmctech.peppersdk.model.order.Redemption;
import java.io.Serializable;
import java.util.List;

/**
 * A reward. points: what it costs (redemption) and what the user holds towards it (available).
 * available counts redeemed rewards not yet used; each makes one product of productIds free in a
 * basket (any product when productIds is empty).
 */
public class Award implements Serializable {
    private String _id, title, description;
    private Points points;
    private int available;
    private List<String> productIds;

    public String get_id() { return _id; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public Points getPoints() { return points; }
    public int getAvailable() { return available; }

    public boolean appliesTo(BasketItem item) {
        return available > 0 && (productIds == null || productIds.isEmpty() || productIds.contains(item.getId()));
    }

    public Redemption getRedemptionForProduct(BasketItem item) {
        return new Redemption(_id, item.getId());
    }

    public static class Points implements Serializable {
        private int available, redemption;
        public int getAvailable() { return available; }
        public int getRedemption() { return redemption; }
    }
}
