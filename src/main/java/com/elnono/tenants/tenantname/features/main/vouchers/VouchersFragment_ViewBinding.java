/*
 * Wires VouchersFragment's code field and submit button to views found under the given root view.
 * Clicks on submit are routed to onSubmitClicked through a debouncing listener. unbind undoes all
 * of this and may be called only once.
 */
package com.elnono.tenants.tenantname.features.main.vouchers;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnono.tenants.tenantname.R;

public class VouchersFragment_ViewBinding implements Unbinder {
  private VouchersFragment target;

  private View submitView;

  public VouchersFragment_ViewBinding(final VouchersFragment target, View source) {
    this.target = target;

    View view;
    target.voucherCode = Utils.findRequiredViewAsType(source, R.id.voucherCode, "field 'voucherCode'", EditText.class);
    // The submit view is also kept in submitView so that unbind can remove its listener after the
    // fragment's own field has been nulled.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VouchersFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voucherCode = null;
    target.submit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
