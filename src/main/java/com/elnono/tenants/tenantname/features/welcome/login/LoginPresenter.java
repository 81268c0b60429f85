/*
 * Validates the login and sign-up forms, then calls the Pepper SDK behind a loading indicator and
 * reacts through asynchronous listeners. A successful login writes the session (token, ids, user,
 * payment method) into storage, posts LoginSuccess and opens the home screen. A successful sign-up
 * runs login with the same email and password, so both flows end on that path. SDK errors reach
 * the view only while it is still set.
 */
package com.elnono.tenants.tenantname.features.welcome.login;

import android.content.res.Resources;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.managers.UILoadingManager;
import com.squareup.otto.Bus;
import com.ssmctech.peppersdk.model.users.Credential;
import com.ssmctech.peppersdk.model.users.UserLoginResponse;
import com.ssmctech.peppersdk.model.users.UserRegistrationResponse;

import java.util.Collections;

import javax.inject.Inject;

@PerFragment
public class LoginPresenter extends LoginContract.Presenter {

    private final PepperStorageHelper storageHelper;
    private final PepperSdkHelper sdkHelper;
    private final Bus eventBus;
    private final UILoadingManager loadingManager;
    private final Resources resources;

    @Inject
    public LoginPresenter(PepperStorageHelper storageHelper, PepperSdkHelper sdkHelper, Bus eventBus,
                          UILoadingManager loadingManager, Resources resources) {
        this.storageHelper = storageHelper;
        this.sdkHelper = sdkHelper;
        this.eventBus = eventBus;
        this.loadingManager = loadingManager;
        this.resources = resources;
    }

    @Override
    public void login(String email, String password) {
        // Empty fields are rejected before any request, with a fixed message from resources, and
        // no loading indicator is shown.
        if (email.isEmpty() || password.isEmpty()) {
            view.showError(resources.getString(R.string.dialog_fields_empty_text));
            return;
        }
        sdkHelper.userLogin(email, password, false, new PepperSdkHelper.OnResponseListener<UserLoginResponse>() {
            @Override
            public void onSuccess(UserLoginResponse response) {
                // Storage is written before LoginSuccess is posted, so subscribers such as
                // FcmTokenManager run after the user already counts as logged in.
                storageHelper.storeIsUserLoggedIn(true);
                storageHelper.storeIsFacebookUser(false);
                storageHelper.storeToken(response.getId());
                storageHelper.storeUserId(response.getUserId());
                storageHelper.storeTenantId(response.getTenantId());
                storageHelper.storeUser(response.getUser());
                // Set to true when the user has no birthdate, so the birthdate dialog is
                // requested.
                storageHelper.storeShowBirthdateDialog(!response.getUser().hasBirthdate());
                sdkHelper.storeRegisteredPaymentMethod(response.getUser(), storageHelper);
                eventBus.post(new PepperEventBus.LoginSuccess());
                // The response arrives later and the view may be gone by then; storage and the
                // event still happen either way.
                if (view != null) {
                    view.openHomeScreen();
                }
            }

            @Override
            public void onError(String errorMessage) {
                showError(errorMessage);
            }
        }, loadingManager.showLoading("Logging in..."));
    }

    @Override
    public void signUp(String firstName, String lastName, String email, String password, boolean canUseData, boolean receiveMarketing) {
        // All four text fields must be non-empty; the two consent switches may take either value.
        if (firstName.isEmpty() || lastName.isEmpty() || email.isEmpty() || password.isEmpty()) {
            view.showError(resources.getString(R.string.dialog_fields_empty_text));
            return;
        }
        Credential credential = new Credential();
        credential.setId(email);
        credential.setToken(password);
        // An email credential: the email serves as the id and the password as the token.
        credential.setProvider("EMAIL");
        sdkHelper.registerUser(Collections.singletonList(credential), firstName, lastName, canUseData, receiveMarketing,
                new PepperSdkHelper.OnResponseListener<UserRegistrationResponse>() {
                    @Override
                    public void onSuccess(UserRegistrationResponse response) {
                        // Registration alone stores nothing. Logging in with the same credentials
                        // stores the session and opens home, showing a second loading message.
                        login(email, password);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showError(errorMessage);
                    }
                }, loadingManager.showLoading("Signing up..."));
    }

    /**
     * Guards the asynchronous error paths against a missing view.
     */
    private void showError(String message) {
        if (view != null) {
            view.showError(message);
        }
    }
}
