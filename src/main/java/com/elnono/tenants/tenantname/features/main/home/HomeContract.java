/*
 * Defines the contract between the home screen and its presenter. View lists what the presenter
 * may ask of the screen: the message and location carousels, the anchor buttons, the distance or
 * check-in label, image prefetching and navigation. Presenter lists the user and event-bus events
 * the screen forwards. Its methods are package-private abstract, so only classes in this package
 * can implement or call them.
 */
package com.elnono.tenants.tenantname.features.main.home;

import android.view.MotionEvent;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;
import com.elnono.tenants.tenantname.features.main.home.anchorbutton.CheckinHandler;
import com.elnono.tenants.tenantname.features.main.home.anchorbutton.PreOrderHandler;
import com.ssmctech.peppersdk.model.locations.Location;
import com.ssmctech.peppersdk.model.messages.Message;

import java.util.List;

public interface HomeContract {
  interface View extends BaseView {
    void displayNextMessage();
    void removeRefreshListener();
    /**
     * The screen registers with the navigation callback as its pull-to-refresh listener, so the
     * presenter can switch refresh handling on and off.
     */
    void addRefreshListener();
    void updateMessages(List<Message> messages);
    void updateLocations(List<Location> locations);
    void openDebugScreen();
    void openLocationDetailsScreen(Location location);
    void showLoadLocationsError(String message);
    void updateAnchorButtonsWithLocation(Location location);
    void refreshAnchorButtons();
    void prefetchImage(String imageUrl);
    void updateDistanceLabel();
    void updateCheckInLabel(String locationName);
    void updateNoLocationsLabel();
    /**
     * These two let the presenter read back what the locations carousel holds and which page index
     * is showing in that list.
     */
    List<Location> getCarouselLocations();
    int getCurrentLocationsCarouselPage();
  }
  abstract class Presenter extends BasePresenter<View>{
    abstract void handleCheckInRequestedForLocation(Location location, CheckinHandler checkinHandler);
    abstract void handleCheckInConfirmedForLocation(Location location, CheckinHandler checkinHandler);
    abstract void handlePreOrderRequestedForLocation(Location location, PreOrderHandler preOrderHandler, boolean skipCardCheck);
    abstract void handleGeoLocationChanged();
    abstract void handleDistanceTextLongClicked();
    abstract void handleUserCheckedIn();
    abstract void handleUserCheckedOut();
    abstract void handleMessagesChanged();
    abstract void handleTouchEventOnCarousel(MotionEvent event);
    abstract void handleLocationChanged(Location location);
    abstract void handleLocationSelected(Location location);
    abstract void handleRefreshHomeScreen();
    /**
     * HomeFragment calls this on every resume, while start is called once from initUI.
     */
    abstract void fetchHomeScreenData();
  }
}
