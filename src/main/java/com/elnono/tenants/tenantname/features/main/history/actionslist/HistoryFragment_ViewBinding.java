/*
 * Binds HistoryFragment's actionsList to the RecyclerView with id actionsList in the fragment's
 * view, and nulls it again in unbind.
 */
package com.elnono.tenants.tenantname.features.main.history.actionslist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.tenantname.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.actionsList = Utils.findRequiredViewAsType(source, R.id.actionsList, "field 'actionsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means any repeat call to unbind hits the guard above and throws.
    this.target = null;

    target.actionsList = null;
  }
}
