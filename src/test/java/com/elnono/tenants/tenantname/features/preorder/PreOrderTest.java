/*
 * Drives the pre-order screens through their UI under Robolectric, the way a shopper would. Each
 * test logs in a seeded user, loads a location through PepperSdkHelper, launches PreOrderActivity
 * with that location and then clicks texts that are on screen. The helpers find a TextView by text
 * prefix, searching the newest showing dialog before the activity. They click its nearest
 * clickable ancestor and idle after each click, so the next text is looked up on whatever the
 * previous click opened. placeOrder checks out one croissant, activeOrder then swaps in
 * ActiveOrderFragment, and the tests step that fragment by advancing the main looper's clock.
 */
package com.elnono.tenants.tenantname.features.preorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnono.tenants.tenantname.AppTestBase;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.features.main.payments.PaymentMethodsFragment;
import com.elnono.tenants.tenantname.features.preorder.activeorder.ActiveOrderFragment;
import com.elnono.tenants.tenantname.services.fcm.PepperFcmService;
import com.google.gson.JsonObject;
import com.ssmctech.peppersdk.PepperSdk;
import com.ssmctech.peppersdk.model.locations.Location;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class PreOrderTest extends AppTestBase {
    /**
     * The activity under test, replaced on every open, so a test that opens twice asserts on the
     * second activity.
     */
    private PreOrderActivity a;
    /**
     * Filled only by the success callback in open and never cleared, so a failed lookup leaves the
     * previous value in place; activeOrder passes it to ActiveOrderFragment.
     */
    private Location location;

    private void open(String email, String password, String locationId) {
        login(email, password);
        // onError is empty, so a failed lookup shows up later as a wrong or missing location
        // extra, not here.
        new PepperSdkHelper().getLocationDetails(locationId, new PepperSdkHelper.OnResponseListener<Location>() {
            public void onSuccess(Location l) { location = l; }
            public void onError(String e) { }
        }, null);
        // launch reads location after this idle(), so the lookup's answer must have been delivered
        // by then.
        idle();
        a = launch(PreOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), PreOrderActivity.class).putExtra("location", location));
    }

    private void anna() { open("anna@example.com", "coffee123", "loc-covent"); }

    /**
     * Depth-first and in child order: the view itself is tested before its children, and the first
     * TextView whose text starts with the prefix wins. For example "Tip" matches both a plain
     * "Tip" button and "Tip (0.00%): £1.00", and whichever comes first in the tree is returned.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Newest shown dialog first, then the activity. */
    private TextView find(String text) {
        // Dialogs that were shown and later dismissed stay in this list, so the isShowing check
        // below skips them. Searching from the end puts the most recent dialog first.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View v = dialogs.get(i).isShowing() ? find(dialogs.get(i).getWindow().getDecorView(), text) : null;
            if (v != null) return (TextView) v;
        }
        // Returns null when nothing matches, which the assertNull checks rely on.
        return (TextView) find(a.getWindow().getDecorView(), text);
    }

    /**
     * Every text must be on screen when its turn comes, because a null from find would fail the
     * parent climb. The clicked label is often a plain TextView inside a clickable row, so the
     * climb clicks the row. The idle() after each click lets the opened dialog or screen settle
     * before the next text is searched.
     */
    private void click(String... texts) {
        for (String text : texts) {
            View v = find(text);
            while (!v.isClickable()) v = (View) v.getParent();
            v.performClick();
            idle();
        }
    }

    private String text(String prefix) { return find(prefix).getText().toString(); }

    @Test
    public void foregroundMessageShowsItsDialogHere() {
        anna();
        // Starts the FCM service with a "message" extra (create, then startCommand with flags 0
        // and start id 1), while PreOrderActivity is in the foreground.
        Robolectric.buildService(PepperFcmService.class, new Intent(a, PepperFcmService.class).putExtra("message", "Happy hour at five")).create().startCommand(0, 1);
        idle();
        // find searches both the dialogs and the activity, so this passes wherever the text
        // appears over this screen.
        assertNotNull(find("Happy hour at five"));
    }

    @Test
    public void closedLocationAnswersWithClosedDialog() {
        // Same user as anna(), but at the second seeded location, which the assertion expects to
        // be closed.
        open("anna@example.com", "coffee123", "loc-shoreditch");
        click("Coffee", "Espresso");
        assertNotNull(find("This location is closed"));
    }

    @Test
    public void filterNarrowsTheMenu() {
        anna();
        // Menu items are clicked through the activity shadow, so no toolbar view has to be found;
        // each click is followed by idle() by hand because it does not go through click().
        shadowOf(a).clickMenuItem(R.id.action_filters);
        idle();
        click("gluten-free");
        shadowOf(a).clickMenuItem(R.id.action_done);
        idle();
        // The gluten-free filter removes the whole Coffee category and, inside Food, keeps Banana
        // bread but drops Croissant.
        assertNull(find("Coffee"));
        click("Food");
        assertNotNull(find("Banana bread"));
        assertNull(find("Croissant"));
    }

    @Test
    public void productDetailsAddTwoWithTheCounter() {
        anna();
        // Opening the product, picking an option and pressing "+" once gives a quantity of two,
        // which the basket line shows together with the option.
        click("Coffee", "Latte", "Extra shot", "+", "Add to basket");
        assertNotNull(find("2 x Latte (Extra shot)"));
    }

    @Test
    public void basketTotalsFollowQuantityRewardTipsAndTax() {
        anna();
        click("Food", "Croissant");
        assertEquals("Tax: £0.20", text("Tax"));
        assertEquals("Total: £2.95", text("Total"));
        // "Add" accepts the offered Espresso (see complementIsOffered). The basket row then opens
        // a dialog whose "+" takes the croissants to two, so £7.81 covers two croissants and one
        // espresso.
        click("Add", "1 x Croissant", "+", "OK");
        assertEquals("Total: £7.81", text("Total"));
        click("Tap to use a reward");
        // The reward picker is an AlertDialog list, so its first item is clicked through the
        // shadow and not by text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals("Total: £6.11", text("Total"));
        click("Tip");
        // The tip field is found by its current text: first "10.0", and after the tip of 1 has
        // been applied, "1.0". "Amount" applies the value as money and "%" applies it as a
        // percentage.
        find("10.0").setText("1");
        click("Amount");
        assertEquals("Total: £6.40", text("Total"));
        click("Tip");
        find("1.0").setText("20");
        click("%");
        assertEquals("Total: £6.82", text("Total"));
    }

    @Test
    public void absoluteTipOnAnEmptiedBasket() {
        anna();
        click("Food", "Croissant", "No, thanks", "Tip");
        find("10.0").setText("1");
        // The only item is removed by stepping its quantity down to zero after a fixed tip of 1
        // has been set.
        click("Amount", "1 x Croissant", "-", "OK");
        // The fixed £1.00 stays on the emptied basket, and the percentage beside it reads 0.00%.
        assertEquals("Tip (0.00%): £1.00", text("Tip"));
    }

    @Test
    public void complementIsOffered() {
        anna();
        click("Food", "Croissant");
        assertNotNull(find("Would you like Espresso with your Croissant?"));
        click("Add");
        assertNotNull(find("1 x Espresso"));
    }

    /**
     * "No, thanks" declines the Espresso offer, so the order holds a single croissant;
     * prepayCheckoutWithEnoughBalancePlacesTheOrder shows that anna's balance covers it.
     */
    private void placeOrder() {
        anna();
        click("Food", "Croissant", "No, thanks", "Checkout", "Place order");
    }

    @Test
    public void prepayCheckoutWithEnoughBalancePlacesTheOrder() {
        placeOrder();
        assertNotNull(find("Your order has been placed"));
        // Placing the order stores its id; the active-order tests read it back from here.
        assertNotNull(new PepperStorageHelper(a).getCurrentOrderId());
        click("OK");
        assertTrue(a.isFinishing());
    }

    @Test
    public void checkoutWithoutCardAsksForOne() {
        // The second seeded user has no saved card, so checkout stops at the card prompt instead
        // of placing the order.
        open("ben@example.com", "tea456", "loc-covent");
        click("Food", "Croissant", "No, thanks", "Checkout");
        assertNotNull(find("Add a payment card to continue."));
        click("Add card");
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof PaymentMethodsFragment);
    }

    @Test
    public void checkoutWithTooLittleBalanceOffersTopUp() {
        anna();
        // Three "+" clicks make four croissants, which the assertion expects to be more than
        // anna's balance, so a top-up is offered.
        click("Food", "Croissant", "No, thanks", "1 x Croissant", "+", "+", "+", "OK", "Checkout");
        assertNotNull(find("How much would you like to add"));
    }

    private void activeOrder() {
        placeOrder();
        // commitNow attaches the fragment synchronously, so its views exist before idle() and the
        // assertions.
        a.getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, ActiveOrderFragment.newInstance(location)).commitNow();
        idle();
    }

    @Test
    public void activeOrderShowsPendingThenReadyTime() {
        activeOrder();
        // Read by view id, not by prefix, because the text changes between the two checks.
        assertEquals("Your order has not yet been confirmed by the location.", ((TextView) a.findViewById(R.id.timeLeftText)).getText().toString());
        server.confirmOrder(new PepperStorageHelper(a).getCurrentOrderId());
        // Advances the paused main looper by three seconds so that work the fragment scheduled in
        // that time runs and picks up the order that the server now marks as confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idle();
        assertEquals("Your order should be ready in 10 to 20 minutes", ((TextView) a.findViewById(R.id.timeLeftText)).getText().toString());
    }

    @Test
    public void expiredOrderLeavesAndStopsPolling() {
        // Runs once unconfirmed and once confirmed; each pass calls activeOrder again, which logs
        // in and launches a fresh activity.
        for (boolean confirmed : new boolean[]{false, true}) {
            activeOrder();
            String id = new PepperStorageHelper(a).getCurrentOrderId();
            if (confirmed) server.confirmOrder(id);
            // The server's private orders map is reached by reflection so that the stored order's
            // "updated" time can be moved back one hour (3600000 ms), serialized with the SDK's
            // own Gson.
            Map<String, JsonObject> orders = ReflectionHelpers.getField(server, "orders");
            orders.get(id).add("updated", PepperSdk.gson().toJsonTree(new Date(new Date().getTime() - 3600000)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            idle();
            assertTrue(a.isFinishing());
            // A next scheduled task time of ZERO here means the main looper has nothing left
            // pending, so the fragment left no repeating work behind after finishing.
            assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        }
    }

    @Test
    public void directionsBuildTheMapsIntent() {
        activeOrder();
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "Maps");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("google.navigation");
        // Registers a handler for ACTION_VIEW with the navigation scheme, so the intent built by
        // "Directions" resolves to an activity.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(maps, filter);
        click("Directions");
        assertEquals("google.navigation:q=51.5117,-0.124&mode=w", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void newOrderReopensTheMenu() {
        activeOrder();
        click("New order");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PreOrderActivity.class.getName(), next.getComponent().getClassName());
        // The new order keeps the current location, passed back as a Serializable extra.
        assertEquals("loc-covent", ((Location) next.getSerializableExtra("location")).get_id());
    }
}
