/*
 * Callbacks for a pre-order attempt's outcomes: proceed at a location, not available, alternative
 * offered, or no payment method.
 */
package com.elnono.tenants.tenantname.features.main.home.anchorbutton;

import com.ssmctech.peppersdk.model.locations.Location;

public interface PreOrderHandler {
    void preorder(Location location);

    void preorderNotAvailableError();

    void preorderNotAvailableWithAlternativeLocation(Location alternativeLocation);

    void noPaymentMethodError();
}
