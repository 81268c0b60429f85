/*
 * Tests the loyalty screens reached from MainActivity's navigation drawer: activity history,
 * rewards, donations, the loyalty card, user details and vouchers. Data is set up by logging in or
 * by calling PepperSdkHelper directly against the server; open() then launches MainActivity,
 * selects a drawer item and returns the view of the fragment placed in the content frame. Dialogs
 * are read from that fragment's child fragment manager, and dialog(true) returns the text and also
 * presses confirm, so successive calls walk a confirm-then-result sequence.
 */
package com.elnono.tenants.tenantname.features.main.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnono.tenants.tenantname.AppTestBase;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.features.main.MainActivity;
import com.elnono.tenants.tenantname.features.main.history.details.HistoryItemDetailsFragment;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoyaltyTest extends AppTestBase {
    private final PepperSdkHelper sdk = new PepperSdkHelper();
    private MainActivity main;

    /**
     * Ignores every success and fails the test on any error; calls below pass it through a raw
     * cast to fit listeners of other response types.
     */
    private final PepperSdkHelper.OnResponseListener<Object> ok = new PepperSdkHelper.OnResponseListener<Object>() {
        @Override public void onSuccess(Object response) {}
        @Override public void onError(String errorMessage) { throw new AssertionError(errorMessage); }
    };

    private View open(int navId) {
        main = launch(MainActivity.class, null);
        main.onNavigationItemSelected(((android.support.design.widget.NavigationView) main.findViewById(R.id.navigationView)).getMenu().findItem(navId));
        idle();
        return fragment().getView();
    }

    private Fragment fragment() {
        return main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** The newest dialog of the current screen: its text, then a press on button two (confirm) if asked. */
    private String dialog(boolean confirm) {
        // Looks in the current fragment's child fragment manager; with no such dialog, d is null
        // and the getView call throws.
        CustomDialog d = (CustomDialog) fragment().getChildFragmentManager().findFragmentByTag("CustomDialog");
        String text = text(d.getView(), R.id.dialogText);
        if (confirm) click(d.getView(), R.id.dialogButtonTwo);
        return text;
    }

    /**
     * Only pages the pager has already created are children, so a page away from the current one
     * must be scrolled to before it can be found.
     */
    private View page(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.pageTitle).equals(title)) return pager.getChildAt(i);
        }
        throw new AssertionError("no page " + title);
    }

    /**
     * RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at 480x2000 px first; a position outside that area yields null.
     */
    private String row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.actionsList);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return text(list.findViewHolderForAdapterPosition(position).itemView, R.id.actionTitle);
    }

    @Test
    public void historyListsActionsNewestFirstAndOpensDetails() throws Exception {
        login("anna@example.com", "coffee123");
        sdk.checkIn("loc-covent", (PepperSdkHelper.OnResponseListener) ok, null);
        idle();
        // The 5 ms sleep gives the redemption a later timestamp than the check-in, so newest-first
        // order is certain: the reward in row 0, the check-in in row 1.
        Thread.sleep(5);
        sdk.redeemReward(100, "free-coffee", (PepperSdkHelper.OnResponseListener) ok, null);
        idle();
        View history = open(R.id.nav_activity);
        assertEquals("Reward: Free coffee", row(history, 0));
        assertEquals("Checked in at Covent Garden", row(history, 1));

        ((RecyclerView) history.findViewById(R.id.actionsList)).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertTrue(fragment() instanceof HistoryItemDetailsFragment);
        assertEquals("Checked in at Covent Garden", text(fragment().getView(), R.id.detailsTitle));
        assertTrue(text(fragment().getView(), R.id.detailsText).contains("Covent Garden"));
    }

    @Test
    public void pullToRefreshReloadsHistory() throws Exception {
        login("anna@example.com", "coffee123");
        View history = open(R.id.nav_activity);
        // The list starts empty; the voucher is then redeemed behind the screen's back, so only a
        // refresh can show it.
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.actionsList)).getAdapter().getItemCount());
        sdk.redeemVoucher("SUMMER50", (PepperSdkHelper.OnResponseListener) ok, null);
        idle();
        // SwipeRefreshLayout keeps its listener in the private field mListener, read by reflection
        // so onRefresh can be called as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        idle();
        assertEquals("Voucher: Summer voucher", row(history, 0));
    }

    @Test
    public void rewardIsRedeemedAfterConfirmationAndPointsFall() {
        login("anna@example.com", "coffee123");
        ViewPager pager = open(R.id.nav_rewards).findViewById(R.id.viewPager);
        assertTrue(text(page(pager, "Free coffee"), R.id.pageText).contains("You have 120 points"));
        click(page(pager, "Free coffee"), R.id.pageButton);
        assertEquals("Redeem Free coffee for 100 points?", dialog(true));
        assertEquals("Free coffee is ready to use on your next order.", dialog(false));
        // 120 points minus the reward's 100 leaves 20, and the ready count rises from 1 to 2.
        assertTrue(text(page(pager, "Free coffee"), R.id.pageText).contains("You have 20 points.\nReady to use: 2"));
    }

    @Test
    public void pointsAreDonatedToTheCause() {
        login("anna@example.com", "coffee123");
        ViewPager pager = open(R.id.nav_rewards).findViewById(R.id.viewPager);
        // The donation page sits at index 2; moving there makes the pager create it.
        pager.setCurrentItem(2);
        idle();
        View donate = page(pager, "Give your points");
        ((TextView) donate.findViewById(R.id.pagePoints)).setText("30");
        click(donate, R.id.pageButton);
        assertTrue(dialog(true).startsWith("Donate 30 points to Community Kitchen?"));
        assertEquals("Thank you! Your points went to Community Kitchen.", dialog(false));
        assertEquals("Donate some of your 90 points to a good cause.", text(page(pager, "Give your points"), R.id.pageText));
    }

    @Test
    public void loyaltyCardShowsPointsAndTogglesTerms() {
        login("anna@example.com", "coffee123");
        View card = open(R.id.nav_card);
        assertEquals("120 points", text(card, R.id.cardPoints));
        assertEquals("Rewards ready: 1", text(card, R.id.stackedLabel));
        click(card, R.id.cardsContainer);
        assertEquals(View.VISIBLE, card.findViewById(R.id.termsContainer).getVisibility());
        click(card, R.id.hideTermsButton);
        assertEquals(View.GONE, card.findViewById(R.id.termsContainer).getVisibility());
    }

    @Test
    public void userDetailsSubmitOnChangeAndConfirmedBirthdateSent() {
        login("ben@example.com", "tea456");
        View details = open(R.id.nav_details);
        TextView firstName = details.findViewById(R.id.firstName);
        // Submit stays disabled until a field differs from the stored details; typing a new first
        // name enables it.
        assertFalse(details.findViewById(R.id.submit).isEnabled());
        firstName.setText("Benny");
        assertTrue(details.findViewById(R.id.submit).isEnabled());
        firstName.setText("");

        click(details, R.id.birthdayEditable);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 5 is June: 1 June 1995, saved as 1995-06-01.
        picker.updateDate(1995, 5, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // An emptied first name keeps submit disabled even with a newly chosen date.
        assertFalse(details.findViewById(R.id.submit).isEnabled());
        firstName.setText("Ben");
        click(details, R.id.submit);
        // The first dialog asks to confirm the date, and until it is confirmed the stored user
        // still has no birthdate.
        assertTrue(dialog(false).contains("1 June 1995"));
        assertNull(new PepperStorageHelper(main).getUser().getBirthdate());
        dialog(true);
        assertEquals("1995-06-01", new PepperStorageHelper(main).getUser().getBirthdate());
        assertEquals("Your details have been saved.", dialog(false));
    }

    @Test
    public void voucherCodeWorksOnceAndEmptyCodeIsAFormError() {
        login("anna@example.com", "coffee123");
        View vouchers = open(R.id.nav_voucher);
        // Submitting with an empty code raises a form error without any redemption.
        click(vouchers, R.id.submit);
        assertEquals("Please enter a voucher code.", dialog(false));
        TextView code = vouchers.findViewById(R.id.voucherCode);
        code.setText("WELCOME10");
        click(vouchers, R.id.submit);
        assertEquals(main.getString(R.string.customdialog_voucher_text), dialog(false));
        // A successful redemption clears the field, and the same code entered again is rejected as
        // used.
        assertEquals("", code.getText().toString());
        code.setText("WELCOME10");
        click(vouchers, R.id.submit);
        assertEquals("This voucher code has already been used", dialog(false));
    }
}
