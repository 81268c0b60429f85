/*
 * Holds the edit state of the user-details screen, decides when submit is enabled and sends an
 * update containing only the changed fields. start shows the stored user, or fetches one through
 * the SDK behind a cancellable loading dialog whose cancel leaves the screen. The view's callbacks
 * update one flag per field; submit is enabled only while both names are non-empty and at least
 * one flag is set. A modified birthday routes submit through a confirmation dialog first, and a
 * successful update is stored and shown again.
 */
package com.elnono.tenants.tenantname.features.main.userdetails;

import android.content.DialogInterface;

import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.managers.UILoadingManager;
import com.ssmctech.peppersdk.model.users.UpdateUserDetailsRequest;
import com.ssmctech.peppersdk.model.users.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

@PerFragment
public class UserDetailsPresenter extends UserDetailsContract.Presenter {

    private final PepperStorageHelper storageHelper;
    private final PepperSdkHelper sdkHelper;
    private final UILoadingManager loadingManager;

    /**
     * A name counts as modified when it differs from the stored user, the birthday when its field
     * has any text, and consent once the switch is clicked.
     */
    private boolean firstNameModified;
    private boolean lastNameModified;
    private boolean birthdayModified;
    private boolean receiveMarketingModified;
    /**
     * False by default, so the names count as non-empty until the first text-change callback
     * reports otherwise.
     */
    private boolean firstNameEmpty;
    private boolean lastNameEmpty;

    @Inject
    public UserDetailsPresenter(PepperStorageHelper storageHelper,
                         PepperSdkHelper sdkHelper,
                         UILoadingManager loadingManager) {
        this.storageHelper = storageHelper;
        this.sdkHelper = sdkHelper;
        this.loadingManager = loadingManager;
    }

    @Override
    public void start() {
        // The stored user is used if present; the SDK is called only when none is stored.
        User user = storageHelper.getUser();
        if (user == null) {
            loadUser();
        } else {
            view.showUserDetails(user);
        }
    }

    private void loadUser() {
        sdkHelper.getUser(new PepperSdkHelper.OnResponseListener<User>() {
            @Override
            public void onSuccess(User user) {
                // Storing first lets later name handlers compare against this user through
                // storageHelper.getUser().
                storageHelper.storeUser(user);
                view.showUserDetails(user);
            }

            @Override
            public void onError(String reason) {
                view.showUserLoadError(reason);
            }
        }, loadingManager.showLoading("Fetching user details...", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                view.navigateBack();
            }
        }));
    }

    @Override
    public void handleFirstNameChanged(String firstName) {
        // Submit stays disabled while either name is empty.
        firstNameEmpty = firstName.isEmpty();
        // Compared with the stored value, so the flag clears again when the edit is undone: stored
        // "Ann", field "Anna" gives true, back to "Ann" gives false.
        firstNameModified = !storageHelper.getUser().getFirstName().equals(firstName);
        // Example: first name "Ann" with an empty last name keeps submit disabled whatever the
        // other flags say.
        view.setSubmitButtonEnabled(!firstNameEmpty && !lastNameEmpty && (firstNameModified || lastNameModified || birthdayModified || receiveMarketingModified));
    }

    @Override
    public void handleLastNameChanged(String lastName) {
        lastNameEmpty = lastName.isEmpty();
        lastNameModified = !storageHelper.getUser().getLastName().equals(lastName);
        view.setSubmitButtonEnabled(!firstNameEmpty && !lastNameEmpty && (firstNameModified || lastNameModified || birthdayModified || receiveMarketingModified));
    }

    @Override
    public void handleBirthdayChanged(String birthdate) {
        // The editable field starts empty when the user has no birthdate, so any picked date sets
        // the flag.
        birthdayModified = !birthdate.isEmpty();
        view.setSubmitButtonEnabled(!firstNameEmpty && !lastNameEmpty && (firstNameModified || lastNameModified || birthdayModified || receiveMarketingModified));
    }

    @Override
    public void handleBirthdayClicked() {
        view.showBirthdayPickerDialog();
    }

    @Override
    public void handleReceiveMarketingClicked() {
        // Set on every click; nothing in this class resets it.
        receiveMarketingModified = true;
        view.setSubmitButtonEnabled(!firstNameEmpty && !lastNameEmpty && (firstNameModified || lastNameModified || birthdayModified || receiveMarketingModified));
    }

    @Override
    public void handleBirthdaySet(Calendar calendar) {
        // The view formats the date into the field, whose text watcher then calls
        // handleBirthdayChanged.
        view.updateBirthdayView(calendar);
    }

    @Override
    public void submitUserDetails(final String firstName, final String lastName, final String birthdate, final boolean receiveMarketing) {
        // Only a modified birthday needs confirmation; other edits update straight away.
        if (birthdayModified) {
            // Birthdate has been modified.
            // Show a confirmation dialog to ensure the birthdate is correct.
            view.showDetailsConfirmationDialog(firstName, lastName, birthdate, receiveMarketing);
        } else {
            updateUserDetails(firstName, lastName, birthdate, receiveMarketing);
        }
    }

    @Override
    public void handleDetailsConfirmed(final String firstName, final String lastName, final String birthdate, final boolean receiveMarketing) {
        updateUserDetails(firstName, lastName, birthdate, receiveMarketing);
    }

    private void updateUserDetails(final String firstName, final String lastName, final String birthdate, final boolean receiveMarketing) {
        // The request reflects the flags at this moment, so only fields flagged as changed are
        // sent.
        UpdateUserDetailsRequest requestBody = getUpdateUserDetailsRequest(firstName, lastName, birthdate, receiveMarketing);
        sdkHelper.updateUserDetails(requestBody, new PepperSdkHelper.OnResponseListener<User>() {
            @Override
            public void onSuccess(User user) {
                storageHelper.storeUser(user);
                // Redisplaying after storing refills the name fields, whose handlers compare
                // against the new user and clear the name flags.
                view.showUserDetails(user);
                view.showDetailsUpdateSuccessDialog();
            }

            @Override
            public void onError(String reason) {
                view.showDetailsUpdateErrorDialog(reason);
            }
        }, loadingManager.showLoading("Fetching user details...", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                view.navigateBack();
            }
        }));
    }

    private UpdateUserDetailsRequest getUpdateUserDetailsRequest(final String firstName, final String lastName, final String birthdate,
            final boolean receiveMarketing) {
        UpdateUserDetailsRequest request = new UpdateUserDetailsRequest();
        // Fields whose flag is false stay unset in the request.
        if (firstNameModified) {
            request.setFirstName(firstName);
        }
        if (lastNameModified) {
            request.setLastName(lastName);
        }
        if (birthdayModified) {
            try {
                // Turns the display form into "yyyy-MM-dd": "5 March 1990" becomes "1990-03-05";
                // if parsing fails the request goes without a birthdate.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                request.setBirthdate(sdf.format(getBirthdateAsDate(birthdate)));
            } catch (ParseException ignored) {
            }
        }
        if (receiveMarketingModified) {
            request.setHasAgreedToReceiveMarketing(receiveMarketing);
        }
        return request;
    }

    private Date getBirthdateAsDate(String birthdate) throws ParseException {
        // Same pattern and default locale as updateBirthdayView, so the text written there parses
        // back here.
        SimpleDateFormat sdf = new SimpleDateFormat("d MMMM yyyy");
        return sdf.parse(birthdate);
    }
}
