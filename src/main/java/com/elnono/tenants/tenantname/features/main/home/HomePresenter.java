/*
 * Drives the home screen. It loads nearby locations and messages through the SDK helper, pushes
 * them into the attached view, and decides how pre-order and check-in requests end by calling back
 * the supplied handler. Network callbacks, the delayed message rotation and the distance label all
 * check that a view is attached before touching it. Persistent flags, the stored check-in and the
 * registered payment method come from the storage helper. The last device position comes from the
 * current session and feeds both the locations query and the 100 metre geo check-in test.
 */
package com.elnono.tenants.tenantname.features.main.home;

import android.content.res.Resources;
import android.os.Handler;
import android.view.MotionEvent;

import com.estimote.coresdk.recognition.packets.Beacon;
import com.flurry.android.FlurryAgent;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.elnono.tenants.tenantname.data.source.CurrentSession;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.features.main.home.anchorbutton.CheckinHandler;
import com.elnono.tenants.tenantname.features.main.home.anchorbutton.PreOrderHandler;
import com.elnono.tenants.tenantname.managers.BeaconMonitoringManager;
import com.elnono.tenants.tenantname.utils.LocationUtils;
import com.elnono.tenants.tenantname.utils.SystemUtils;
import com.squareup.otto.Bus;
import com.ssmctech.peppersdk.model.locations.Location;
import com.ssmctech.peppersdk.model.locations.LocationsResponse;
import com.ssmctech.peppersdk.model.messages.Message;
import com.ssmctech.peppersdk.model.messages.MessagesResponse;

import java.util.List;

import javax.inject.Inject;

@PerFragment
public class HomePresenter extends HomeContract.Presenter {

    private final PepperStorageHelper storageHelper;
    private final PepperSdkHelper sdkHelper;
    private final Bus eventBus;
    private final CurrentSession currentSession;
    private final Resources resources;
    /**
     * Created lazily on the first messages change. The no-argument Handler binds to the calling
     * thread's Looper, so handleMessagesChanged must run on a thread that has one, such as the
     * main thread.
     */
    private Handler messageHandler;

    @Inject
    public HomePresenter(PepperStorageHelper storageHelper,
                         PepperSdkHelper sdkHelper,
                         Bus eventBus,
                         CurrentSession currentSession,
                         Resources resources) {
        this.storageHelper = storageHelper;
        this.sdkHelper = sdkHelper;
        this.eventBus = eventBus;
        this.currentSession = currentSession;
        this.resources = resources;
    }

    @Override
    public void start() {
        // The flag is removed before the event is posted, so a later start posts the reminder
        // again only if the flag has been set again.
        if (storageHelper.getShowBirthdateDialog()) {
            storageHelper.removeShowBirthdateDialog();
            eventBus.post(new PepperEventBus.ShowBirthdateReminder());
        }
        storageHelper.storeOnboardingDisplayed(true);
        getLocations(currentSession.getLastLocation());
    }

    @Override
    public void handleLocationSelected(Location location) {
        view.openLocationDetailsScreen(location);
    }

    @Override
    public void handleLocationChanged(Location location) {
        FlurryAgent.logEvent("Anchor_Locations_View_Swiped");
        // A null location shows the no-locations label instead of updating the anchor buttons and
        // distance label.
        if (location == null) {
            view.updateNoLocationsLabel();
        } else {
            view.updateAnchorButtonsWithLocation(location);
            updateDistanceLabel();
        }
    }

    @Override
    public void fetchHomeScreenData() {
        updateHomeScreen();
    }


    @Override
    public void handleRefreshHomeScreen() {
        FlurryAgent.logEvent("Anchor_Screen_Pull_To_Refresh");
        updateHomeScreen();
    }

    private void updateHomeScreen() {
        getMessages();
        // Messages are refetched directly, whereas a fresh device position is only requested
        // through a bus event.
        eventBus.post(new PepperEventBus.UpdateCurrentGeoLocation());
        view.refreshAnchorButtons();
    }

