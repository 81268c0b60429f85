// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.payment;

/** A card as entered for registration; expiry "MM/YY". */
public class CardDetails {
    private String number, expiry, cvc;

    public CardDetails(String number, String expiry, String cvc) {
        this.number = number;
        this.expiry = expiry;
        this.cvc = cvc;
    }

    public String getNumber() { return number; }
    public String getExpiry() { return expiry; }
    public String getCvc() { return cvc; }
}
