// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.order;

import java.io.Serializable;

/** One use of a redeemed award on a product of an order. */
public class Redemption implements Serializable {
    private String awardId, productId;

    public Redemption(String awardId, String productId) {
        this.awardId = awardId;
        this.productId = productId;
    }

    public String getAwardId() { return awardId; }
    public String getProductId() { return productId; }
}
