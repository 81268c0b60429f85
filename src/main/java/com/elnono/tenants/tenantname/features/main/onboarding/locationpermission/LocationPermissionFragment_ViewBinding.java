/*
 * Connects the continueButton in a LocationPermissionFragment's layout to its onContinueClicked
 * method. On unbind, the listener and the stored button reference are released.
 */
package com.elnono.tenants.tenantname.features.main.onboarding.locationpermission;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnono.tenants.tenantname.R;

public class LocationPermissionFragment_ViewBinding implements Unbinder {
  private LocationPermissionFragment target;

  private View continueButtonView;

  public LocationPermissionFragment_ViewBinding(final LocationPermissionFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.continueButton, "method 'onContinueClicked'");
    continueButtonView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that come in quick succession, so one
    // tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener ensures the button no longer calls into the fragment after unbind.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
