/*
 * Registers dagger.android injectors for the pre-order screens. PreOrderFragment and
 * ProductDetailsFragment each get a scoped subcomponent with no extra modules. The menu, basket,
 * filters and active-order fragments each get one that installs Presenters. Because Presenters
 * binds all four presenter types, any of those four subcomponents can supply any of the four
 * presenters.
 */
package com.elnono.tenants.tenantname.features.preorder;

import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.features.preorder.activeorder.ActiveOrderContract;
import com.elnono.tenants.tenantname.features.preorder.activeorder.ActiveOrderFragment;
import com.elnono.tenants.tenantname.features.preorder.activeorder.ActiveOrderPresenter;
import com.elnono.tenants.tenantname.features.preorder.basket.BasketContract;
import com.elnono.tenants.tenantname.features.preorder.basket.BasketFragment;
import com.elnono.tenants.tenantname.features.preorder.basket.BasketPresenter;
import com.elnono.tenants.tenantname.features.preorder.menu.MenuContract;
import com.elnono.tenants.tenantname.features.preorder.menu.MenuFragment;
import com.elnono.tenants.tenantname.features.preorder.menu.MenuPresenter;
import com.elnono.tenants.tenantname.features.preorder.menufilters.FiltersContract;
import com.elnono.tenants.tenantname.features.preorder.menufilters.FiltersFragment;
import com.elnono.tenants.tenantname.features.preorder.menufilters.FiltersPresenter;
import com.elnono.tenants.tenantname.features.preorder.productdetails.ProductDetailsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * PreOrderFragment is injected by hand and is no injector itself, so its Menu and Basket children are
 * injected from the activity's subcomponent like the other fragments.
 */
@Module
public abstract class PreOrderFragmentsModule {
    /**
     * Used by AndroidSupportInjection.inject in PreOrderFragment.onAttach. Its
     * FragmentNavigationManager and MenuHelper are not bound here, so they must come from a parent
     * component.
     */
    @PerFragment
    @ContributesAndroidInjector
    abstract PreOrderFragment preOrderFragment();

    @PerFragment
    @ContributesAndroidInjector(modules = Presenters.class)
    abstract MenuFragment menuFragment();

    @PerFragment
    @ContributesAndroidInjector(modules = Presenters.class)
    abstract BasketFragment basketFragment();

    @PerFragment
    @ContributesAndroidInjector(modules = Presenters.class)
    abstract FiltersFragment filtersFragment();

    /**
     * No module is installed for ProductDetailsFragment, so everything it injects must come from a
     * parent component.
     */
    @PerFragment
    @ContributesAndroidInjector
    abstract ProductDetailsFragment productDetailsFragment();

    @PerFragment
    @ContributesAndroidInjector(modules = Presenters.class)
    abstract ActiveOrderFragment activeOrderFragment();

    @Module
    abstract static class Presenters {
        @Binds
        abstract MenuContract.Presenter menu(MenuPresenter presenter);

        @Binds
        abstract BasketContract.Presenter basket(BasketPresenter presenter);

        @Binds
        abstract FiltersContract.Presenter filters(FiltersPresenter presenter);

        @Binds
        abstract ActiveOrderContract.Presenter activeOrder(ActiveOrderPresenter presenter);
    }
}
