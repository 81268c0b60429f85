/*
 * Binds the four view fields of a HistoryAdapter.ViewHolder from a row view by resource id, and
 * clears them again in unbind. Construction stops with an error if a view is missing, and unbind
 * can run only once, because the target reference is dropped on the first call.
 */
package com.elnono.tenants.tenantname.features.main.history.actionslist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.tenantname.R;

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.ViewHolder target;

  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted field name is what that error message reports.
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.actionTitle, "field 'actionTitle'", TextView.class);
    target.actionDescription = Utils.findRequiredViewAsType(source, R.id.actionDescription, "field 'actionDescription'", TextView.class);
    target.actionImage = Utils.findRequiredViewAsType(source, R.id.actionImage, "field 'actionImage'", TextView.class);
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.rightArrow, "field 'rightArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionTitle = null;
    target.actionDescription = null;
    target.actionImage = null;
    target.rightArrow = null;
  }
}
