package com.elnono.tenants.tenantname.features.main.loyalty;

import dagger.Module;

// issue 7: History, HistoryItemDetails, Rewards, LoyaltyCard, UserDetails, Vouchers injectors
@Module
public abstract class LoyaltyFragmentsModule {
}
