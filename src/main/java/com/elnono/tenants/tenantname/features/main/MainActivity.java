/*
 * Hosts the signed-in screens: a toolbar, a navigation drawer, and a swipe-refresh layout around
 * the fragment container. Drawer picks go to the navigationCallback or the
 * fragmentNavigationManager inherited from BaseActivity. Fragments talk back over the event bus to
 * retitle or recolour the toolbar, switch between the drawer and a back arrow, start photo
 * picking, log out or show a birthdate reminder. A picked photo arrives in onActivityResult and is
 * JPEG-compressed and uploaded; the returned user is stored before AvatarChanged is posted.
 * Logging out goes through the presenter, which ends in openWelcomeScreen replacing the whole
 * task.
 */
package com.elnono.tenants.tenantname.features.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.provider.MediaStore;
import android.view.MenuItem;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseActivity;
import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.managers.UILoadingManager;
import com.elnono.tenants.tenantname.features.main.onboarding.locationpermission.LocationPermissionFragment;
import com.elnono.tenants.tenantname.features.main.loyalty.card.LoyaltyCardFragment;
import com.elnono.tenants.tenantname.features.main.userdetails.UserDetailsFragment;
import com.elnono.tenants.tenantname.features.main.vouchers.VouchersFragment;
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity;
import com.elnono.tenants.tenantname.navigation.NavigationMode;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialogType;
import com.squareup.otto.Subscribe;
import com.ssmctech.peppersdk.model.users.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class MainActivity extends BaseActivity<MainActivityContract.View, MainActivityContract.Presenter>
        implements MainActivityContract.View, NavigationView.OnNavigationItemSelectedListener {

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ActionBarDrawerToggle drawerToggle;
    @Inject
    PepperStorageHelper storageHelper;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh stays off until a fragment registers a listener through
        // setOnRefreshListener.
        swipeRefreshLayout.setEnabled(false);
        setSupportActionBar(toolbar);
        // With its drawer indicator disabled, the toggle shows the home-as-up drawable, and a
        // click on it goes to navigateBack instead of opening the drawer. setActionbarNav switches
        // between the two.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerToggle.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material);
        drawerToggle.setToolbarNavigationClickListener(v -> fragmentNavigationManager.navigateBack());
        // As a drawer listener, the toggle keeps its icon in step with the drawer's open state.
        drawerLayout.addDrawerListener(drawerToggle);
        ((NavigationView) findViewById(R.id.navigationView)).setNavigationItemSelectedListener(this);
    }

    @Override
    protected MainActivityContract.View getPresenterView() {
        return this;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState runs here, after the restored state has been applied, so the indicator matches
        // whether the drawer is open.
        drawerToggle.syncState();
        // Only a fresh start loads a first screen. After recreation the restored fragments are
        // left as they are, and loading again would add a second copy.
        if (savedInstanceState == null) {
            showFirstScreen();
        }
    }

    /**
     * The onboarding flag picks the first screen: home once onboarding has been shown, otherwise
     * the location-permission step. That step is loaded with false as the second loadFragment
     * argument, where drawer entries pass true.
     */
    private void showFirstScreen() {
        if (storageHelper.getOnboardingDisplayed()) {
            navigationCallback.loadHomeFragment();
        } else {
            fragmentNavigationManager.loadFragment(LocationPermissionFragment.newInstance(), false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it navigate the
        // fragment stack.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            fragmentNavigationManager.navigateBack();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // nav_logout only posts LogOut, which this activity's own logOut subscriber passes to the
        // presenter. The drawer closes after every pick, unknown ids included, and true marks the
        // item as selected.
        switch (item.getItemId()) {
            case R.id.nav_home:
                navigationCallback.loadHomeFragment();
                break;
            case R.id.nav_rewards:
                navigationCallback.loadLoyaltyFragment();
                break;
            case R.id.nav_card:
                fragmentNavigationManager.loadFragment(new LoyaltyCardFragment(), true);
                break;
            case R.id.nav_activity:
                navigationCallback.loadHistoryFragment();
                break;
            case R.id.nav_details:
                fragmentNavigationManager.loadFragment(UserDetailsFragment.newInstance(), true);
                break;
            case R.id.nav_voucher:
                fragmentNavigationManager.loadFragment(VouchersFragment.newInstance(), true);
                break;
            case R.id.nav_payment_methods:
                navigationCallback.loadPaymentMethodsFragment();
                break;
            case R.id.nav_logout:
                eventBus.post(new PepperEventBus.LogOut());
                break;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public int getFragmentContainer() {
        // MainActivityModule provides this id as the container that fragments are loaded into.
        return R.id.contentFrame;
    }

    @Override
    public void onBackstackChanged() {
    }

    /** The spinner stops at once: the listener's own loading dialog shows the progress. */
    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        // A null listener disables the pull gesture and clears the wrapped listener.
        swipeRefreshLayout.setEnabled(onRefreshListener != null);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener == null ? null : () -> {
            swipeRefreshLayout.setRefreshing(false);
            onRefreshListener.onRefresh();
        });
    }

    @Override
    public void openWelcomeScreen() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so back from the welcome
        // screen cannot return here. finish() ends this one as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Subscribe
    public void updateActionBarTitle(PepperEventBus.UpdateActionBarTitle event) {
        // Restores the branding colour that updateActionBarBackground may have replaced with an
        // image.
        toolbar.setBackgroundResource(R.color.branding_toolbarColour);
        getSupportActionBar().setTitle(event.title);
        getSupportActionBar().show(); // the first-run screen hid it
    }

    @Subscribe
    public void updateActionBarBackground(PepperEventBus.UpdateActionBarBackground event) {
        toolbar.setBackgroundResource(event.resId);
        // The background resource takes the title's place, so the title is cleared.
        getSupportActionBar().setTitle(null);
    }

    /** MENU: the drawer toggle; BACK: an up arrow that navigates back, drawer locked. */
    @Subscribe
    public void setActionbarNav(PepperEventBus.SetActionbarNav event) {
        boolean menu = event.mode == NavigationMode.MENU;
        drawerToggle.setDrawerIndicatorEnabled(menu);
        // LOCKED_CLOSED also stops the drawer being swiped open while the back arrow shows.
        drawerLayout.setDrawerLockMode(menu ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Subscribe
    public void logOut(PepperEventBus.LogOut event) {
        presenter.logOut();
    }

    /**
     * These request codes tell the camera result from the gallery result in onActivityResult.
     */
    private static final int REQUEST_TAKE_PHOTO = 301, REQUEST_CHOOSE_PHOTO = 302;
    @Inject PepperSdkHelper sdkHelper;
    @Inject UILoadingManager loadingManager;

    @Subscribe
    public void takePhotoPressed(PepperEventBus.TakePhotoPressed event) {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    @Subscribe
    public void choosePhotoPressed(PepperEventBus.ChoosePhotoPressed event) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CHOOSE_PHOTO);
    }

    /** The camera answers a thumbnail in "data", the gallery the photo's Uri. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result is dropped without any message.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_TAKE_PHOTO) {
            uploadPhoto((Bitmap) data.getExtras().get("data"));
        } else if (requestCode == REQUEST_CHOOSE_PHOTO) {
            // try-with-resources closes the stream whether or not decoding succeeds. An
            // IOException shows its message in the error dialog.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                uploadPhoto(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                navigationCallback.showErrorDialog(e.getMessage());
            }
        }
    }

    private void uploadPhoto(Bitmap photo) {
        // Compresses at JPEG quality 90 into memory and uploads the bytes while loadingManager
        // shows a loading indicator. On success the user is stored first, and then AvatarChanged
        // carries the uncompressed bitmap; on failure the SDK's message is shown.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        sdkHelper.uploadProfilePhoto(jpeg.toByteArray(), new PepperSdkHelper.OnResponseListener<User>() {
            @Override
            public void onSuccess(User user) {
                storageHelper.storeUser(user);
                eventBus.post(new PepperEventBus.AvatarChanged(photo));
            }

            @Override
            public void onError(String errorMessage) {
                navigationCallback.showErrorDialog(errorMessage);
            }
        }, loadingManager.showLoading("Uploading photo..."));
    }

    @Subscribe
    public void showBirthdateReminder(PepperEventBus.ShowBirthdateReminder event) {
        CustomDialog dialog = CustomDialog.newInstance(CustomDialogType.DIALOG_BIRTHDATE_REMINDER);
        // Button two opens user details, loaded with true just as the nav_details drawer entry
        // does.
        dialog.setDialogButtonTwoClickListener(v -> fragmentNavigationManager.loadFragment(new UserDetailsFragment(), true));
        showCustomDialog(dialog);
    }
}
