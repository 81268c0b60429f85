/*
 * Reads and writes the selected filters held in MenuHelper. start() shows the cached menu's tag
 * categories with the current selection, and applyFilters stores the new selection before
 * navigating back.
 */
package com.elnono.tenants.tenantname.features.preorder.menufilters;

import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.data.source.MenuHelper;

import java.util.List;

import javax.inject.Inject;

@PerFragment
public class FiltersPresenter extends FiltersContract.Presenter {
    private final MenuHelper menuHelper;

    @Inject
    public FiltersPresenter(MenuHelper menuHelper) {
        this.menuHelper = menuHelper;
    }

    @Override
    public void start() {
        // Requires the menu to be already cached in MenuHelper, since the result of getMenu() is
        // used directly.
        view.updateWithFilters(menuHelper.getMenu().getTagCategories(), menuHelper.getSelectedFilters());
    }

    @Override
    void applyFilters(List<String> selectedTags) {
        menuHelper.setSelectedFilters(selectedTags);
        view.navigateBack();
    }
}
