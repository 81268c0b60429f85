/*
 * Fills the view fields of a CategoryViewHolder from its row view, then clears them again. The
 * constructor looks up five views by resource id under source and stores them on the holder.
 * unbind nulls the same five fields, and it can run only once.
 */
package com.elnono.tenants.tenantname.features.preorder.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;

public class ExpandableCategoriesMenuAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind. A null value means the bindings are already cleared.
   */
  private ExpandableCategoriesMenuAdapter.CategoryViewHolder target;

  public ExpandableCategoriesMenuAdapter$CategoryViewHolder_ViewBinding(
      ExpandableCategoriesMenuAdapter.CategoryViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id. It fails, naming the quoted field, if the view is
    // missing or is not the stated class.
    target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.categoryTitle, "field 'categoryTitle'", DefaultFontTextView.class);
    target.categoryDescription = Utils.findRequiredViewAsType(source, R.id.categoryDescription, "field 'categoryDescription'", DefaultFontTextView.class);
    target.basketImage = Utils.findRequiredViewAsType(source, R.id.basketImage, "field 'basketImage'", ImageView.class);
    target.basketQuantity = Utils.findRequiredViewAsType(source, R.id.basketQuantity, "field 'basketQuantity'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExpandableCategoriesMenuAdapter.CategoryViewHolder target = this.target;
    // A second unbind call fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryTitle = null;
    target.categoryDescription = null;
    target.basketImage = null;
    target.basketQuantity = null;
    target.arrow = null;
  }
}
