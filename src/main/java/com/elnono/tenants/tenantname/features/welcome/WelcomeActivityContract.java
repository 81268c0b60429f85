/*
 * Pairs the welcome screen's view and presenter; the presenter adds nothing beyond its base class.
 */
package com.elnono.tenants.tenantname.features.welcome;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;

public interface WelcomeActivityContract {
    interface View extends BaseView {
        void openMainScreen();

        void showTutorial();
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
