/*
 * Connects MenuFragment's menuItemsList field to the RecyclerView with that id in the fragment's
 * view. The lookup fails if the view is missing or of another type. unbind nulls the field and
 * throws when called a second time.
 */
package com.elnono.tenants.tenantname.features.preorder.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.tenantname.R;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    target.menuItemsList = Utils.findRequiredViewAsType(source, R.id.menuItemsList, "field 'menuItemsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuItemsList = null;
  }
}
