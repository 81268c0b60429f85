// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.events;

import java.io.Serializable;
import java.util.Date;

/**
 * A history entry. type: USER_CREATED, CHECKIN, CHECKOUT, REWARD_REDEEMED, POINTS_DONATED,
 * VOUCHER_REDEEMED, TOPUP, CARD_REGISTERED, ORDER_CREATED, ORDER_CONFIRMED.
 * The other fields are set when they apply (amount is money, points are loyalty points).
 */
public class Action implements Serializable {
    private String _id, type, title, locationTitle;
    private Date timestamp;
    private Integer points;
    private Double amount;

    public Action(String _id, String type, String title, Date timestamp) {
        this._id = _id;
        this.type = type;
        this.title = title;
        this.timestamp = timestamp;
    }

    public Action at(String locationTitle) { this.locationTitle = locationTitle; return this; }
    public Action points(Integer points) { this.points = points; return this; }
    public Action amount(Double amount) { this.amount = amount; return this; }

    public String getType() { return type; }
    public String getTitle() { return title; }
    public String getLocationTitle() { return locationTitle; }
    public Date getTimestamp() { return timestamp; }
    public Integer getPoints() { return points; }
    public Double getAmount() { return amount; }
}