    @Override
    public void handleMessagesChanged() {
        if (messageHandler == null) {
            messageHandler = new Handler();
        }
        // Clearing every pending callback first makes this a restartable timer. Each messages
        // change pushes the next automatic advance 10 seconds (10 * 1000 ms) out, so a burst of
        // changes ends in a single displayNextMessage.
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler.postDelayed(new Runnable() {
            public void run() {
                // The runnable can fire after the view has detached, hence the check.
                if (!hasView()) return;
                view.displayNextMessage();
            }
        }, 10 * 1000);
    }

    @Override
    public void handleTouchEventOnCarousel(MotionEvent e) {
        // pull-to-refresh is suspended while the carousel is being touched
        view.removeRefreshListener();
        // ACTION_UP or ACTION_CANCEL, the end of the gesture, restores pull-to-refresh.
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)
            view.addRefreshListener();
    }

    @Override
    public void handlePreOrderRequestedForLocation(Location location,
                                            PreOrderHandler handler,
                                            boolean skipCardCheck) {
        // The payment check comes before the location's own flag. Without a registered payment
        // method the handler gets noPaymentMethodError unless skipCardCheck is true.
        if (location == null) return;
        if (storageHelper.getRegisteredPaymentMethod() == null && !skipCardCheck) {
            handler.noPaymentMethodError();
        } else {
            if (!location.isPreOrderEnabled()) {
                // For example, if the selected location has pre-order off but the third carousel
                // entry has it on, the handler is offered that third location. If no carousel
                // entry has it, preorderNotAvailableError is called instead.
                Location altLocation = nearestPreOrder();
                if (altLocation == null) {
                    handler.preorderNotAvailableError();
                } else {
                    handler.preorderNotAvailableWithAlternativeLocation(altLocation);
                }
            } else {
                handler.preorder(location);
            }
        }
    }

    @Override
    public void handleUserCheckedIn() {
        updateDistanceLabel();
    }

    @Override
    public void handleUserCheckedOut() {
        updateDistanceLabel();
    }

    @Override
    public void handleGeoLocationChanged() {
        getLocations(currentSession.getLastLocation());
    }

    @Override
    public void handleDistanceTextLongClicked() {
    }

    private void updateDistanceLabel() {
        // only if view is attached
        if (view == null) return;
        // An active check-in takes precedence, so the label shows that check-in's location title
        // rather than the distance.
        if (storageHelper.getCurrentCheckin() != null) {
            view.updateCheckInLabel(storageHelper.getCurrentCheckin().getLocationTitle());
        } else {
            view.updateDistanceLabel();
        }
    }

    /**
     * Returns the first pre-order-enabled location in carousel order, or null if there is none.
     * The selected location can never be returned, because it has already failed the same flag
     * test.
     */
    private Location nearestPreOrder() {
        for (Location l : view.getCarouselLocations()) {
            if (l.isPreOrderEnabled()) return l;
        }
        return null;
    }

    @Override
    public void handleCheckInRequestedForLocation(Location location, CheckinHandler handler) {
        List<Location> locations = view.getCarouselLocations();
        // An empty carousel or a null location ends the request without any handler callback.
        if (locations.isEmpty() || location == null) return;
        // The first carousel entry is treated as the nearest location in the checks below.
        Location nearest = locations.get(0);
        // scenario 1: selected location is checkin enabled?
        if (!location.isCheckInEnabled()) {
            handler.checkInDisabled(location);
            return;
        }
        // scenario 2: location is offline checkin enabled
        if (location.isOfflineCheckInEnabled()) {
            handler.offlineCheckin();
            return;
        }
        // scenario 3: user needs a profile picture
        if (!storageHelper.getUser().getHasProfilePhoto()) {
            handler.noAvatarError();
            return;
        }
        // scenario 4: selected location is not nearest and nearest location is checkin enabled
        if (!location.get_id().equals(nearest.get_id()) && nearest.isCheckInEnabled()) {
            handler.notClosestLocation(location, nearest);
            return;
        }
        // otherwise, attempt checkin
        if (!nearest.isCheckInEnabled()) {
            FlurryAgent.logEvent("Checkin_Attempt_At_Alternative_Location");
        }
        attemptCheckin(location, handler);

    }

    @Override
    public void handleCheckInConfirmedForLocation(Location location, CheckinHandler handler) {
        // Skips every scenario check, including the avatar and nearest-location checks, and goes
        // straight to the proximity test.
        attemptCheckin(location, handler);
    }

    private void attemptCheckin(Location location, CheckinHandler handler) {
        // Beacon matching is tried only when Bluetooth is on, the location lists beacons and the
        // ranging manager holds at least one beacon. Every other path, including finding no
        // matching beacon, falls back to the geo distance test. The second checkIn argument is
        // true on the geo path and false on the beacon path.
        if (SystemUtils.isBluetoothEnabled() && location.getBeacons() != null) {
            List<Beacon> beaconList = BeaconMonitoringManager.currentlyRangedBeacons;
            if (beaconList != null && !beaconList.isEmpty()) {
                if (!tryBeaconCheckin(location, beaconList, handler)) {
                    tryGeoCheckin(location, handler);
                }
            } else {
                tryGeoCheckin(location, handler);
            }
        } else {
            tryGeoCheckin(location, handler);
        }
    }

    private void tryGeoCheckin(Location location, CheckinHandler handler) {
        if (closeToLocationUsingGeo(location)) {
            handler.checkIn(location, true);
        } else {
            handler.locationTooFar(location);
        }
    }

    private boolean tryBeaconCheckin(Location location, List<Beacon> beaconList, CheckinHandler handler) {
        for (Beacon b : beaconList) {
            if (LocationUtils.beaconBelongsToLocation(b, location)) {
                handler.checkIn(location, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Android's distanceTo gives metres, so a location 80 m away passes and one 150 m away fails.
     * With no last known device position the result is false, so the geo path always reports
     * locationTooFar.
     */
    private boolean closeToLocationUsingGeo(Location location) {
        android.location.Location dest = new android.location.Location("tenant");
        // expects [lng-index0, lat-index1]
        dest.setLatitude(location.getGeo().get(1));
        dest.setLongitude(location.getGeo().get(0));
        android.location.Location current = currentSession.getLastLocation();
        if (current != null) {
            return current.distanceTo(dest) <= 100;
        }
        return false;
    }


    /** Data Flow **/

    private void getMessages() {
        // On success the messages reach the view and their banners are prefetched, while errors
        // are dropped without any view update.
        sdkHelper.getMessages(new PepperSdkHelper.OnResponseListener<MessagesResponse>() {
            @Override
            public void onSuccess(MessagesResponse response) {
                if (!hasView()) return;
                view.updateMessages(response.getMessages());
                prefetchMessageBanners(response.getMessages());
            }

            @Override
            public void onError(String errorMessage) {
                // errors are ignored
            }
        }, null);
    }

    private void prefetchMessageBanners(List<Message> messages) {
        for (Message m : messages) {
            // Messages whose action is "BROWSER" are skipped. Every other message has its image
            // URL, built with the tenant id, handed to the view for prefetching.
            if (!"BROWSER".equals(m.getMessageAction())) {
                view.prefetchImage(m.getImageUrl(storageHelper.getTenantId()));
            }
        }
    }

    private void getLocations(final android.location.Location lastLocation) {
        // The number of locations requested comes from an integer resource, which sets the
        // carousel size.
        sdkHelper.getLocations(lastLocation,
                resources.getInteger(R.integer.locations_carousel_count),
                new PepperSdkHelper.OnResponseListener<LocationsResponse>() {
                    @Override
                    public void onSuccess(LocationsResponse response) {
                        if (!hasView()) return;
                        // The response is cached before the view is updated, and the favourite
                        // locations are refreshed from the same list afterwards.
                        storageHelper.storeLastShortLocationResponse(response);
                        List<Location> locations = response.getLocations();
                        view.updateLocations(locations);
                        updateDistanceLabel();
                        // Anchor buttons are re-pointed only when a device position was supplied
                        // and the carousel's current page still exists. For example, with the
                        // current page at index 4 and a new list of 3 locations, the update is
                        // skipped.
                        if (lastLocation != null) {
                            int index = view.getCurrentLocationsCarouselPage();
                            if (index < locations.size()) {
                                view.updateAnchorButtonsWithLocation(locations.get(index));
                            }
                        }
                        storageHelper.updateFavouriteLocations(locations);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        if (!hasView()) return;
                        view.showLoadLocationsError(errorMessage);
                    }
                }, null);
    }

}
