/*
 * Fills FiltersFragment's list, toolbar, title and scroll view fields from the fragment's view by
 * resource id, then clears them again. Each lookup fails if its id is absent under source or the
 * view is not of the stated class.
 */
package com.elnono.tenants.tenantname.features.preorder.menufilters;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.tenantname.R;

public class FiltersFragment_ViewBinding implements Unbinder {
  private FiltersFragment target;

  public FiltersFragment_ViewBinding(FiltersFragment target, View source) {
    this.target = target;

    // The field named categories is looked up under the id categoryList.
    target.categories = Utils.findRequiredViewAsType(source, R.id.categoryList, "field 'categories'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    FiltersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check above. The fields are then
    // released so the fragment holds no views.
    this.target = null;

    target.categories = null;
    target.toolbar = null;
    target.title = null;
    target.nestedScrollView = null;
  }
}
