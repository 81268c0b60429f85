/*
 * Contract for the pre-order activity: a view type and a presenter type with no members beyond
 * their base types.
 */
package com.elnono.tenants.tenantname.features.preorder;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;

public interface PreOrderActivityContract {
    interface View extends BaseView {
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
