// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.payment;

import java.io.Serializable;

/** The user's registered card (methodType CARD); only the last four digits travel back. */
public class PaymentMethod implements Serializable {
    private String methodType, last4, expiry;

    public String getMethodType() { return methodType; }
    public String getLast4() { return last4; }
    public String getExpiry() { return expiry; }
}
