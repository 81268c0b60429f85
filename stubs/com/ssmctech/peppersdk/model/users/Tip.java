// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.users;

import java.io.Serializable;
import java.util.Objects;

public class Tip implements Serializable {
    public enum TipScheme { ABSOLUTE, PERCENTAGE }

    private TipScheme scheme;
    private double amount;

    public Tip(TipScheme scheme, double amount) {
        this.scheme = scheme;
        this.amount = amount;
    }

    public TipScheme getScheme() { return scheme; }
    public double getAmount() { return amount; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Tip)) return false;
        Tip t = (Tip) o;
        return scheme == t.scheme && Double.compare(amount, t.amount) == 0;
    }

    @Override
    public int hashCode() { return Objects.hash(scheme, amount); }
}
