/*
 * Wires eight views from a LoyaltyCardFragment layout into the fragment's fields, then detaches
 * them on unbind. The constructor fills every field at once, and unbind nulls the same fields so
 * the fragment stops holding onto views.
 */
package com.elnono.tenants.tenantname.features.main.loyalty.card;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.tenantname.R;

public class LoyaltyCardFragment_ViewBinding implements Unbinder {
  private LoyaltyCardFragment target;

  public LoyaltyCardFragment_ViewBinding(LoyaltyCardFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType looks up the id under source and throws if the view is missing
    // or has another type. The error text names the field, for example "field 'mainLayout'".
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
    target.termsContainer = Utils.findRequiredViewAsType(source, R.id.termsContainer, "field 'termsContainer'", FrameLayout.class);
    target.cardsContainer = Utils.findRequiredViewAsType(source, R.id.cardsContainer, "field 'cardsContainer'", FrameLayout.class);
    target.topCard = Utils.findRequiredViewAsType(source, R.id.topCard, "field 'topCard'", CardView.class);
    target.bottomCard = Utils.findRequiredViewAsType(source, R.id.bottomCard, "field 'bottomCard'", CardView.class);
    target.hideTermsButton = Utils.findRequiredViewAsType(source, R.id.hideTermsButton, "field 'hideTermsButton'", TextView.class);
    target.termsText = Utils.findRequiredViewAsType(source, R.id.termsText, "field 'termsText'", TextView.class);
    target.stackedLabel = Utils.findRequiredViewAsType(source, R.id.stackedLabel, "field 'stackedLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    LoyaltyCardFragment target = this.target;
    // Unbinding works only once; the second call finds target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the order they were bound, and every one of the eight fields is
    // covered.
    target.mainLayout = null;
    target.termsContainer = null;
    target.cardsContainer = null;
    target.topCard = null;
    target.bottomCard = null;
    target.hideTermsButton = null;
    target.termsText = null;
    target.stackedLabel = null;
  }
}
