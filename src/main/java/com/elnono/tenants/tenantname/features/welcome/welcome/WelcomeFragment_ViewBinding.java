/*
 * Connects a WelcomeFragment to its inflated layout. The constructor fills the overlay, Facebook
 * button and sign-up button fields, and wires clicks on sign-up and login plus a long press on
 * login. unbind clears the fields and listeners, and throws if called a second time.
 */
package com.elnono.tenants.tenantname.features.welcome.welcome;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.FacebookGdprLoginButton;

public class WelcomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private WelcomeFragment target;

  private View signUpButtonView;

  private View loginView;

  public WelcomeFragment_ViewBinding(final WelcomeFragment target, View source) {
    this.target = target;

    View view;
    target.logoOverlay = Utils.findRequiredViewAsType(source, R.id.logoOverlay, "field 'logoOverlay'", ImageView.class);
    // The found view must be a FacebookGdprLoginButton, or binding throws with the quoted
    // description.
    target.facebookLoginButton = Utils.findRequiredViewAsType(source, R.id.facebook, "field 'facebookLoginButton'", FacebookGdprLoginButton.class);
    // Sign-up is bound twice: as a field and as a click target. It is found once and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.signUp, "field 'signUpButton' and method 'onSignUpClicked'");
    target.signUpButton = Utils.castView(view, R.id.signUp, "field 'signUpButton'", Button.class);
    signUpButtonView = view;
    // Debounced: extra clicks before the main thread's next pass are dropped, so sign-up opens
    // once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClicked();
      }
    });
    // Login has no field, only handlers, so just the view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.login, "method 'onLoginClicked' and method 'handleLoginLongPress'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    // Long clicks are not debounced, and the fragment's return value tells Android whether the
    // press was consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.handleLoginLongPress();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoOverlay = null;
    target.facebookLoginButton = null;
    target.signUpButton = null;

    // Each listener is cleared before its view reference is dropped, so no view keeps the fragment
    // reachable.
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    loginView.setOnClickListener(null);
    // Login has two listeners, and both must be removed.
    loginView.setOnLongClickListener(null);
    loginView = null;
  }
}
