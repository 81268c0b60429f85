/*
 * Walks the welcome flow under Robolectric: sign-up, email log-in, a wrong password, and the
 * consent dialog in front of the social login button. Each test starts WelcomeActivity, puts a
 * fresh WelcomeFragment in the content frame and presses buttons by id, idling after each press.
 * Results are read from the fragment now in the content frame, from the next started activity and
 * from PepperStorageHelper, which keeps the user, the card and flags across activities. The
 * sign-up test then continues in MainActivity, answering the location permission request by hand
 * and adding a card until Home shows.
 */
package com.elnono.tenants.tenantname.features.welcome;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elnono.tenants.tenantname.AppTestBase;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseActivity;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.features.main.MainActivity;
import com.elnono.tenants.tenantname.features.main.home.HomeFragment;
import com.elnono.tenants.tenantname.features.main.markdown.MarkdownFragment;
import com.elnono.tenants.tenantname.features.main.onboarding.locationpermission.LocationPermissionFragment;
import com.elnono.tenants.tenantname.features.main.payments.PaymentMethodsFragment;
import com.elnono.tenants.tenantname.features.main.userdetails.UserDetailsFragment;
import com.elnono.tenants.tenantname.features.welcome.login.LoginFragment;
import com.elnono.tenants.tenantname.features.welcome.welcome.WelcomeFragment;
import com.elnono.tenants.tenantname.ui.customViews.FacebookGdprLoginButton;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.facebook.FacebookActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class WelcomeTest extends AppTestBase {
    private WelcomeActivity welcome;

    /**
     * Built on the application context each time, so it reads whatever any activity stored.
     */
    private PepperStorageHelper storage() {
        return new PepperStorageHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Navigation replaces the content frame, so this is called again after each step and not
     * cached.
     */
    private Fragment current(BaseActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /**
     * Sets the text directly without key events; the fragment's view must already exist.
     */
    private void type(Fragment f, int id, String text) {
        ((TextView) f.getView().findViewById(id)).setText(text);
    }

    /**
     * idle() lets the navigation or dialog triggered by the press finish before the caller
     * asserts.
     */
    private void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private WelcomeFragment welcomeScreen() {
        // Launched with a null intent; the welcome field set here is what logIn and the tests read
        // from afterwards.
        welcome = launch(WelcomeActivity.class, null);
        WelcomeFragment fragment = WelcomeFragment.newInstance();
        // commitNow gives the fragment a view right away, so callers can use getView() at once.
        welcome.getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, fragment).commitNow();
        idle();
        return fragment;
    }

    private LoginFragment logIn(String email, String password) {
        // The login press replaces the welcome screen, so the LoginFragment is taken from the
        // content frame afterwards. It is returned because a failed log-in leaves its error dialog
        // in that fragment's child manager.
        click(welcomeScreen().getView(), R.id.login);
        LoginFragment login = (LoginFragment) current(welcome);
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        click(login.getView(), R.id.submit);
        return login;
    }

    private View consentDialog(WelcomeFragment fragment) {
        View button = fragment.getView().findViewById(R.id.facebook);
        // Laid out as on screen: the inner LoginButton lies under the touch.
        button.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), 0);
        button.layout(0, 0, 600, button.getMeasuredHeight());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at x 300, halfway down the button, form one tap; both events carry
            // time 0 and no meta state.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 300, button.getHeight() / 2, 0));
        }
        idle();
        // The dialog is added to the welcome fragment's child manager under this tag; its view is
        // returned so tests can press its controls.
        return ((Fragment) fragment.getChildFragmentManager().findFragmentByTag("FacebookGdprDialog")).getView();
    }

    @Test
    public void newUserSignsUpGrantsLocationAddsCardReachesHome() {
        click(welcomeScreen().getView(), R.id.signUp);
        Fragment signUp = current(welcome);
        type(signUp, R.id.firstName, "Dora");
        type(signUp, R.id.lastName, "Lee");
        type(signUp, R.id.email, "dora@example.com");
        type(signUp, R.id.password, "secret1");
        ((CompoundButton) signUp.getView().findViewById(R.id.gdpr_use_data)).setChecked(true);
        // gdpr_use_data is ticked before submitting; the hasAgreedToShareData assertion after the
        // press depends on it.
        click(signUp.getView(), R.id.submit);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(storage().getUser().hasAgreedToShareData());

        // Launched with the same intent the welcome screen started, so MainActivity gets the same
        // extras.
        MainActivity main = launch(MainActivity.class, next);
        click(current(main).getView(), R.id.continueButton);
        // Robolectric records the permission request but never answers it, so the test grants the
        // permission and delivers the result itself with the recorded request code.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();

        Fragment payments = current(main);
        assertTrue(payments instanceof PaymentMethodsFragment);
        type(payments, R.id.cardNumber, "4242424242424242");
        type(payments, R.id.cardExpiry, "12/30");
        type(payments, R.id.cardCvc, "123");
        click(payments.getView(), R.id.addCard);
        // The last four digits of the test card number typed above.
        assertEquals("4242", storage().getRegisteredPaymentMethod().getLast4());
        assertTrue(storage().getUser().getHasPaymentCard());
        assertTrue(current(main) instanceof HomeFragment);
        assertTrue(main.getSupportActionBar().isShowing());

        // Dora has no birthdate: Home reminds her once, and the reminder leads to My details.
        CustomDialog reminder = (CustomDialog) main.getSupportFragmentManager().findFragmentByTag("CustomDialog");
        // This CustomDialog is in the activity's fragment manager, unlike the log-in error, which
        // is in LoginFragment's child manager.
        click(reminder.getView(), R.id.dialogButtonTwo);
        assertTrue(current(main) instanceof UserDetailsFragment);
        assertFalse(storage().getShowBirthdateDialog());
    }

    @Test
    public void seededUserLogsInByEmail() {
        logIn("anna@example.com", "coffee123");
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(storage().isUserLoggedIn());
        assertFalse(storage().isFacebookUser());
        assertEquals("Anna", storage().getUser().getFirstName());
        // The seeded user already has a card, so logging in alone fills the stored payment method.
        assertEquals("4242", storage().getRegisteredPaymentMethod().getLast4());
    }

    @Test
    public void wrongPasswordShowsTheError() {
        LoginFragment login = logIn("ben@example.com", "wrong");
        // A wrong password starts no activity and stores no session.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(storage().isUserLoggedIn());
        assertTrue(login.getChildFragmentManager().findFragmentByTag("CustomDialog") instanceof CustomDialog);
    }

    @Test
    public void consentContinueSetsBothSwitchesOnTheButton() {
        WelcomeFragment fragment = welcomeScreen();
        View dialog = consentDialog(fragment);
        ((CompoundButton) dialog.findViewById(R.id.gdpr_use_data)).setChecked(true);
        ((CompoundButton) dialog.findViewById(R.id.gdpr_receive_marketing)).setChecked(true);
        // Both switches are set inside the dialog before continue, and the assertions below expect
        // the button to carry both choices when the social login activity starts.
        click(dialog, R.id.gdpr_continue);
        assertEquals(FacebookActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        FacebookGdprLoginButton button = fragment.getView().findViewById(R.id.facebook);
        assertTrue(button.canUseData());
        assertTrue(button.canReceiveMarketing());
    }

    @Test
    public void privacyLinkShowsTheMarkdown() {
        // The privacy link in the consent dialog replaces the welcome screen in the content frame.
        click(consentDialog(welcomeScreen()), R.id.gdpr_privacy_policy);
        Fragment markdown = current(welcome);
        assertTrue(markdown instanceof MarkdownFragment);
        String text = ((TextView) markdown.getView().findViewById(R.id.markdownView)).getText().toString();
        // The text is passed as the failure message, so a mismatch prints what the view actually
        // shows.
        assertTrue(text, text.startsWith("Privacy policy") && text.contains("We never sell your data"));
    }
}
