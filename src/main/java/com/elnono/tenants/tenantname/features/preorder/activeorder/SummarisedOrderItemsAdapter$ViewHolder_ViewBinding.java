/*
 * Fills the adapter ViewHolder's selection count, item name and extras fields from the row's root
 * view. If any id is missing, the lookup throws an exception that names the field. unbind nulls
 * the fields and throws on a second call.
 */
package com.elnono.tenants.tenantname.features.preorder.activeorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.tenantname.R;

public class SummarisedOrderItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SummarisedOrderItemsAdapter.ViewHolder target;

  public SummarisedOrderItemsAdapter$ViewHolder_ViewBinding(SummarisedOrderItemsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.selectionCount = Utils.findRequiredViewAsType(source, R.id.selectionCount, "field 'selectionCount'", TextView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.itemName, "field 'itemName'", TextView.class);
    target.itemExtras = Utils.findRequiredViewAsType(source, R.id.itemExtras, "field 'itemExtras'", TextView.class);
  }

  @Override
  public void unbind() {
    SummarisedOrderItemsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as used, so any later unbind reaches the
    // exception above.
    this.target = null;

    target.selectionCount = null;
    target.itemName = null;
    target.itemExtras = null;
  }
}
