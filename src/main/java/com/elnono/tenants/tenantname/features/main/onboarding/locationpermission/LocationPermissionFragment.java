/*
 * Shows the onboarding screen that asks for fine location access and leaves the choices to the
 * presenter. The presenter calls back through the view methods here to request the permission,
 * check it, or move on to payments or home. Once the request finishes, it is told through
 * onPermissionResolved, whichever answer the user gave.
 */
package com.elnono.tenants.tenantname.features.main.onboarding.locationpermission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import butterknife.OnClick;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.navigation.NavigationMode;

public class LocationPermissionFragment
    extends BaseFragment<LocationPermissionContract.View, LocationPermissionContract.Presenter>
    implements LocationPermissionContract.View {

  public static LocationPermissionFragment newInstance() {
    return new LocationPermissionFragment();
  }

  /**
   * This request code is sent with requestPermissions and checked in onRequestPermissionsResult to
   * pick out this request's answer.
   */
  int LOCATION_PERMISSION_REQUEST = 1234;

  @Override protected NavigationMode getNavigationMode() {
    return NavigationMode.MENU;
  }

  @Override protected void initUI() {
    hideToolbar();
    presenter.start();
  }

  @Override public void openPaymentsScreen() {
    navigationCallback.loadOnboardingPaymentsFragment();
  }

  @Override public void openHomeScreen() {
    navigationCallback.loadHomeFragment();
  }

  @Override public void requestLocationPermission() {
    // Runtime permission prompts exist only from API 23 (M). On older versions the permission is
    // granted at install, so the presenter is told right away.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
          LOCATION_PERMISSION_REQUEST);
    } else {
      presenter.onPermissionResolved();
    }
  }

  @Override public boolean isLocationPermissionGranted() {
    return ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The presenter is notified whether or not the user granted access; it can call
    // isLocationPermissionGranted to learn the outcome.
    if(requestCode == LOCATION_PERMISSION_REQUEST) {
      presenter.onPermissionResolved();
    }
  }
  
  @OnClick(R.id.continueButton) protected void onContinueClicked() {
    presenter.onContinueClicked();
  }

  @Override
  public String getCustomTag() {
    return "fragPermission";
  }

  @Override
  protected String getFragmentTitle() {
    // No title is given; the toolbar is hidden in initUI anyway.
    return null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_location_permission;
  }

  @Override
  protected LocationPermissionContract.View getPresenterView() {
    return this;
  }
}
