/*
 * Attaches the views of one product row to a ProductViewHolder, then detaches them again. The
 * constructor resolves nine fields by resource id under source. unbind nulls the same nine fields
 * and may run only once.
 */
package com.elnono.tenants.tenantname.features.preorder.menu;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.tenantname.R;

public class ExpandableCategoriesMenuAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  private ExpandableCategoriesMenuAdapter.ProductViewHolder target;

  public ExpandableCategoriesMenuAdapter$ProductViewHolder_ViewBinding(
      ExpandableCategoriesMenuAdapter.ProductViewHolder target, View source) {
    this.target = target;

    // Each typed lookup fails, naming the quoted field, when the id is absent under source or the
    // view is not of the stated class.
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.moreButton, "field 'moreButton'", ImageButton.class);
    // basketImage and the three separators are bound as plain View with no cast. Any view type at
    // those ids is accepted, while the other fields must match their stated class.
    target.basketImage = Utils.findRequiredView(source, R.id.basketImage, "field 'basketImage'");
    target.basketQuantity = Utils.findRequiredViewAsType(source, R.id.basketQuantity, "field 'basketQuantity'", TextView.class);
    target.topSeparator = Utils.findRequiredView(source, R.id.topSeparator, "field 'topSeparator'");
    target.bottomSeparator = Utils.findRequiredView(source, R.id.bottomSeparator, "field 'bottomSeparator'");
    target.middleSeparator = Utils.findRequiredView(source, R.id.middleSeparator, "field 'middleSeparator'");
  }

  @Override
  public void unbind() {
    ExpandableCategoriesMenuAdapter.ProductViewHolder target = this.target;
    // Clearing target before nulling the fields makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to this row's views.
    target.description = null;
    target.title = null;
    target.price = null;
    target.moreButton = null;
    target.basketImage = null;
    target.basketQuantity = null;
    target.topSeparator = null;
    target.bottomSeparator = null;
    target.middleSeparator = null;
  }
}
