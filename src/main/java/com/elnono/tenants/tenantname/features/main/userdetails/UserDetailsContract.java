/*
 * Contract for the screen that edits a user's details. The view shows the loaded user or a load
 * error, enables or disables submit, opens the birthday picker, and shows the confirmation,
 * success and error dialogs before navigating back. The presenter receives each field edit, the
 * birthday and marketing clicks, and the picked date. submitUserDetails,
 * showDetailsConfirmationDialog and handleDetailsConfirmed all carry the same four values, so
 * those values travel from the presenter through the dialog and back.
 */
package com.elnono.tenants.tenantname.features.main.userdetails;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;
import com.ssmctech.peppersdk.model.users.User;

import java.util.Calendar;

public interface UserDetailsContract {

    interface View extends BaseView {
        void showUserDetails(User user);

        void showUserLoadError(String reason);

        void setSubmitButtonEnabled(boolean enable);

        void showBirthdayPickerDialog();

        void updateBirthdayView(Calendar calendar);

        void showDetailsConfirmationDialog(String firstName, String lastName, String birthdate, boolean receiveMarketing);

        void showDetailsUpdateSuccessDialog();

        void showDetailsUpdateErrorDialog(String reason);

        void navigateBack();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void handleFirstNameChanged(String firstName);

        public abstract void handleLastNameChanged(String lastName);

        public abstract void handleBirthdayChanged(String birthdate);

        public abstract void handleBirthdayClicked();

        public abstract void handleReceiveMarketingClicked();

        public abstract void handleBirthdaySet(Calendar calendar);

        public abstract void submitUserDetails(String firstName, String lastName, String birthdate, boolean receiveMarketing);

        public abstract void handleDetailsConfirmed(String firstName, String lastName, String birthdate, boolean receiveMarketing);
    }
}
