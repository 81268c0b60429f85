/*
 * Contract for the welcome screen: the presenter routes to login or sign-up and takes a Facebook
 * access token together with both consent choices. The view shows the outcome, the Facebook
 * errors, the sign-up text, and whether Facebook sign-up is visible.
 */
package com.elnono.tenants.tenantname.features.welcome.welcome;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;
import com.facebook.AccessToken;

public interface WelcomeContract {
    interface View extends BaseView {
        void openLoginScreen();
        void openSignUpScreen();
        void openHomeScreen();
        void showFacebookAccessError();
        void showFacebookRegistrationError(String message);
        void setSignUpText(String text);
        void setFacebookSignupVisible(boolean visible);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void goToLogin();
        public abstract void goToSignUp();
        public abstract void processFacebookAccessToken(AccessToken token, boolean canUseData, boolean receiveMarketing);
    }
}
