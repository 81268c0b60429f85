/*
 * Presenter for the pre-order activity with no behaviour; Dagger can build it through the @Inject
 * constructor.
 */
package com.elnono.tenants.tenantname.features.preorder;

import javax.inject.Inject;

public class PreOrderActvityPresenter extends PreOrderActivityContract.Presenter {
    @Inject
    public PreOrderActvityPresenter() {
    }
}
