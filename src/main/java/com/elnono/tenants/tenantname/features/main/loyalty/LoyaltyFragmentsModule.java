/*
 * Dagger module that generates an injector for each of six loyalty and history fragments, each in
 * the PerFragment scope and each given the same Presenters module. Presenters binds each
 * contract's abstract presenter to its concrete class. It also provides an empty
 * BasePresenter<BaseView> for screens typed with that plain presenter, such as
 * LoyaltyCardFragment. Because every injector gets all of these bindings, adding a screen needs
 * one @ContributesAndroidInjector method here, plus one @Binds line if it has its own presenter.
 */
package com.elnono.tenants.tenantname.features.main.loyalty;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;
import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.features.main.history.actionslist.HistoryContract;
import com.elnono.tenants.tenantname.features.main.history.actionslist.HistoryFragment;
import com.elnono.tenants.tenantname.features.main.history.actionslist.HistoryPresenter;
import com.elnono.tenants.tenantname.features.main.history.details.HistoryItemDetailsFragment;
import com.elnono.tenants.tenantname.features.main.loyalty.card.LoyaltyCardFragment;
import com.elnono.tenants.tenantname.features.main.loyalty.rewards.RewardsContract;
import com.elnono.tenants.tenantname.features.main.loyalty.rewards.RewardsFragment;
import com.elnono.tenants.tenantname.features.main.loyalty.rewards.RewardsPresenter;
import com.elnono.tenants.tenantname.features.main.userdetails.UserDetailsContract;
import com.elnono.tenants.tenantname.features.main.userdetails.UserDetailsFragment;
import com.elnono.tenants.tenantname.features.main.userdetails.UserDetailsPresenter;
import com.elnono.tenants.tenantname.features.main.vouchers.VouchersContract;
import com.elnono.tenants.tenantname.features.main.vouchers.VouchersFragment;
import com.elnono.tenants.tenantname.features.main.vouchers.VouchersPresenter;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

/**
 * Its abstract methods are never called in code; Dagger reads the annotations and generates the
 * subcomponents.
 */
@Module
public abstract class LoyaltyFragmentsModule {

    /** The presenters of this module's screens; the card, the history item details and the debug screen have none. */
    @Module
    public abstract static class Presenters {
        @Binds abstract HistoryContract.Presenter history(HistoryPresenter p);
        @Binds abstract RewardsContract.Presenter rewards(RewardsPresenter p);
        @Binds abstract UserDetailsContract.Presenter userDetails(UserDetailsPresenter p);
        @Binds abstract VouchersContract.Presenter vouchers(VouchersPresenter p);

        @Provides
        static BasePresenter<BaseView> none() {
            // An anonymous subclass with an empty body compiles only if BasePresenter has no
            // abstract methods. Because the method has no scope annotation, each request gets a
            // new instance.
            return new BasePresenter<BaseView>() {};
        }
    }

    /**
     * PerFragment on the contributor scopes the generated subcomponent, so a PerFragment-scoped
     * presenter is created once per injected fragment.
     */
    @PerFragment @ContributesAndroidInjector(modules = Presenters.class)
    abstract HistoryFragment historyFragment();

    @PerFragment @ContributesAndroidInjector(modules = Presenters.class)
    abstract HistoryItemDetailsFragment historyItemDetailsFragment();

    @PerFragment @ContributesAndroidInjector(modules = Presenters.class)
    abstract RewardsFragment rewardsFragment();

    @PerFragment @ContributesAndroidInjector(modules = Presenters.class)
    abstract LoyaltyCardFragment loyaltyCardFragment();

    @PerFragment @ContributesAndroidInjector(modules = Presenters.class)
    abstract UserDetailsFragment userDetailsFragment();

    @PerFragment @ContributesAndroidInjector(modules = Presenters.class)
    abstract VouchersFragment vouchersFragment();
}
