/*
 * Tests MainActivity's home screen against the server's seeded locations: the location carousel
 * and distance label driven by simulated GPS fixes, the messages pager, and the three main buttons
 * for check-in, pre-order and top-up with the dialogs they raise. home() logs in, marks onboarding
 * as shown, grants fine location and launches MainActivity, optionally feeding a fix afterwards.
 * The other helpers read the home fragment, the distance label and the dialog tagged
 * "CustomDialog" from the activity's fragment manager. Ranged beacons are kept in a static set on
 * BeaconMonitoringManager, so it is cleared after every test to keep tests independent.
 */
package com.elnono.tenants.tenantname.features.main.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnono.tenants.tenantname.AppTestBase;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.features.main.MainActivity;
import com.elnono.tenants.tenantname.managers.BeaconMonitoringManager;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialogType;
import com.estimote.coresdk.recognition.packets.Beacon;
import com.ssmctech.peppersdk.PepperSdk;
import com.ssmctech.peppersdk.model.messages.Message;
import com.ssmctech.peppersdk.model.payment.PaymentMethod;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class HomeTest extends AppTestBase {
    /**
     * Latitude and longitude pairs in degrees; FAR lies about 5.2 km from Covent Garden (0.0217
     * degrees south, 0.066 degrees west), the closest of the three.
     */
    private static final double[] COVENT = {51.5117, -0.124}, SHOREDITCH = {51.5265, -0.078}, BRIXTON = {51.4613, -0.1145}, FAR = {51.49, -0.19};
    private MainActivity activity;

    private void home(String email, String password, double[] at) {
        login(email, password);
        // Both the onboarding flag and the permission are set before launch, so the activity
        // starts with them in place.
        storage().storeOnboardingDisplayed(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = launch(MainActivity.class, null);
        if (at != null) fix(at);
    }

    private void fix(double[] at) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(at[0]);
        l.setLongitude(at[1]);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31)); // the app asks for a fix at most every 30 s
        // Time fields are stamped after the 31 s idle, so the fix carries the current clock and
        // elapsed time at the moment it is delivered.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // simulateLocation hands the fix to the listeners registered with the shadow
        // LocationManager.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        idle();
    }

    private PepperStorageHelper storage() {
        return new PepperStorageHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Stores a card payment method parsed from lenient JSON; tests call it before home() so the
     * card is on file when the screen loads.
     */
    private void card() {
        storage().storeRegisteredPaymentMethod(PepperSdk.gson().fromJson("{methodType:'CARD'}", PaymentMethod.class));
    }

    private HomeFragment homeFragment() {
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private String label() {
        return ((TextView) activity.findViewById(R.id.distanceTextView)).getText().toString();
    }

    private void click(int button) {
        activity.findViewById(button).performClick();
        idle();
    }

    /**
     * dialogType returns the serializable "type" argument the dialog was created with; both
     * helpers throw if no dialog with that tag is showing.
     */
    private Fragment dialog() {
        return activity.getSupportFragmentManager().findFragmentByTag("CustomDialog");
    }

    private Object dialogType() {
        return dialog().getArguments().getSerializable("type");
    }

    private String dialogText() {
        return ((TextView) dialog().getView().findViewById(R.id.dialogText)).getText().toString();
    }

    private void press(int dialogButton) {
        dialog().getView().findViewById(dialogButton).performClick();
        idle();
    }

    @After
    public void noBeacons() {
        BeaconMonitoringManager.currentlyRangedBeacons.clear();
    }

    @Test
    public void fixesReorderCarouselAndSetDistanceLabel() {
        // 0.01 degrees of latitude is about 1.11 km, which is 0.69 mi and shows as 0.7 mi once
        // rounded to one decimal.
        home("anna@example.com", "coffee123", new double[]{COVENT[0] + 0.01, COVENT[1]}); // 1.1 km north
        assertEquals("Covent Garden", homeFragment().getCarouselLocations().get(0).getTitle());
        assertEquals("You are 0.7 mi from Covent Garden", label());
        // 0.02 degrees north of Shoreditch is about 2.22 km, or 1.38 mi, shown as 1.4 mi, and
        // Shoreditch moves to the front of the carousel.
        fix(new double[]{SHOREDITCH[0] + 0.02, SHOREDITCH[1]});
        assertEquals("Shoreditch", homeFragment().getCarouselLocations().get(0).getTitle());
        assertEquals("You are 1.4 mi from Shoreditch", label());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void messagesAdvanceAfterTenSeconds() throws InterruptedException {
        home("anna@example.com", "coffee123", null);
        ViewPager messages = activity.findViewById(R.id.messagesViewPager);
        View page = messages.getChildAt(0);
        TextView title = page.findViewById(R.id.messageTitle);
        // Polls up to 500 times with a real 10 ms sleep each, about 5 s at most, running the main
        // looper after each sleep so the bitmap Picasso delivers gets set.
        for (int i = 0; i < 500 && ((ImageView) page.findViewById(R.id.messageBanner)).getDrawable() == null; i++) {
            Thread.sleep(10); // Picasso loads the image on its own threads
            shadowOf(getMainLooper()).idle();
        }
        // Layout uses the test's 360x640 dp screen qualifier, so the title's measured height and
        // position are those of that screen.
        assertTrue(title.getHeight() >= title.getLineHeight() && title.getBottom() <= page.getHeight()); // the title is shown whole
        // After 9 s the pager is still on page 0; one more second, 10 s in all, moves it to page
        // 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(0, messages.getCurrentItem());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, messages.getCurrentItem());
        // After replacing the list with a single message, the pager's first child shows that
        // message's title.
        homeFragment().updateMessages(Collections.singletonList(PepperSdk.gson().fromJson("{_id:'m9',title:'Quiz night'}", Message.class)));
        idle();
        assertEquals("Quiz night", ((TextView) messages.getChildAt(0).findViewById(R.id.messageTitle)).getText().toString());
    }

    @Test
    public void geoCheckInFiveKilometresAwayIsTooFar() {
        home("anna@example.com", "coffee123", FAR);
        click(R.id.buttonOne);
        assertEquals(CustomDialogType.DIALOG_UNABLE_TO_CHECKIN, dialogType());
    }

    @Test
    public void beaconCheckInWhenFarByGeo() {
        home("anna@example.com", "coffee123", FAR);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Adds the beacon with that UUID, major 100 and minor 1 to the ranged set, with Bluetooth
        // on, so check-in succeeds even though the GPS fix is too far away.
        BeaconMonitoringManager.currentlyRangedBeacons.add(new Beacon(UUID.fromString("B9407F30-F5F8-466E-AFF9-25556B57FE6D"), 100, 1));
        click(R.id.buttonOne);
        assertEquals("You are checked in at Covent Garden", label());
    }

    @Test
    public void notNearestOffersBothAndChecksInAtNearest() {
        home("anna@example.com", "coffee123", COVENT);
        ((ViewPager) activity.findViewById(R.id.locationsViewPager)).setCurrentItem(2);
        click(R.id.buttonOne);
        assertEquals(CustomDialogType.DIALOG_NOT_NEAREST_LOC, dialogType());
        press(R.id.dialogButtonTwo);
        assertEquals("You are checked in at Covent Garden", label());
    }

    /**
     * Returns the drawable of the barcode dialog's image, or null when the dialog shows none.
     */
    private Drawable offlineCheckInBarcode() {
        click(R.id.buttonOne);
        return ((ImageView) activity.getSupportFragmentManager().findFragmentByTag("BarcodeDialog").getView().findViewById(R.id.barcodeImage)).getDrawable();
    }

    @Test
    public void offlineCheckInShowsThePhoneAsBarcodeAndNoneWithoutPhone() throws IOException {
        home("anna@example.com", "coffee123", BRIXTON);
        assertNotNull(offlineCheckInBarcode());
        // Signed up in the app: the platform holds no phone number.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "users").post(RequestBody.create(PepperSdk.JSON,
                "{credentials:[{id:'eve@example.com',token:'secret1',provider:'EMAIL'}],firstName:'Eve',lastName:'Ray'}")).build()).execute();
        home("eve@example.com", "secret1", BRIXTON);
        assertNull(offlineCheckInBarcode());
    }

    @Test
    public void noPhotoThenChosenPhotoThenCheckIn() {
        // This account has no photo, so check-in first asks for one; button three opens a content
        // picker.
        home("ben@example.com", "tea456", COVENT);
        click(R.id.buttonOne);
        assertEquals(CustomDialogType.DIALOG_ADD_PHOTO, dialogType());
        press(R.id.dialogButtonThree);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // An 8x8 PNG registered under a content Uri becomes the chosen photo once the picker
        // result carries that Uri back.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/1");
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
        click(R.id.buttonOne);
        assertEquals("You are checked in at Covent Garden", label());
    }

    @Test
    public void preOrderWithoutCardAsksForOne() {
        home("ben@example.com", "tea456", COVENT);
        // This account has no card in storage, so pre-order asks for one.
        click(R.id.buttonTwo);
        assertEquals(CustomDialogType.DIALOG_START_PREORDER_NO_CARD, dialogType());
    }

    @Test
    public void preOrderWhereUnavailableOffersAlternative() {
        card();
        home("anna@example.com", "coffee123", BRIXTON);
        click(R.id.buttonTwo);
        assertEquals(CustomDialogType.DIALOG_NEAREST_PRE_ORDER, dialogType());
        // Brixton does not offer ordering ahead, and the dialog points to Covent Garden instead.
        assertEquals("Ordering ahead is not available at Brixton. You can order from Covent Garden instead.", dialogText());
    }

    @Test
    public void preOrderOpensPreOrderActivity() {
        card();
        home("anna@example.com", "coffee123", COVENT);
        click(R.id.buttonTwo);
        assertEquals("com.elnono.tenants.tenantname.features.preorder.PreOrderActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void topUpDeclinedUntilChargingIsOn() {
        card();
        home("anna@example.com", "coffee123", COVENT);
        click(R.id.buttonThree);
        // Button two confirms the top-up; while charging is disabled on the server the 10.00
        // payment is declined.
        press(R.id.dialogButtonTwo);
        assertEquals(CustomDialogType.DIALOG_TOP_UP_ERROR, dialogType());
        assertEquals("The card payment of 10.00 was declined", dialogText());
        press(R.id.dialogButtonOne);
        // With charging enabled, the same steps succeed and the button's subtitle shows the new
        // balance.
        server.setChargingEnabled(true);
        click(R.id.buttonThree);
        press(R.id.dialogButtonTwo);
        assertEquals(CustomDialogType.DIALOG_TOP_UP_SUCCESS, dialogType());
        assertEquals("£20.00", ((TextView) activity.findViewById(R.id.buttonThree).findViewById(R.id.subtitle)).getText().toString());
    }
}
