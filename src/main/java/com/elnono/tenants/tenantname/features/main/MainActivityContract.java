/*
 * Contract between MainActivity and its presenter: the presenter adds only logOut, and the view
 * adds only openWelcomeScreen.
 */
package com.elnono.tenants.tenantname.features.main;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;

public interface MainActivityContract {
    interface View extends BaseView {
        void openWelcomeScreen();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void logOut();
    }
}
