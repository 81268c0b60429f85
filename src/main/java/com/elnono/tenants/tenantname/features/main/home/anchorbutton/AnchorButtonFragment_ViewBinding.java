/*
 * Binds the fragment's annotated fields to views in its inflated layout and routes container
 * clicks to onButtonClicked through a debouncing listener. The view reference is kept so unbind
 * can detach the listener, and unbind nulls every bound field.
 */
package com.elnono.tenants.tenantname.features.main.home.anchorbutton;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnono.tenants.tenantname.R;

public class AnchorButtonFragment_ViewBinding implements Unbinder {
    private AnchorButtonFragment target;

    private View containerView;

    @UiThread
    public AnchorButtonFragment_ViewBinding(final AnchorButtonFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id, and the description string names the
        // field and method in the error.
        view = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'onButtonClicked'");
        target.container = view;
        containerView = view;
        // Repeated taps in quick succession are ignored, so each click calls onButtonClicked at
        // most once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onButtonClicked();
            }
        });
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.backgroundImage, "field 'backgroundImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnchorButtonFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.label = null;
        target.title = null;
        target.subtitle = null;
        target.backgroundImage = null;

        // Removing the listener means the view no longer keeps the fragment reachable through it.
        containerView.setOnClickListener(null);
        containerView = null;
    }
}
