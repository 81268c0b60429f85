package com.elnono.tenants.tenantname.features.preorder;

import dagger.Module;

// issue 8: PreOrder (+ Menu/Basket children), Filters, ProductDetails, ActiveOrder injectors
@Module
public abstract class PreOrderFragmentsModule {
}
