/*
 * Turns each app-level request into an HTTP method, a path relative to the platform API, an
 * optional body and the class to parse the answer into. Every request goes to PepperSdk.call
 * through one private helper, which dismisses the loading dialog before forwarding either outcome.
 * Bodies are either SDK model objects or small JSON objects that json builds from key/value pairs.
 * storeRegisteredPaymentMethod chains a card fetch into PepperStorageHelper after a login.
 */
package com.elnono.tenants.tenantname.data.source;

import android.content.DialogInterface;
import com.google.gson.JsonObject;
import com.ssmctech.peppersdk.PepperSdk;
import com.ssmctech.peppersdk.model.awards.AwardsResponse;
import com.ssmctech.peppersdk.model.causes.CausesResponse;
import com.ssmctech.peppersdk.model.checkins.Checkin;
import com.ssmctech.peppersdk.model.events.ActionsResponse;
import com.ssmctech.peppersdk.model.gift.CreateGiftResponse;
import com.ssmctech.peppersdk.model.locations.Location;
import com.ssmctech.peppersdk.model.locations.LocationsResponse;
import com.ssmctech.peppersdk.model.menu.Menu;
import com.ssmctech.peppersdk.model.messages.MessagesResponse;
import com.ssmctech.peppersdk.model.order.Order;
import com.ssmctech.peppersdk.model.payment.CardDetails;
import com.ssmctech.peppersdk.model.payment.PaymentMethod;
import com.ssmctech.peppersdk.model.users.Credential;
import com.ssmctech.peppersdk.model.users.Favourites;
import com.ssmctech.peppersdk.model.users.Tip;
import com.ssmctech.peppersdk.model.users.UpdateUserDetailsRequest;
import com.ssmctech.peppersdk.model.users.User;
import com.ssmctech.peppersdk.model.users.UserLoginResponse;
import com.ssmctech.peppersdk.model.users.UserRegistrationResponse;
import com.ssmctech.peppersdk.model.vouchers.Voucher;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Every platform call of the app. Each takes the handle UILoadingManager.showLoading returned (or
 * null), dismisses it when the answer comes and then calls the listener.
 */
@Singleton
public class PepperSdkHelper {
    /**
     * call forwards the SDK's success or error callback here after any loading dialog has been
     * dismissed.
     */
    public interface OnResponseListener<T> {
        void onSuccess(T response);
        void onError(String errorMessage);
    }

    @Inject
    public PepperSdkHelper() {}

    /**
     * type is the class Gson parses the answer into; null is passed where the listener takes Void.
     */
    private <T> void call(String method, String path, Object body, Type type, OnResponseListener<T> listener, DialogInterface loading) {
        PepperSdk.<T>call(method, path, body, type, new PepperSdk.ResponseCallback<T>() {
            @Override
            public void onSuccess(T result) {
                // The dialog is dismissed before the listener runs, so the listener can open a new
                // dialog or loading handle without the old one still showing.
                if (loading != null) loading.dismiss();
                listener.onSuccess(result);
            }

            @Override
            public void onError(String message) {
                if (loading != null) loading.dismiss();
                listener.onError(message);
            }
        });
    }

    private static JsonObject json(Object... keyValues) {
        JsonObject o = new JsonObject();
        // Arguments alternate key and value: json("points", 50) gives {"points":50}. Values go
        // through the SDK's Gson, so lists and model objects become nested JSON. An odd argument
        // count throws ArrayIndexOutOfBoundsException, and a non-String key throws
        // ClassCastException.
        for (int i = 0; i < keyValues.length; i += 2) o.add((String) keyValues[i], PepperSdk.gson().toJsonTree(keyValues[i + 1]));
        return o;
    }

    /** facebook: email is the Facebook user id and password the access token. */
    public void userLogin(String email, String password, boolean facebook, OnResponseListener<UserLoginResponse> l, DialogInterface loading) {
        // Both sign-in kinds use the same endpoint; only provider differs, and the two credentials
        // are sent as id and token.
        call("POST", "users/auth", json("id", email, "token", password, "provider", facebook ? "FACEBOOK" : "EMAIL"), UserLoginResponse.class, l, loading);
    }

    public void registerUser(List<Credential> credentials, String firstName, String lastName, boolean hasAgreedToShareData,
                             boolean hasAgreedToReceiveMarketing, OnResponseListener<UserRegistrationResponse> l, DialogInterface loading) {
        // The consent flags go out as JSON booleans and the credentials list as a JSON array.
        call("POST", "users", json("credentials", credentials, "firstName", firstName, "lastName", lastName,
                "hasAgreedToShareData", hasAgreedToShareData, "hasAgreedToReceiveMarketing", hasAgreedToReceiveMarketing),
                UserRegistrationResponse.class, l, loading);
    }

    public void getUser(OnResponseListener<User> l, DialogInterface loading) {
        call("GET", "users/me", null, User.class, l, loading);
    }

    public void updateUserDetails(UpdateUserDetailsRequest request, OnResponseListener<User> l, DialogInterface loading) {
        call("PATCH", "users/me", request, User.class, l, loading);
    }

    public void updateUserDefaultTip(Tip tip, OnResponseListener<User> l, DialogInterface loading) {
        call("PUT", "users/me/tip", tip, User.class, l, loading);
    }

    public void getUserActions(OnResponseListener<ActionsResponse> l, DialogInterface loading) {
        call("GET", "users/me/actions", null, ActionsResponse.class, l, loading);
    }

    public void getMessages(OnResponseListener<MessagesResponse> l, DialogInterface loading) {
        call("GET", "messages", null, MessagesResponse.class, l, loading);
    }

