package com.elnono.tenants.tenantname.managers;

import android.util.Log;

import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Sends the push token to the platform once a user is logged in. */
@Singleton
public class FcmTokenManager {

    private final PepperSdkHelper sdkHelper;
    private final PepperStorageHelper storageHelper;
    private String pendingToken;

    @Inject
    public FcmTokenManager(PepperSdkHelper sdkHelper, PepperStorageHelper storageHelper, Bus eventBus) {
        this.sdkHelper = sdkHelper;
        this.storageHelper = storageHelper;
        eventBus.register(this);
    }

    public void sendTokenToServer(String token) {
        pendingToken = token;
        if (storageHelper.isUserLoggedIn()) {
            sendPendingToken();
        }
    }

    @Subscribe
    public void onLoginSuccess(PepperEventBus.LoginSuccess event) {
        if (pendingToken != null) {
            sendPendingToken();
        }
    }

    private void sendPendingToken() {
        final String token = pendingToken;
        pendingToken = null;
        sdkHelper.updatePushToken(token, new PepperSdkHelper.OnResponseListener<Void>() {
            @Override
            public void onSuccess(Void response) {
            }

            @Override
            public void onError(String errorMessage) {
                Log.w("FcmTokenManager", "Push token not sent: " + errorMessage);
                pendingToken = token;
            }
        }, null);
    }
}
