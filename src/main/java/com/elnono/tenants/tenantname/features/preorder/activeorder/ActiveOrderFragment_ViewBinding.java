/*
 * Binds ActiveOrderFragment's item list, status text and two banner images to views found under
 * the given root view. It also attaches debounced click listeners that call onDirectionsClicked
 * and onNewOrderClicked. If any view id is missing, the lookup throws an exception that names the
 * field or method. unbind clears the fragment's fields and both listeners, and throws if it is
 * called a second time.
 */
package com.elnono.tenants.tenantname.features.preorder.activeorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnono.tenants.tenantname.R;

public class ActiveOrderFragment_ViewBinding implements Unbinder {
  private ActiveOrderFragment target;

  private View directionsButtonView;

  private View newOrderButtonView;

  public ActiveOrderFragment_ViewBinding(final ActiveOrderFragment target, View source) {
    this.target = target;

    View view;
    target.itemsList = Utils.findRequiredViewAsType(source, R.id.itemsList, "field 'itemsList'", RecyclerView.class);
    target.timeLeftText = Utils.findRequiredViewAsType(source, R.id.timeLeftText, "field 'timeLeftText'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.bannerOverlay = Utils.findRequiredViewAsType(source, R.id.bannerOverlay, "field 'bannerOverlay'", ImageView.class);
    // The two buttons have no field on the fragment. Their views are held here only so that unbind
    // can remove their listeners.
    view = Utils.findRequiredView(source, R.id.directionsButton, "method 'onDirectionsClicked'");
    directionsButtonView = view;
    // The debouncing listener ignores a second click that comes in quick succession, so a double
    // tap triggers a single location lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDirectionsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.newOrderButton, "method 'onNewOrderClicked'");
    newOrderButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewOrderClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is nulled before any cleanup, so a repeated call reaches the exception instead of
    // clearing the fields again.
    ActiveOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemsList = null;
    target.timeLeftText = null;
    target.banner = null;
    target.bannerOverlay = null;

    directionsButtonView.setOnClickListener(null);
    directionsButtonView = null;
    newOrderButtonView.setOnClickListener(null);
    newOrderButtonView = null;
  }
}
