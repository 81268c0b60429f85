/*
 * Persists the session in one private SharedPreferences file: simple values as strings and
 * booleans, objects as JSON through the SDK's Gson. Writes use apply, so they show in memory at
 * once and reach disk in the background. storeToken also hands the token to the SDK and clear
 * removes it there, so the stored token and the SDK's token change together.
 */
package com.elnono.tenants.tenantname.data.source;

import android.content.Context;
import android.content.SharedPreferences;
import com.elnono.tenants.tenantname.managers.AutoCheckinManager.CheckinTrigger;
import com.google.gson.reflect.TypeToken;
import com.ssmctech.peppersdk.PepperSdk;
import com.ssmctech.peppersdk.model.awards.Award;
import com.ssmctech.peppersdk.model.checkins.Checkin;
import com.ssmctech.peppersdk.model.locations.Location;
import com.ssmctech.peppersdk.model.locations.LocationsResponse;
import com.ssmctech.peppersdk.model.payment.PaymentMethod;
import com.ssmctech.peppersdk.model.users.User;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;
import javax.inject.Singleton;

/** The app's persistent state: SharedPreferences, objects as JSON. */
@Singleton
public class PepperStorageHelper {
    /**
     * Key names inside the preferences file; renaming one orphans the saved value, and reads then
     * answer their default of null or false.
     */
    private static final String TOKEN = "token", USER_ID = "userId", TENANT_ID = "tenantId", USER = "user",
            LOGGED_IN = "loggedIn", FACEBOOK_USER = "facebookUser", REWARDS = "rewards", CHECKIN = "currentCheckin",
            ORDER_ID = "currentOrderId", PAYMENT_METHOD = "paymentMethod", BIRTHDATE_DIALOG = "showBirthdateDialog",
            ONBOARDING = "onboardingDisplayed", SHORT_LOCATIONS = "lastShortLocationResponse", FAVOURITES = "favouriteLocations",
            AUTO_CHECKIN_TRIGGER = "autoCheckinTrigger", PUSH_TOKEN = "pushToken";
    private final SharedPreferences prefs;

    @Inject
    public PepperStorageHelper(Context context) {
        // Every instance opens the same file name, and MODE_PRIVATE keeps the file to this app.
        prefs = context.getSharedPreferences("pepper_storage", Context.MODE_PRIVATE);
    }

    private void put(String key, Object value) {
        // A null value passes null to putString, which SharedPreferences treats as removing the
        // key, so get then answers null.
        prefs.edit().putString(key, value == null ? null : PepperSdk.gson().toJson(value)).apply();
    }

    private <T> T get(String key, Type type) {
        String json = prefs.getString(key, null);
        // A missing key gives null; type may be a generic Type from a TypeToken, as the list
        // getters use.
        return json == null ? null : PepperSdk.gson().fromJson(json, type);
    }

    private void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /** Also hands the token to the SDK, so calls after a login carry it. */
    public void storeToken(String token) {
        // Stored as a plain string, not as JSON like the objects below.
        prefs.edit().putString(TOKEN, token).apply();
        PepperSdk.setAuthToken(token);
    }

    public String getToken() { return prefs.getString(TOKEN, null); }
    public void storeUserId(String id) { prefs.edit().putString(USER_ID, id).apply(); }
    public String getUserId() { return prefs.getString(USER_ID, null); }
    public void storeTenantId(String id) { prefs.edit().putString(TENANT_ID, id).apply(); }
    public String getTenantId() { return prefs.getString(TENANT_ID, null); }
    public void storeIsUserLoggedIn(boolean b) { prefs.edit().putBoolean(LOGGED_IN, b).apply(); }
    public boolean isUserLoggedIn() { return prefs.getBoolean(LOGGED_IN, false); }
    public void storeIsFacebookUser(boolean b) { prefs.edit().putBoolean(FACEBOOK_USER, b).apply(); }
    public boolean isFacebookUser() { return prefs.getBoolean(FACEBOOK_USER, false); }
    public void storeOnboardingDisplayed(boolean b) { prefs.edit().putBoolean(ONBOARDING, b).apply(); }
    public boolean getOnboardingDisplayed() { return prefs.getBoolean(ONBOARDING, false); }
    public void storeTutorialDisplayed(boolean b) { prefs.edit().putBoolean("tutorial_displayed", b).apply(); }
    public boolean getTutorialDisplayed() { return prefs.getBoolean("tutorial_displayed", false); }
    public void storeShowBirthdateDialog(boolean b) { prefs.edit().putBoolean(BIRTHDATE_DIALOG, b).apply(); }
    public boolean getShowBirthdateDialog() { return prefs.getBoolean(BIRTHDATE_DIALOG, false); }
    public void removeShowBirthdateDialog() { remove(BIRTHDATE_DIALOG); }

