// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.order;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** An order is PENDING when placed and CONFIRMED once the location's POS accepts it. */
public class Order implements Serializable {
    public enum Status { PENDING, CONFIRMED }

    private String _id, locationId, shortCode;
    private Status status;
    private List<BasketItem> products;
    private List<Redemption> redemptions;
    private double tip, total;
    private Date created, updated;

    public Order(String locationId, List<BasketItem> products, List<Redemption> redemptions, double tip, String shortCode) {
        this.locationId = locationId;
        this.products = products;
        this.redemptions = redemptions;
        this.tip = tip;
        this.shortCode = shortCode;
    }

    public String get_id() { return _id; }
    public String getLocationId() { return locationId; }
    public String getShortCode() { return shortCode; }
    public Status getStatus() { return status; }
    public List<BasketItem> getProducts() { return products; }
    public List<Redemption> getRedemptions() { return redemptions; }
    public double getTip() { return tip; }
    public Date getUpdated() { return updated; }
}
