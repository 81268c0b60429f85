/*
 * Binds the single markdownView field of a MarkdownFragment from its layout, and clears it on
 * unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.elnono.tenants.tenantname.features.main.markdown;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mukesh.MarkdownView;
import com.elnono.tenants.tenantname.R;

public class MarkdownFragment_ViewBinding implements Unbinder {
  private MarkdownFragment target;

  public MarkdownFragment_ViewBinding(MarkdownFragment target, View source) {
    this.target = target;

    target.markdownView = Utils.findRequiredViewAsType(source, R.id.markdownView, "field 'markdownView'", MarkdownView.class);
  }

  @Override
  public void unbind() {
    MarkdownFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.markdownView = null;
  }
}