    /** Locations nearest position first (any order without a position), at most count of them. */
    public void getLocations(android.location.Location position, int count, OnResponseListener<LocationsResponse> l, DialogInterface loading) {
        // Locale.US keeps a dot as the decimal separator, and %f prints six decimals: a latitude
        // of 51.5 gives "&lat=51.500000".
        String query = position == null ? "" : String.format(Locale.US, "&lat=%f&lng=%f", position.getLatitude(), position.getLongitude());
        // count goes into the query string as given: 10 with no position gives
        // "locations?limit=10".
        call("GET", "locations?limit=" + count + query, null, LocationsResponse.class, l, loading);
    }

    public void getLocationDetails(String locationId, OnResponseListener<Location> l, DialogInterface loading) {
        call("GET", "locations/" + locationId, null, Location.class, l, loading);
    }

    public void getMenu(String locationId, OnResponseListener<Menu> l, DialogInterface loading) {
        call("GET", "locations/" + locationId + "/menu", null, Menu.class, l, loading);
    }

    public void checkIn(String locationId, OnResponseListener<Checkin> l, DialogInterface loading) {
        call("POST", "locations/" + locationId + "/checkins", null, Checkin.class, l, loading);
    }

    public void checkOut(OnResponseListener<Void> l, DialogInterface loading) {
        // Check-out acts on the user's current check-in, so no location id is sent; the answer
        // class is null to match the Void listener.
        call("DELETE", "users/me/checkin", null, null, l, loading);
    }

    public void getRewards(OnResponseListener<AwardsResponse> l, DialogInterface loading) {
        call("GET", "users/me/awards", null, AwardsResponse.class, l, loading);
    }

    public void redeemReward(int points, String awardId, OnResponseListener<Void> l, DialogInterface loading) {
        // The points go in the body and the award in the path: 50 points on award "a1" posts
        // {"points":50} to users/me/awards/a1/redemptions.
        call("POST", "users/me/awards/" + awardId + "/redemptions", json("points", points), null, l, loading);
    }

    public void getRewardDonationRecipients(OnResponseListener<CausesResponse> l, DialogInterface loading) {
        call("GET", "causes", null, CausesResponse.class, l, loading);
    }

    public void donateReward(String causeId, int points, OnResponseListener<CreateGiftResponse> l, DialogInterface loading) {
        call("POST", "causes/" + causeId + "/gifts", json("points", points), CreateGiftResponse.class, l, loading);
    }

    public void redeemVoucher(String code, OnResponseListener<Voucher> l, DialogInterface loading) {
        call("POST", "vouchers/redemptions", json("code", code), Voucher.class, l, loading);
    }

    /** Charges the registered card and credits the balance; answers the updated user. */
    public void topUp(int amount, OnResponseListener<User> l, DialogInterface loading) {
        call("POST", "users/me/topups", json("amount", amount), User.class, l, loading);
    }

    public void registerCard(CardDetails card, OnResponseListener<PaymentMethod> l, DialogInterface loading) {
        call("POST", "users/me/card", card, PaymentMethod.class, l, loading);
    }

    /** Answers null when the user has no card. */
    public void getPaymentMethod(OnResponseListener<PaymentMethod> l, DialogInterface loading) {
        call("GET", "users/me/card", null, PaymentMethod.class, l, loading);
    }

    /** After either login: stores the user's card, which pre-order and top-up read from storage. */
    public void storeRegisteredPaymentMethod(User user, PepperStorageHelper storage) {
        // A user without a card triggers no request, so storage keeps whatever payment method it
        // already held.
        if (user.getHasPaymentCard()) {
            // null as the loading handle: the fetch runs with no dialog to dismiss.
            getPaymentMethod(new OnResponseListener<PaymentMethod>() {
                @Override
                public void onSuccess(PaymentMethod method) {
                    storage.storeRegisteredPaymentMethod(method);
                }

                // A failed fetch leaves the stored payment method as it was.
                @Override
                public void onError(String errorMessage) {
                }
            }, null);
        }
    }

    public void placeOrder(Order order, OnResponseListener<Order> l, DialogInterface loading) {
        // The order object itself is the body, and the answer is parsed back into an Order.
        call("POST", "orders", order, Order.class, l, loading);
    }

    public void getOrder(String orderId, OnResponseListener<Order> l, DialogInterface loading) {
        call("GET", "orders/" + orderId, null, Order.class, l, loading);
    }

    public void getFavourites(OnResponseListener<Favourites> l, DialogInterface loading) {
        call("GET", "users/me/favourites", null, Favourites.class, l, loading);
    }

    public void addFavourite(String productId, OnResponseListener<Favourites> l, DialogInterface loading) {
        // PUT adds and DELETE removes the product at the same path; both answers are parsed into
        // Favourites.
        call("PUT", "users/me/favourites/" + productId, null, Favourites.class, l, loading);
    }

    public void removeFavourite(String productId, OnResponseListener<Favourites> l, DialogInterface loading) {
        call("DELETE", "users/me/favourites/" + productId, null, Favourites.class, l, loading);
    }

    public void updatePushToken(String token, OnResponseListener<Void> l, DialogInterface loading) {
        call("PUT", "users/me/pushtoken", json("token", token), null, l, loading);
    }

    /** jpeg: the photo's bytes; answers the user, who now has a profile photo. */
    public void uploadProfilePhoto(byte[] jpeg, OnResponseListener<User> l, DialogInterface loading) {
        // The byte array is passed as the body itself, not wrapped by json like the small bodies
        // above.
        call("PUT", "users/me/photo", jpeg, User.class, l, loading);
    }
}
