package com.elnono.tenants.tenantname.data.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import com.ssmctech.peppersdk.PepperSdk;
import com.ssmctech.peppersdk.model.locations.Location;
import com.ssmctech.peppersdk.model.locations.LocationsResponse;
import com.ssmctech.peppersdk.model.users.UserLoginResponse;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PepperSdkHelperTest {
    private PlatformServer server;
    private final PepperSdkHelper helper = new PepperSdkHelper();
    private final List<Object> answers = new ArrayList<>();
    private int dismissed;
    private final DialogInterface loading = new DialogInterface() {
        @Override public void cancel() {}
        @Override public void dismiss() { dismissed++; }
    };

    private <T> PepperSdkHelper.OnResponseListener<T> listener() {
        return new PepperSdkHelper.OnResponseListener<T>() {
            @Override public void onSuccess(T response) { answers.add(response); }
            @Override public void onError(String errorMessage) { answers.add(errorMessage); }
        };
    }

    private Object await() throws InterruptedException {
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, dismissed);
        dismissed = 0;
        return answers.remove(0);
    }

    @Before
    public void startServer() {
        server = PlatformServer.start(0, new File("stubs/seed.json"));
        PepperSdk.setUrl(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void seededUserLogsInAndGetsNearestLocationsFirst() throws Exception {
        helper.userLogin("anna@example.com", "coffee123", false, listener(), loading);
        UserLoginResponse login = (UserLoginResponse) await();
        assertEquals("Anna", login.getUser().getFirstName());
        assertNotNull(login.getId());

        android.location.Location nearBrixton = new android.location.Location("gps");
        nearBrixton.setLatitude(51.462);
        nearBrixton.setLongitude(-0.115);
        helper.getLocations(nearBrixton, 2, listener(), loading);
        List<Location> locations = ((LocationsResponse) await()).getLocations();
        assertEquals(2, locations.size());
        assertEquals("loc-brixton", locations.get(0).get_id());
        assertEquals("loc-covent", locations.get(1).get_id());
    }

    @Test
    public void wrongPasswordGivesServersMessage() throws Exception {
        helper.userLogin("anna@example.com", "wrong", false, listener(), loading);
        assertEquals("Incorrect email or password", await());
    }
}
