package com.elnono.tenants.tenantname.managers;

import com.ssmctech.peppersdk.model.awards.Award;
import com.ssmctech.peppersdk.model.order.BasketItem;

/** An award the user holds that would make one unit of a basket item free. */
public class BasketReward {
    private final Award award;
    private final BasketItem basketItem;
    private boolean selected;

    public BasketReward(Award award, BasketItem basketItem) {
        this.award = award;
        this.basketItem = basketItem;
    }

    public Award getAward() { return award; }
    public BasketItem getBasketItem() { return basketItem; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
