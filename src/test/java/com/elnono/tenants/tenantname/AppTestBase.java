/*
 * Base for Robolectric tests that run the real app against a local PlatformServer. Before each
 * test it starts the server from a seed file, points PepperSdk at it and registers the content
 * providers; after each test it stops the server. Subclasses log in, launch activities and call
 * idle, which waits until OkHttp has no running calls and the main looper has nothing due.
 */
package com.elnono.tenants.tenantname;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.facebook.internal.FacebookInitProvider;
import com.squareup.picasso.PicassoProvider;
import com.ssmctech.peppersdk.PepperSdk;
import com.ssmctech.peppersdk.model.users.UserLoginResponse;

import java.io.File;
import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformServer;

/** The real app (TenantApplication from the manifest, its graph) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected PlatformServer server;

    @Before
    public void startServerAndHost() {
        // Port 0 lets the server pick a free port; url() gives the address actually bound.
        server = PlatformServer.start(0, new File("stubs/seed.json"));
        // Set before any activity launches, so every SDK request in the test goes to this server.
        PepperSdk.setUrl(server.url());
        // The host's part: Android starts the manifest's content providers, Robolectric doesn't.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.elnono.tenants.tenantname.com.squareup.picasso");
        // Each provider is created under its manifest authority, as Android would do at app start.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.elnono.tenants.tenantname.FacebookInitProvider");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in on the platform and stores the login as the app's login screens do. */
    protected void login(String email, String password) {
        // Writes to the same storage the app reads, so later launches find a logged-in user.
        PepperStorageHelper storage = new PepperStorageHelper(RuntimeEnvironment.getApplication());
        // An array so the anonymous listener can set the flag.
        boolean[] done = {false};
        new PepperSdkHelper().userLogin(email, password, false, new PepperSdkHelper.OnResponseListener<UserLoginResponse>() {
            @Override
            public void onSuccess(UserLoginResponse response) {
                storage.storeIsUserLoggedIn(true);
                storage.storeToken(response.getId());
                storage.storeUserId(response.getUserId());
                storage.storeTenantId(response.getTenantId());
                storage.storeUser(response.getUser());
                done[0] = true;
            }

            @Override
            public void onError(String errorMessage) {
                // Any login error fails the test with the error text.
                throw new AssertionError(errorMessage);
            }
        }, null);
        idle();
        // Fails when idle settled without the success callback having run.
        assertTrue(done[0]);
    }

    /** Waits for the HTTP answers and runs the main looper until nothing more is due. */
    protected void idle() {
        // At most 1000 rounds with a 10 ms sleep each, roughly 10 seconds plus looper time, before
        // giving up.
        for (int i = 0; i < 1000; i++) {
            int running = runningCalls();
            shadowOf(Looper.getMainLooper()).idle();
            // Calls are counted before and after draining the looper, because looper tasks can
            // start new calls. Only two zeros in the same round end the wait.
            if (running == 0 && runningCalls() == 0) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("HTTP calls still running");
    }

    protected <A extends Activity> A launch(Class<A> activityClass, Intent intent) {
        // setup() drives the activity through create, start, post-create, resume and visible; idle
        // then lets the requests it started finish.
        A activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    private static int runningCalls() {
        try {
            // Reads PepperSdk's private static OkHttpClient field named client; get(null) works
            // because the field is static.
            Field client = PepperSdk.class.getDeclaredField("client");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(null)).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
