/*
 * Checks the app shell: WelcomeActivity routing to the tutorial or to MainActivity depending on
 * login, logout from the navigation drawer, and the way MainActivity's toolbar and drawer follow
 * the fragment in the content frame. The tests drive the activities through the inherited launch,
 * login and idle helpers and read outcomes from Robolectric's record of started activities and
 * from the views themselves.
 */
package com.elnono.tenants.tenantname.features.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

import com.elnono.tenants.tenantname.AppTestBase;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.features.main.debug.DebugFragment;
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity;
import com.elnono.tenants.tenantname.features.welcome.tutorial.TutorialFragment;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import org.junit.Test;

public class ShellTest extends AppTestBase {

    @Test
    public void welcomeShowsTutorialThenLoggedInUserGoesToMain() {
        // With nobody logged in, the welcome screen puts the tutorial in the content frame; the
        // first check confirms the manifest's application class is in use.
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        assertTrue(welcome.getApplication() instanceof TenantApplication);
        assertTrue(welcome.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof TutorialFragment);

        login("anna@example.com", "coffee123");
        // Once logged in, a fresh WelcomeActivity forwards to MainActivity straight away.
        welcome = launch(WelcomeActivity.class, null);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = launch(MainActivity.class, null);
        NavigationView drawer = main.findViewById(R.id.navigationView);
        assertNotNull(main.getSupportActionBar());

        // A Facebook user's log out also ends the SDK's login, which would log the user back in.
        new PepperStorageHelper(main).storeIsFacebookUser(true);
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-carl", FacebookSdk.getApplicationId(), "10001", null, null, null, null, null, null));
        // Calls the drawer's selection handler directly with the logout item instead of tapping
        // the drawer.
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_logout));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new PepperStorageHelper(main).isUserLoggedIn());
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void fragmentToolbarEventsDriveMainActivityToolbar() {
        MainActivity main = launch(MainActivity.class, null);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // While the main screen is shown, the navigation button is the drawer toggle, recognised
        // by its content description.
        assertEquals("Open menu", toolbar.getNavigationContentDescription());

        // After the debug fragment is pushed and idled, the toolbar carries its title, a plain
        // navigation icon without a description, and the drawer is locked closed.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, new DebugFragment()).addToBackStack(null).commit();
        idle();
        assertEquals("DEBUG", toolbar.getTitle());
        assertNull(toolbar.getNavigationContentDescription());
        assertNotNull(toolbar.getNavigationIcon());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));

        // Back pops the debug fragment off the back stack.
        main.onBackPressed();
        idle();
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof DebugFragment);
        // The MENU screen under it posts MENU again: the drawer toggle is back.
        assertEquals("Open menu", toolbar.getNavigationContentDescription());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
    }
}
