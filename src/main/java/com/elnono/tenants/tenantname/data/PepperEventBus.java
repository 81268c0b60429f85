/*
 * Defines the app's event bus type and the event classes posted on it. The bus is an Otto Bus
 * subclass with no behaviour of its own, and subscribers choose events by their class, so each
 * nested class is one kind of message. Empty classes act as bare signals, and the others carry
 * their data in public fields set by the constructor. For example, BaseFragment posts
 * UpdateActionBarBackground, UpdateActionBarTitle and SetActionbarNav when resumed, and
 * TenantApplication posts UnableToVerifyAppVersion when its version lookup fails.
 */
package com.elnono.tenants.tenantname.data;

import android.graphics.Bitmap;

import com.elnono.tenants.tenantname.commons.BaseDialog;
import com.elnono.tenants.tenantname.features.main.home.anchorbutton.CheckinHandler;
import com.elnono.tenants.tenantname.features.main.home.anchorbutton.PreOrderHandler;
import com.elnono.tenants.tenantname.navigation.NavigationMode;
import com.squareup.otto.Bus;
import com.ssmctech.peppersdk.model.awards.Award;
import com.ssmctech.peppersdk.model.locations.Location;

/**
 * With no constructor of its own it uses Bus's default one, which in Otto confines registration
 * and posting to the main thread.
 */
public class PepperEventBus extends Bus {

    public static class AcountActivationSuccess {

    }

    public static class LoginSuccess {

    }

    public static class RequestLocationUpdates {

    }

    public static class StopLocationUpdates {

    }

    /**
     * resId is a drawable resource id; BaseFragment posts it with the translucent toolbar
     * background.
     */
    public static class UpdateActionBarBackground {
        public final int resId;

        public UpdateActionBarBackground(int resId) {
            this.resId = resId;
        }
    }

    /**
     * BaseFragment posts this only for a non-null title on a non-transparent toolbar, though the
     * constructor itself accepts null.
     */
    public static class UpdateActionBarTitle {
        public final String title;

        public UpdateActionBarTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Carries the NavigationMode that each fragment reports from getNavigationMode() when it
     * resumes.
     */
    public static class SetActionbarNav {
        public final NavigationMode mode;

        public SetActionbarNav(NavigationMode mode) {
            this.mode = mode;
        }
    }

    public static class AvatarChanged {
        public final Bitmap bitmap;

        public AvatarChanged(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    public static class CurrentGeoLocationUpdated {
    }

    public static class ProfilePhotoAdded {

    }

    public static class TakePhotoPressed {

    }

    public static class LogOut {

    }

    public static class ChoosePhotoPressed {

    }

    public static class AddFavouriteLocation {
        public Location location;

        public AddFavouriteLocation(Location location) {
            this.location = location;
        }
    }

    public static class RemoveFavouriteLocation {
        public final Location location;

        public RemoveFavouriteLocation(Location location) {
            this.location = location;
        }
    }

    public static class NewVersionAvailable {
        public final boolean mustUpdate;
        public NewVersionAvailable(boolean mustUpdate) {this.mustUpdate = mustUpdate;}
    }

    /**
     * Carries no data; TenantApplication.getBuildNumber posts it just before returning -1.
     */
    public static class UnableToVerifyAppVersion {

    }

    public static class RefreshData {
    }

    public static class RedeemAward {
        public final Award award;

        public RedeemAward(Award award) {
            this.award = award;
        }
    }

    /**
     * points is a plain int with no range check here, so zero or negative values pass to
     * subscribers unchanged.
     */
    public static class DonatePoints {
        public final int points;

        public DonatePoints(int points) {
            this.points = points;
        }
    }

    /**
     * Holds the same two fields as CheckInConfirmedForLocation; only the class differs, and the
     * class alone decides which subscribers receive it.
     */
    public static class CheckInRequestedForLocation {
        public final Location location;
        public final CheckinHandler checkinHandler;

        public CheckInRequestedForLocation(Location location, CheckinHandler checkinHandler) {
            this.location = location;
            this.checkinHandler = checkinHandler;
        }
    }

    public static class CheckInConfirmedForLocation {
        public final Location location;
        public final CheckinHandler checkinHandler;

        public CheckInConfirmedForLocation(Location location, CheckinHandler checkinHandler) {
            this.location = location;
            this.checkinHandler = checkinHandler;
        }
    }

    public static class UserCheckedIn {

    }

    public static class UserCheckedOut {

    }

    /**
     * All three values are final and fixed at construction, so skipCardCheck cannot change as the
     * event passes from one subscriber to the next.
     */
    public static class PreOrderRequestedForLocation {
        public final Location location;
        public final PreOrderHandler preOrderHandler;
        public final boolean skipCardCheck;

        public PreOrderRequestedForLocation(Location location, PreOrderHandler preOrderHandler,
                                            boolean skipCardCheck) {
            this.location = location;
            this.preOrderHandler = preOrderHandler;
            this.skipCardCheck = skipCardCheck;
        }
    }

    public static class BasketContentsChanged {

    }

    public static class FavouritesUpdated {

    }

    public static class NotificationReceived {
        public final String message;

        public NotificationReceived(String message) {
            this.message = message;
        }
    }

    public static class AuthenticationError {}

    public static class GetUserFailed {}

    /**
     * Carries a ready-built dialog object rather than a description, so the subscriber gets the
     * exact instance the poster created.
     */
    public static class ShowCustomDialog {
        public final BaseDialog dialog;

        public ShowCustomDialog(BaseDialog dialog) {
            this.dialog = dialog;
        }
    }

    public static class ShowBirthdateReminder {}

    public static class UpdateCurrentGeoLocation {}

}
