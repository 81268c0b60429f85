/*
 * Holds the view a presenter drives; hasView tells whether a non-null view has been set yet.
 */
package com.elnono.tenants.tenantname.commons;

public abstract class BasePresenter<V extends BaseView> {
    protected V view;

    public void setView(V view) {
        this.view = view;
    }

    public boolean hasView() {
        return view != null;
    }

    public void start() {
    }
}
