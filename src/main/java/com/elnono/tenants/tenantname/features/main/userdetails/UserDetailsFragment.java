/*
 * Shows and edits the signed-in user's name, birthdate and marketing consent, acting as the
 * passive view for the presenter. Every text edit and click is forwarded to the presenter, which
 * decides whether submit is enabled and which dialog comes next, then calls back into the view
 * methods here. A stored birthdate is shown read-only; without one, an editable field opens a date
 * picker capped at today. Submit reads the current field values and hands them to the presenter,
 * which may first ask for confirmation through a dialog whose button leads back into the
 * presenter.
 */
package com.elnono.tenants.tenantname.features.main.userdetails;

import android.app.DatePickerDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.navigation.NavigationMode;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialogType;
import com.elnono.tenants.tenantname.utils.UIUtils;
import com.ssmctech.peppersdk.model.users.User;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UserDetailsFragment extends BaseFragment<UserDetailsContract.View, UserDetailsContract.Presenter> implements
        UserDetailsContract.View {

    @BindView(R.id.firstName)
    protected EditText firstName;
    @BindView(R.id.lastName)
    protected EditText lastName;
    @BindView(R.id.birthday)
    protected TextView birthday;
    @BindView(R.id.birthdayEditable)
    protected EditText birthdayEditable;
    @BindView(R.id.gdpr_receive_marketing)
    protected SwitchCompat receiveMarketing;
    @BindView(R.id.submit)
    protected Button submit;

    public static UserDetailsFragment newInstance() {
        return new UserDetailsFragment();
    }

    @Override
    protected String getFragmentTitle() {
        return "MY DETAILS";
    }

    @Override
    protected NavigationMode getNavigationMode() {
        return NavigationMode.BACK;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_details;
    }

    @Override
    protected void initUI() {
        // Submit starts disabled; once the presenter supplies the user, setText on the name fields
        // fires the text-change handlers below, so the presenter recomputes the enabled state from
        // real values.
        submit.setEnabled(false);
        presenter.start();
    }

    @OnTextChanged(R.id.firstName)
    protected void onFirstNameChanged(CharSequence newText) {
        // Runs on every change, including the programmatic setText in showUserDetails, not only on
        // typing.
        presenter.handleFirstNameChanged(newText.toString());
    }

    @OnTextChanged(R.id.lastName)
    protected void onLastNameChanged(CharSequence newText) {
        presenter.handleLastNameChanged(newText.toString());
    }

    @OnTextChanged(R.id.birthdayEditable)
    protected void onBirthdayChanged(CharSequence newText) {
        // Any non-empty text here counts as a modified birthday in the presenter; the text
        // normally comes from updateBirthdayView after a date is picked.
        presenter.handleBirthdayChanged(newText.toString());
    }

    @OnClick(R.id.birthdayEditable)
    protected void onBirthdayClicked() {
        presenter.handleBirthdayClicked();
    }

    @OnClick(R.id.gdpr_receive_marketing)
    protected void onReceiveMarketingClicked() {
        presenter.handleReceiveMarketingClicked();
    }

    @OnClick(R.id.submit)
    protected void onSubmitClicked() {
        // The keyboard is hidden first because a confirmation or loading dialog may follow.
        UIUtils.hideKeyboard(getActivity());
        // Values are read from the views at click time; the birthday text is in the "d MMMM yyyy"
        // form written by updateBirthdayView, which the presenter parses back.
        presenter.submitUserDetails(firstName.getText().toString(),
                                    lastName.getText().toString(),
                                    birthdayEditable.getText().toString(),
                                    receiveMarketing.isChecked());
    }

    @Override
    public void showUserDetails(User user) {
        // The user may arrive from an asynchronous SDK call after the fragment is detached, when
        // its views may already be unbound.
        if (isAdded()) {
            firstName.setText(user.getFirstName());
            lastName.setText(user.getLastName());
            // With a stored birthdate the read-only label is shown and the editable field hidden,
            // so the picker can only be used when no birthdate exists yet.
            if (user.hasBirthdate()) {
                birthday.setText(user.getBirthdate());
                birthday.setVisibility(View.VISIBLE);
                birthdayEditable.setVisibility(View.GONE);
            } else {
                birthday.setVisibility(View.GONE);
                birthdayEditable.setVisibility(View.VISIBLE);
            }
            receiveMarketing.setChecked(user.hasAgreedToReceiveMarketing());
        }
    }

    @Override
    public void showUserLoadError(String reason) {
        showErrorDialog(reason);
    }

    @Override
    public void setSubmitButtonEnabled(boolean enable) {
        submit.setEnabled(enable);
    }

    @Override
    public void showBirthdayPickerDialog() {
        // The calendar starts at the current date, so the picker opens on today; the same instance
        // is then overwritten in the callback and passed to the presenter.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                // The picker's month is 0-based like Calendar.MONTH, so it is stored unchanged.
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                presenter.handleBirthdaySet(calendar);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Capping at the current time stops future dates from being picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    @Override
    public void updateBirthdayView(Calendar calendar) {
        // For example 5 March 1990 becomes "5 March 1990"; the month name follows the default
        // locale, matching the parse pattern the presenter uses.
        SimpleDateFormat sdf = new SimpleDateFormat("d MMMM yyyy");
        birthdayEditable.setText(sdf.format(calendar.getTime()));
    }

    @Override
    public void showDetailsConfirmationDialog(final String firstName, final String lastName, final String birthdate,
            final boolean receiveMarketing) {
        // The picked birthdate text is substituted into the confirmation string resource.
        String text = getString(R.string.dialog_birthdate_confirmation_text, birthdate);
        CustomDialog dialog = CustomDialog.newInstance(CustomDialogType.DIALOG_CONFIRM_BIRTHDATE, text);
        // Only button two goes on with the update; the final parameters capture the values from
        // the moment of submit, not any later edits.
        dialog.setDialogButtonTwoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User has confirmed their details are correct.
                presenter.handleDetailsConfirmed(firstName, lastName, birthdate, receiveMarketing);
            }
        });
        UIUtils.showCustomDialog(dialog, getChildFragmentManager());
    }

    @Override
    public void showDetailsUpdateSuccessDialog() {
        String text = getString(R.string.dialog_user_update_success_text);
        CustomDialog dialog = CustomDialog.newInstance(CustomDialogType.DIALOG_USER_UPDATE_SUCCESS, text);
        UIUtils.showCustomDialog(dialog, getChildFragmentManager());
    }

    @Override
    public void showDetailsUpdateErrorDialog(String reason) {
        showErrorDialog(reason);
    }

    @Override
    public void navigateBack() {
        // Used when a loading dialog is cancelled, leaving this screen the same way as the back
        // key.
        getActivity().onBackPressed();
    }

    @Override
    public String getCustomTag() {
        return "fragUserDetails";
    }

    @Override
    protected UserDetailsContract.View getPresenterView() {
        return this;
    }
}
