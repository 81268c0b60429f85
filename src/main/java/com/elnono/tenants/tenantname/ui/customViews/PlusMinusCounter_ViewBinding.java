/*
 * Connects a PlusMinusCounter to its child views. It finds the plus button, minus button and
 * counter text by id under a source view and stores them in the target's fields. It also wires
 * debounced clicks on the buttons to onPlusClicked and onMinusClicked. unbind reverses all of this
 * and may be called only once.
 */
package com.elnono.tenants.tenantname.ui.customViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnono.tenants.tenantname.R;

public class PlusMinusCounter_ViewBinding implements Unbinder {
  private PlusMinusCounter target;

  private View plusButtonView;

  private View minusButtonView;

  @UiThread
  public PlusMinusCounter_ViewBinding(PlusMinusCounter target) {
    // The counter itself is used as the root for the id lookups.
    this(target, target);
  }

  @UiThread
  public PlusMinusCounter_ViewBinding(final PlusMinusCounter target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView throws, and the message names the field and method
    // bound to it.
    view = Utils.findRequiredView(source, R.id.plusButton, "field 'plusButton' and method 'onPlusClicked'");
    target.plusButton = view;
    // A separate reference is kept so unbind can still detach the listener after the target's
    // field is cleared.
    plusButtonView = view;
    // The debouncing listener filters out rapid repeated clicks, so a fast double tap changes the
    // count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlusClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.minusButton, "field 'minusButton' and method 'onMinusClicked'");
    target.minusButton = view;
    minusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusClicked();
      }
    });
    target.counter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'counter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlusMinusCounter target = this.target;
    // Clearing target marks the binding as used, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plusButton = null;
    target.minusButton = null;
    target.counter = null;

    // Removing the listeners stops later clicks from calling into a target that has been released.
    plusButtonView.setOnClickListener(null);
    plusButtonView = null;
    minusButtonView.setOnClickListener(null);
    minusButtonView = null;
  }
}
