/*
 * Binds the title text and the nested filter RecyclerView of one filter-category row to its
 * holder, and clears both on unbind. A lookup fails if its view is missing or of another type, and
 * a second unbind throws.
 */
package com.elnono.tenants.tenantname.features.preorder.menufilters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.tenantname.R;

public class FilterCategoriesAdapter$FilterCategoryViewHolder_ViewBinding implements Unbinder {
  private FilterCategoriesAdapter.FilterCategoryViewHolder target;

  public FilterCategoriesAdapter$FilterCategoryViewHolder_ViewBinding(
      FilterCategoriesAdapter.FilterCategoryViewHolder target, View source) {
    this.target = target;

    target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.categoryTitle, "field 'categoryTitle'", TextView.class);
    // The field named filters is looked up under the id filterList.
    target.filters = Utils.findRequiredViewAsType(source, R.id.filterList, "field 'filters'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FilterCategoriesAdapter.FilterCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.categoryTitle = null;
    target.filters = null;
  }
}
