// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.menu;

import java.io.Serializable;

/** rate in percent; inclusive: prices already hold the tax, else it is added. */
public class MenuTaxScheme implements Serializable {
    private String id;
    private double rate;
    private boolean inclusive;

    public String getId() { return id; }
    public double getRate() { return rate; }
    public boolean getInclusive() { return inclusive; }
    public boolean isExclusive() { return !inclusive; }
}
