/*
 * Decides the welcome screen's state and runs Facebook sign-in against the backend through
 * sdkHelper. start checks for an existing Facebook token, then sets the sign-up text and the
 * Facebook button's visibility. A token from start or from the fragment leads to a Graph "me"
 * request for the id and names, then a backend login. If the login fails, the user is registered
 * with a FACEBOOK credential, and a successful registration leads to a second login. A successful
 * login stores the session, posts LoginSuccess and opens home. Every view call is checked for null
 * because results arrive asynchronously.
 */
package com.elnono.tenants.tenantname.features.welcome.welcome;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.managers.UILoadingManager;
import com.elnono.tenants.tenantname.utils.CredentialUtils;
import com.squareup.otto.Bus;
import com.ssmctech.peppersdk.model.users.Credential;
import com.ssmctech.peppersdk.model.users.UserLoginResponse;
import com.ssmctech.peppersdk.model.users.UserRegistrationResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

@PerFragment
public class WelcomePresenter extends WelcomeContract.Presenter {

    private final PepperStorageHelper storageHelper;
    private final PepperSdkHelper sdkHelper;
    private final Bus eventBus;
    private final UILoadingManager loadingManager;
    private final Resources resources;
    private final CredentialUtils credentialUtils;

    @Inject
    public WelcomePresenter(PepperStorageHelper storageHelper, PepperSdkHelper sdkHelper, Bus eventBus,
                     UILoadingManager loadingManager, Resources resources, CredentialUtils credentialUtils) {
        this.storageHelper = storageHelper;
        this.sdkHelper = sdkHelper;
        this.eventBus = eventBus;
        this.loadingManager = loadingManager;
        this.resources = resources;
        this.credentialUtils = credentialUtils;
    }

    @Override
    public void start() {
        validateFacebookAuthStatus();
        showHide();
    }

    private void validateFacebookAuthStatus() {
        // Nothing happens unless the SDK is initialised and the Facebook flag is on.
        if(FacebookSdk.isInitialized() && resources.getBoolean(R.bool.identity_facebook_enabled)) {
            AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();

            if (currentAccessToken != null) {
                // A saved token has no fresh consent dialog behind it, so both flags are false.
                // They only matter if login fails and registration runs.
                processFacebookAccessToken(currentAccessToken, false, false);
            } else {
                // With no current token, logging out resets LoginManager's state.
                LoginManager.getInstance().logOut();
            }
        }
    }

    private void showHide() {
        if(view != null) {
            // Button text and Facebook visibility come from credentialUtils, not from the resource
            // flag checked above.
            view.setSignUpText(credentialUtils.getSignupButton());
            view.setFacebookSignupVisible(credentialUtils.isFacebookEnabled());
        }
    }

    @Override
    public void goToLogin() {
        if (view != null) {
            view.openLoginScreen();
        }
    }

    @Override
    public void goToSignUp() {
        if (view != null) {
            view.openSignUpScreen();
        }
    }

    @Override
    public void processFacebookAccessToken(AccessToken token, boolean canUseData, boolean receiveMarketing) {
        // The request only gets built here. The lambda runs once the Graph response arrives, after
        // this method has returned.
        GraphRequest request = GraphRequest.newMeRequest(
                token,
                (jsonObject, graphResponse) -> {
                    Log.d("Facebook", graphResponse.toString());

                    FacebookRequestError error = graphResponse.getError();
                    // A Graph error is logged and shown, and no backend call is made.
                    if(error != null){
                        Crashlytics.logException(error.getException());
                        if (view != null){
                            view.showFacebookAccessError();
                        }
                    } else {
                        try {
                            JSONObject object = graphResponse.getJSONObject();
                            // getString throws JSONException when a key is missing, which leads to
                            // the catch below and the same access error.
                            String firstName = object.getString("first_name");
                            String lastName = object.getString("last_name");
                            String facebookId = object.getString("id");

                            // The raw token string is sent, not the AccessToken object, and the
                            // consent flags are carried along for a possible registration.
                            loginFacebookUser(facebookId, token.getToken(), firstName, lastName, canUseData, receiveMarketing);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Crashlytics.logException(e);
                            if (view != null){
                                view.showFacebookAccessError();
                            }
                        }
                    }
                });

        Bundle parameters = new Bundle();
        // Limits the response to exactly the three fields read above.
        parameters.putString("fields", "id,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void loginFacebookUser(final String facebookId, final String accessToken, final String firstName, final String lastName, boolean canUseData, boolean receiveMarketing) {
        // The loading handle from showLoading is passed with the request, as in the registration
        // below.
        sdkHelper.userLogin(facebookId, accessToken, true, new PepperSdkHelper.OnResponseListener<UserLoginResponse>() {
            @Override
            public void onSuccess(UserLoginResponse response) {
                // Session data is stored before the event is posted and home opens, so listeners
                // and the home screen see a logged-in user.
                storeUserLogin(response);
                eventBus.post(new PepperEventBus.LoginSuccess());

                if (view != null) {
                    view.openHomeScreen();
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Every login error, whatever its message, is treated as an unknown user and leads
                // to registration. For example, a new user's login fails, registration succeeds,
                // and a second login opens home.
                registerFacebookUser(firstName, lastName, facebookId, accessToken, canUseData, receiveMarketing);
            }
        }, loadingManager.showLoading("Logging in..."));
    }

    private void storeUserLogin(UserLoginResponse response) {
        storageHelper.storeIsUserLoggedIn(true);
        storageHelper.storeIsFacebookUser(true);
        storageHelper.storeToken(response.getId());
        storageHelper.storeUserId(response.getUserId());
        storageHelper.storeTenantId(response.getTenantId());
        storageHelper.storeUser(response.getUser());
        // The birthdate dialog flag is true exactly when the returned user has no birthdate.
        storageHelper.storeShowBirthdateDialog(!response.getUser().hasBirthdate());
        sdkHelper.storeRegisteredPaymentMethod(response.getUser(), storageHelper);
    }

    private void registerFacebookUser(final String firstName, final String lastName, final String facebookId, final String accessToken, boolean canUseData, boolean receiveMarketing) {
        List<Credential> credentials = getCredentials(accessToken, facebookId);

        sdkHelper.registerUser(credentials, firstName, lastName, canUseData, receiveMarketing, new PepperSdkHelper.OnResponseListener<UserRegistrationResponse>() {
            @Override
            public void onSuccess(UserRegistrationResponse response) {
                // The activation event is posted before the second login attempt starts.
                eventBus.post(new PepperEventBus.AcountActivationSuccess());
                loginFacebookUser(facebookId, accessToken, firstName, lastName, canUseData, receiveMarketing);
            }

            @Override
            public void onError(String errorMessage) {
                if (view != null) {
                    // The registration error message goes to the view unchanged.
                    view.showFacebookRegistrationError(errorMessage);
                }
            }
        }, loadingManager.showLoading("Logging in..."));
    }

    private List<Credential> getCredentials(String accessToken, String facebookId) {
        // The Facebook id and token travel to the backend as a single credential marked with the
        // FACEBOOK provider.
        Credential credential = new Credential();
        credential.setId(facebookId);
        credential.setToken(accessToken);
        credential.setProvider("FACEBOOK");

        List<Credential> credentials = new ArrayList<>();
        credentials.add(credential);

        return credentials;
    }
}
