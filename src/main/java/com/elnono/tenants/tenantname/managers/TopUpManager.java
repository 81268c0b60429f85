/*
 * Starts a card top-up and races it against a timer on the main looper. Whichever comes first, the
 * SDK answer or the time-out, reports to the callback, and the other is ignored. Each call has its
 * own flag and time-out runnable, so overlapping top-ups on this singleton never cancel each
 * other's timers.
 */
package com.elnono.tenants.tenantname.managers;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.ssmctech.peppersdk.model.users.User;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Tops the balance up from the registered card; an answer later than the tenant's time-out is a time-out. */
@Singleton
public class TopUpManager {

    public interface TopUpResolutionCallback {
        void onTopUpSuccess(int amount);

        void onTopUpError(String message);

        void onTopUpTimeOut();
    }

    private final PepperSdkHelper sdkHelper;
    private final Resources resources;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Inject
    public TopUpManager(PepperSdkHelper sdkHelper, Resources resources) {
        this.sdkHelper = sdkHelper;
        this.resources = resources;
    }

    /** methodType: the registered payment method's type; the platform charges the user's registered card. */
    public void topUp(String methodType, int amount, TopUpResolutionCallback callback) {
        // A one-element array lets the lambda and the listener share a mutable flag.
        boolean[] timedOut = {false};
        Runnable timeOut = () -> {
            timedOut[0] = true;
            callback.onTopUpTimeOut();
        };
        // The resource value is in seconds; for example, 30 gives a 30000 ms delay.
        handler.postDelayed(timeOut, resources.getInteger(R.integer.payments_topupTimeout) * 1000L);
        sdkHelper.topUp(amount, new PepperSdkHelper.OnResponseListener<User>() {
            @Override
            public void onSuccess(User response) {
                // An answer arriving after the time-out is dropped, so the callback hears only one
                // outcome.
                if (timedOut[0]) return;
                // Cancels this call's timer only; removeCallbacks matches this exact runnable.
                handler.removeCallbacks(timeOut);
                callback.onTopUpSuccess(amount);
            }

            @Override
            public void onError(String errorMessage) {
                if (timedOut[0]) return;
                handler.removeCallbacks(timeOut);
                callback.onTopUpError(errorMessage);
            }
        }, null);
    }
}