    public void storeUser(User user) { put(USER, user); }
    public User getUser() { return get(USER, User.class); }
    public void storeRewards(List<Award> awards) { put(REWARDS, awards); }
    public List<Award> getRewards() { return get(REWARDS, new TypeToken<List<Award>>() {}.getType()); }
    /**
     * The one-argument form passes a null trigger, and put with null removes AUTO_CHECKIN_TRIGGER,
     * so a manual check-in never keeps an older automatic trigger.
     */
    public void storeCurrentCheckin(Checkin checkin) { storeCurrentCheckin(checkin, null); }
    /** autoTrigger: what made an automatic check-in (only it may undo it); null when the user checked in. */
    public void storeCurrentCheckin(Checkin checkin, CheckinTrigger autoTrigger) { put(CHECKIN, checkin); put(AUTO_CHECKIN_TRIGGER, autoTrigger); }
    public Checkin getCurrentCheckin() { return get(CHECKIN, Checkin.class); }
    public CheckinTrigger getAutoCheckinTrigger() { return get(AUTO_CHECKIN_TRIGGER, CheckinTrigger.class); }
    /**
     * Both keys are removed together, as they were stored together.
     */
    public void removeCurrentCheckin() { remove(CHECKIN); remove(AUTO_CHECKIN_TRIGGER); }
    public void storePushToken(String token) { prefs.edit().putString(PUSH_TOKEN, token).apply(); }
    public String getPushToken() { return prefs.getString(PUSH_TOKEN, null); }
    public void storeCurrentOrderId(String id) { prefs.edit().putString(ORDER_ID, id).apply(); }
    public String getCurrentOrderId() { return prefs.getString(ORDER_ID, null); }
    public void removeCurrentOrderId() { remove(ORDER_ID); }
    public void storeRegisteredPaymentMethod(PaymentMethod method) { put(PAYMENT_METHOD, method); }
    public PaymentMethod getRegisteredPaymentMethod() { return get(PAYMENT_METHOD, PaymentMethod.class); }
    public void storeLastShortLocationResponse(LocationsResponse response) { put(SHORT_LOCATIONS, response); }
    public LocationsResponse getLastShortLocationResponse() { return get(SHORT_LOCATIONS, LocationsResponse.class); }

    public List<Location> getFavouriteLocations() {
        List<Location> l = get(FAVOURITES, new TypeToken<List<Location>>() {}.getType());
        // Never null: with nothing stored, an empty list comes back.
        return l != null ? l : new ArrayList<>();
    }

    /** Replaces stored favourites with the fresh copies among locations. */
    public void updateFavouriteLocations(List<Location> locations) {
        List<Location> favourites = getFavouriteLocations();
        // Matching is by get_id. A stored favourite whose id appears in locations is replaced by
        // that fresh object, while locations not already favourites are not added. With favourites
        // [A,B] and locations [B',C], the result is [A,B'].
        for (Location l : locations) {
            for (int i = 0; i < favourites.size(); i++) {
                if (favourites.get(i).get_id().equals(l.get_id())) favourites.set(i, l);
            }
        }
        // Written back even when nothing matched.
        put(FAVOURITES, favourites);
    }

    /** Log out: forgets everything of the user and the SDK's token; the device's push token stays. */
    public void clear() {
        // The push token is read before clear and put back in the same edit; SharedPreferences
        // applies clear before the editor's puts, so the token survives.
        prefs.edit().clear().putString(PUSH_TOKEN, getPushToken()).apply();
        // Also drops the SDK's token, so later calls go out without authentication.
        PepperSdk.setAuthToken(null);
    }
}
