/*
 * sendTokenToServer stores every new token and sends it at once when a user is logged in.
 * Otherwise the stored token waits for the LoginSuccess event that LoginPresenter posts after a
 * login. Both paths end in sendStoredToken, which reads the token back from storage; failures are
 * only logged.
 */
package com.elnono.tenants.tenantname.managers;

import android.util.Log;

import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Keeps the push token and sends it to the platform while a user is logged in and after every login. */
@Singleton
public class FcmTokenManager {

    private final PepperSdkHelper sdkHelper;
    private final PepperStorageHelper storageHelper;

    @Inject
    public FcmTokenManager(PepperSdkHelper sdkHelper, PepperStorageHelper storageHelper, Bus eventBus) {
        this.sdkHelper = sdkHelper;
        this.storageHelper = storageHelper;
        // Registered in the constructor, so LoginSuccess events arrive from the moment the
        // singleton is created.
        eventBus.register(this);
    }

    public void sendTokenToServer(String token) {
        // Stored first, so a token that arrives before login is still there for onLoginSuccess.
        storageHelper.storePushToken(token);
        if (storageHelper.isUserLoggedIn()) {
            sendStoredToken();
        }
    }

    @Subscribe
    public void onLoginSuccess(PepperEventBus.LoginSuccess event) {
        // With no stored token there is nothing to send yet; the next sendTokenToServer call will
        // send it.
        if (storageHelper.getPushToken() != null) {
            sendStoredToken();
        }
    }

    private void sendStoredToken() {
        sdkHelper.updatePushToken(storageHelper.getPushToken(), new PepperSdkHelper.OnResponseListener<Void>() {
            @Override
            public void onSuccess(Void response) {
            }

            @Override
            public void onError(String errorMessage) {
                Log.w("FcmTokenManager", "Push token not sent: " + errorMessage);
            }
        }, null);
    }
}
