/*
 * Pairs the filter screen's view and presenter. The presenter supplies the tag categories and the
 * tags already chosen, then takes the chosen tags back on apply, after which the view goes back.
 */
package com.elnono.tenants.tenantname.features.preorder.menufilters;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;
import com.ssmctech.peppersdk.model.menu.TagCategory;

import java.util.List;

public interface FiltersContract {
    interface View extends BaseView {
        void updateWithFilters(List<TagCategory> tagCategories, List<String> selectedTags);
        void navigateBack();
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void applyFilters(List<String> selectedTags);
    }
}
