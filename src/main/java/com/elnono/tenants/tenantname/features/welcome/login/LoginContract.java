package com.elnono.tenants.tenantname.features.welcome.login;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;

/** Log in by email (LoginFragment) and sign up with an email credential (SignUpFragment). */
public interface LoginContract {
    interface View extends BaseView {
        void showError(String message);
        void openHomeScreen();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void login(String email, String password);
        public abstract void signUp(String firstName, String lastName, String email, String password, boolean canUseData, boolean receiveMarketing);
    }
}
