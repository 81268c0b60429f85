/*
 * Builds the home screen: a carousel of message cards, a carousel of locations, four anchor-button
 * child fragments and a distance label. User input and event-bus events are forwarded to the
 * presenter, which drives the screen back through HomeContract.View. initUI finds the four
 * buttons, sets up both carousels and only then starts the presenter. onResume asks for location
 * updates, registers for pull-to-refresh and fetches data; onPause stops the updates and
 * unregisters. Geo-location updates, refresh requests, check-ins and pre-order requests arrive as
 * Otto events through the @Subscribe methods.
 */
package com.elnono.tenants.tenantname.features.main.home;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnLongClick;
import butterknife.OnTouch;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.elnono.tenants.tenantname.features.main.home.anchorbutton.AnchorButtonFragment;
import com.elnono.tenants.tenantname.features.main.home.messages.MessagesFragment;
import com.elnono.tenants.tenantname.managers.GoogleApiClientManager;
import com.elnono.tenants.tenantname.managers.PermissionsManager;
import com.elnono.tenants.tenantname.navigation.NavigationMode;
import com.elnono.tenants.tenantname.utils.LocationUtils;
import com.rd.PageIndicatorView;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.ssmctech.peppersdk.model.locations.Location;
import com.ssmctech.peppersdk.model.messages.Message;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomeFragment extends BaseFragment<HomeContract.View, HomeContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, HomeContract.View {

  @Inject GoogleApiClientManager googleApiClientManager;
  @Inject PermissionsManager permissionsManager;

  /**
   * Null until initMessagesCarousel runs. updateMessages builds it on demand if it is still null.
   */
  private MessagesPagerAdapter messagesPagerAdapter;

  @BindView(R.id.messagesPagerIndicator)
  protected PageIndicatorView messagesPagerIndicator;
  @BindView(R.id.messagesViewPager)
  protected ViewPager messagesViewPager;

  /**
   * Null until initLocationsCarousel runs. updateLocations builds it on demand, but
   * getCurrentLocation and getCarouselLocations rely on it already existing.
   */
  private LocationsPagerAdapter locationsPagerAdapter;

  @BindView(R.id.locationsPagerIndicator)
  protected PageIndicatorView locationsPagerIndicator;
  @BindView(R.id.locationsViewPager)
  protected ViewPager locationsViewPager;

  /**
   * Child fragments declared in the layout. They are null until initUI looks them up, and every
   * button method below uses all four of them.
   */
  private AnchorButtonFragment buttonOne;
  private AnchorButtonFragment buttonTwo;
  private AnchorButtonFragment buttonThree;
  private AnchorButtonFragment buttonFour;

  @BindView(R.id.distanceTextView)
  protected TextView distanceTextView;

  public HomeFragment() {
  }

  public static HomeFragment newInstance() {
    return new HomeFragment();
  }

  @Override
  protected NavigationMode getNavigationMode() {
    return NavigationMode.MENU;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Keeps the soft keyboard hidden when the home screen appears.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
  }

  @Override
  protected void initUI() {
    buttonOne = (AnchorButtonFragment)getChildFragmentManager().findFragmentById(R.id.buttonOne);
    buttonTwo = (AnchorButtonFragment)getChildFragmentManager().findFragmentById(R.id.buttonTwo);
    buttonThree = (AnchorButtonFragment)getChildFragmentManager().findFragmentById(R.id.buttonThree);
    buttonFour = (AnchorButtonFragment)getChildFragmentManager().findFragmentById(R.id.buttonFour);

    // Each button receives its position from 0 to 3.
    buttonOne.setIndex(0);
    buttonTwo.setIndex(1);
    buttonThree.setIndex(2);
    buttonFour.setIndex(3);

    initMessagesCarousel();
    initLocationsCarousel();
    // Called after both carousels are set up, so anything the presenter pushes straight away goes
    // into existing adapters.
    presenter.start();
  }

  private void initLocationsCarousel() {
    locationsPagerAdapter = new LocationsPagerAdapter(new LocationsPagerAdapter.OnLocationClickedListener() {
      @Override
      public void onLocationClicked(Location location) {
        presenter.handleLocationSelected(location);
      }
    });
    locationsViewPager.setAdapter(locationsPagerAdapter);
    // The indicator follows the pager's page count and current page.
    locationsPagerIndicator.setViewPager(locationsViewPager);
    locationsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int position) {
        // Tells the presenter which location is now shown, looked up by the new page index.
        presenter.handleLocationChanged(locationsPagerAdapter.getLocation(position));
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
  }

  private void initMessagesCarousel() {
    messagesPagerAdapter = new MessagesPagerAdapter(getChildFragmentManager());
    messagesViewPager.setAdapter(messagesPagerAdapter);
    messagesPagerIndicator.setViewPager(messagesViewPager);
  }

  private Location getCurrentLocation() {
    // The pager's current item is a page index, turned into a location by the adapter.
    // updateDistanceLabel handles a null result.
    return locationsPagerAdapter.getLocation(locationsViewPager.getCurrentItem());
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Checks the fine-location permission on every creation, passing a dialog title, an
    // explanation string and a request code to the permissions manager.
    permissionsManager.performPermissionCheck(getBaseActivity(), Manifest.permission.ACCESS_FINE_LOCATION, "Location Permission", getString(R.string.copy_locationPermissionInUse), 203);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Location updates run only while the screen is resumed; onPause posts the matching
    // StopLocationUpdates.
    eventBus.post(new PepperEventBus.RequestLocationUpdates());
    addRefreshListener();
    // Home data is fetched again every time the screen returns to the foreground.
    presenter.fetchHomeScreenData();
  }

  @Override
  public void onPause() {
    super.onPause();
    eventBus.post(new PepperEventBus.StopLocationUpdates());
    removeRefreshListener();
  }

  @Override
  public void onRefresh() {
    presenter.handleRefreshHomeScreen();
  }

  @OnLongClick(R.id.distanceTextView)
  protected boolean onDistanceTextLongClicked() {
    presenter.handleDistanceTextLongClicked();
    // Returning false leaves the long click unconsumed.
    return false;
  }

  @OnTouch({R.id.messagesViewPager, R.id.locationsViewPager})
  protected boolean onPageTouched(MotionEvent event) {
    // The presenter only observes the touch. Returning false leaves the ViewPager free to handle
    // the swipe.
    presenter.handleTouchEventOnCarousel(event);
    return false;
  }

  @Subscribe
  public void checkinRequested(PepperEventBus.CheckInRequestedForLocation checkInRequestedForLocation) {
    // Otto delivers each event to the @Subscribe method whose parameter has that event's type. The
    // method names play no part in this.
    presenter.handleCheckInRequestedForLocation(checkInRequestedForLocation.location, checkInRequestedForLocation.checkinHandler);
  }

  @Subscribe
  public void checkinConfirmed(PepperEventBus.CheckInConfirmedForLocation checkInConfirmedForLocation) {
    presenter.handleCheckInConfirmedForLocation(checkInConfirmedForLocation.location, checkInConfirmedForLocation.checkinHandler);
  }

  @Subscribe
  public void preOrderRequested(PepperEventBus.PreOrderRequestedForLocation preOrderRequestedForLocation) {
    presenter.handlePreOrderRequestedForLocation(preOrderRequestedForLocation.location, preOrderRequestedForLocation.preOrderHandler, preOrderRequestedForLocation.skipCardCheck);
  }

  @Subscribe
  public void updateLocations(PepperEventBus.CurrentGeoLocationUpdated update) {
    presenter.handleGeoLocationChanged();
  }

  @Subscribe
  public void refreshData(PepperEventBus.RefreshData refreshData) {
    presenter.handleRefreshHomeScreen();
  }

  @Subscribe
  public void userCheckedIn(PepperEventBus.UserCheckedIn userCheckedIn) {
    presenter.handleUserCheckedIn();
  }

  @Subscribe
  public void userCheckedOut(PepperEventBus.UserCheckedOut userCheckedOut) {
    presenter.handleUserCheckedOut();
  }

  @Override
  public void updateMessages(List<Message> messages) {
    // Updates are dropped while the fragment is not attached to an activity.
    if (!isAdded()) {
      return;
    }

    if (messagesPagerAdapter == null) {
      initMessagesCarousel();
    }
    messagesPagerAdapter.updateMessages(messages);
    // Reported after the adapter holds the new list, so the presenter sees the new page count.
    presenter.handleMessagesChanged();

    // With zero or one message there is nothing to page through, so the indicator is hidden.
    if (messages.size() <= 1) {
      messagesPagerIndicator.setVisibility(View.GONE);
    } else {
      messagesPagerIndicator.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void updateLocations(List<Location> locations) {
    if (!isAdded()) {
      return;
    }

    if (locationsPagerAdapter == null) {
      initLocationsCarousel();
    }

    locationsPagerAdapter.updateLocations(locations);

    // Same rule as for messages: one location or none hides the indicator.
    if (locations.size() <= 1) {
      locationsPagerIndicator.setVisibility(View.GONE);
    } else {
      locationsPagerIndicator.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void displayNextMessage() {
    // Wraps around at the end. With 3 cards on page 2, nextPosition is 3, which equals numCards,
    // so the pager goes back to 0.
    int nextPosition = messagesViewPager.getCurrentItem() + 1;
    int numCards = messagesPagerAdapter.getCount();
    messagesViewPager.setCurrentItem(nextPosition == numCards ? 0 : nextPosition);
    presenter.handleMessagesChanged();
  }

  @Override
  public void removeRefreshListener() {
    navigationCallback.removeRefreshListener();
  }

  @Override
  public void addRefreshListener() {
    navigationCallback.addRefreshListener(this);
  }

  @Override
  public List<Location> getCarouselLocations() {
    return locationsPagerAdapter.getShowingLocations();
  }

  @Override
  public int getCurrentLocationsCarouselPage() {
    return locationsViewPager.getCurrentItem();
  }

  @Override
  public void openDebugScreen() {
    navigationCallback.loadDebugFragment();
  }

  @Override
  public void openLocationDetailsScreen(Location location) {
    navigationCallback.loadLocationDetailsFragment(location);
  }

  @Override
  public void showLoadLocationsError(String message) {
    showErrorDialog(message);
  }

  @Override
  public void updateAnchorButtonsWithLocation(Location location) {
    // All four buttons get the same location.
    buttonOne.setLocation(location);
    buttonTwo.setLocation(location);
    buttonThree.setLocation(location);
    buttonFour.setLocation(location);
  }

  @Override
  public void refreshAnchorButtons() {
    buttonOne.refreshData();
    buttonTwo.refreshData();
    buttonThree.refreshData();
    buttonFour.refreshData();
  }

  @Override
  public void prefetchImage(String imageUrl) {
    // Skips the prefetch when the fragment has no context. fetch only warms Picasso's cache and
    // draws into no view.
    if (getContext() != null) {
      Picasso.get().load(imageUrl).fetch();
    }
  }

  @Override
  public void updateDistanceLabel() {
    if (!isAdded()) {
      return;
    }
    Location selectedLocation = getCurrentLocation();
    double distanceFromLocation = LocationUtils.getDistanceFromLocation(getContext(), selectedLocation);

    if (selectedLocation != null) {
      // Distances of 10 or more show no decimals, smaller ones show one. For example, 12.34
      // becomes "You are 12 …" and 3.456 becomes "You are 3.5 …".
      String labelText = distanceFromLocation >= 10 ? "You are %.0f %s from %s" : "You are %.1f %s from %s";
      distanceTextView.setText(String.format(labelText, distanceFromLocation, getResources().getString(R.string.region_distanceUnit), selectedLocation.getTitle()));
    } else {
      distanceTextView.setText("No location data");
    }
  }

  @Override
  public void updateCheckInLabel(String checkedInLocationName) {
    // Replaces the distance text. The next updateDistanceLabel call replaces it again.
    distanceTextView.setText("You are checked in at " + checkedInLocationName);
  }

  @Override
  public void updateNoLocationsLabel() {
    distanceTextView.setText("No location data");
  }

  @Override
  public String getCustomTag() {
    return "fragMain";
  }

  @Override
  protected String getFragmentTitle() {
    // An empty title, so nothing is shown as a title on the home screen.
    return "";
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_main;
  }

  @Override
  protected HomeContract.View getPresenterView() {
    return this;
  }

  /**
   * Each page is a MessagesFragment built from the list at that position. Pages are held by the
   * child fragment manager passed in initMessagesCarousel and built anew when the list changes.
   */
  private class MessagesPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The adapter's own copy, refilled by updateMessages.
     */
    private final List<Message> messages = new ArrayList<>();

    public MessagesPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int i) {
      return MessagesFragment.newInstance(messages.get(i));
    }

    @Override
    public int getCount() {
      return messages.size();
    }

    @Override
    public int getItemPosition(Object object) {
      // FragmentStatePagerAdapter's default, POSITION_UNCHANGED, would keep the existing pages
      // after notifyDataSetChanged. Returning POSITION_NONE for every page makes the pager ask
      // getItem again.
      return POSITION_NONE;
    }

    public void updateMessages(List<Message> messages) {
      // Copies the caller's list, so later changes to that list do not reach the pager without
      // another call.
      this.messages.clear();
      this.messages.addAll(messages);
      notifyDataSetChanged();
    }
  }
}
