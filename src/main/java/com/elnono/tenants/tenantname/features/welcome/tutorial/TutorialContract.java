/*
 * Contract for the tutorial screen: the presenter reacts to the logo animation ending and to
 * Continue, and the view animates the logo, shows or hides sections, or opens the welcome screen.
 */
package com.elnono.tenants.tenantname.features.welcome.tutorial;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;

public interface TutorialContract {
    interface View extends BaseView {
        void openWelcomeScreen();

        void animateLogoOn();

        void animateLogoOff();

        void showTutorial();

        void hideTutorial();

        void hidePayments();

        void hideQueue();

        void hideRewards();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void onLogoVisible();

        public abstract void onLogoGone();

        public abstract void onContinueClicked();
    }
}
