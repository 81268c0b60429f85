/*
 * Binds a RewardsFragment's pager, page indicator and bottom shade from its layout into the
 * fragment's fields, and nulls them on unbind. A second unbind throws IllegalStateException.
 */
package com.elnono.tenants.tenantname.features.main.loyalty.rewards;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.tenantname.R;
import com.rd.PageIndicatorView;

public class RewardsFragment_ViewBinding implements Unbinder {
  private RewardsFragment target;

  public RewardsFragment_ViewBinding(RewardsFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PageIndicatorView.class);
    // bottomShade uses findRequiredView rather than findRequiredViewAsType, so no type check is
    // made and it is stored as a plain View.
    target.bottomShade = Utils.findRequiredView(source, R.id.bottomShade, "field 'bottomShade'");
  }

  @Override
  public void unbind() {
    RewardsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.bottomShade = null;
  }
}
