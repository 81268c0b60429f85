/*
 * Connects a TutorialFragment to its inflated layout. The constructor finds each required view by
 * id, stores it in the fragment's field and makes the continue button call onContinueClicked.
 * unbind reverses all of this. It may run only once per binding, because a second call throws.
 */
package com.elnono.tenants.tenantname.features.welcome.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnono.tenants.tenantname.R;

public class TutorialFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the bindings as cleared.
   */
  private TutorialFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the button.
   */
  private View continueButtonView;

  public TutorialFragment_ViewBinding(final TutorialFragment target, View source) {
    this.target = target;

    View view;
    // If a required view is missing or has the wrong type, the lookup throws, and the quoted
    // description goes into the error message.
    target.logoOverlay = Utils.findRequiredViewAsType(source, R.id.logoOverlay, "field 'logoOverlay'", ImageView.class);
    target.paymentsImage = Utils.findRequiredViewAsType(source, R.id.paymentsImage, "field 'paymentsImage'", ImageView.class);
    target.paymentsText = Utils.findRequiredViewAsType(source, R.id.paymentsText, "field 'paymentsText'", TextView.class);
    target.queueImage = Utils.findRequiredViewAsType(source, R.id.queueImage, "field 'queueImage'", ImageView.class);
    target.queueText = Utils.findRequiredViewAsType(source, R.id.queueText, "field 'queueText'", TextView.class);
    target.rewardsImage = Utils.findRequiredViewAsType(source, R.id.rewardsImage, "field 'rewardsImage'", ImageView.class);
    target.rewardsText = Utils.findRequiredViewAsType(source, R.id.rewardsText, "field 'rewardsText'", TextView.class);
    // The container is only shown or hidden, so a plain View without a cast is enough.
    target.tutorialContainer = Utils.findRequiredView(source, R.id.tutorialContainer, "field 'tutorialContainer'");
    view = Utils.findRequiredView(source, R.id.continueButton, "method 'onContinueClicked'");
    continueButtonView = view;
    // The debouncing listener ignores further clicks until the main thread's next pass, so a fast
    // double tap calls onContinueClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TutorialFragment target = this.target;
    // A second unbind fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above sees the binding as cleared from this point
    // on.
    this.target = null;

    target.logoOverlay = null;
    target.paymentsImage = null;
    target.paymentsText = null;
    target.queueImage = null;
    target.queueText = null;
    target.rewardsImage = null;
    target.rewardsText = null;
    target.tutorialContainer = null;

    // Removing the listener stops the button from holding a reference to the fragment after
    // unbinding.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
