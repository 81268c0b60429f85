/*
 * Maps each dialog kind to string resource ids: a title, a default body text, and labels for
 * buttons one to three. CustomDialog reads these package-private fields to fill its layout. Text
 * given at creation overrides the default body, and a 0 body leaves the layout's own text when no
 * text is given.
 */
package com.elnono.tenants.tenantname.ui.dialogs.customdialog;

import com.elnono.tenants.tenantname.R;

/** Title, default text and button labels (0 = no such button) of each dialog. */
public enum CustomDialogType {
    /**
     * UIUtils.showErrorDialog uses this type with the message as text, so its default text shows
     * only when that message is null.
     */
    DIALOG_REST_ERROR(R.string.customdialog_error_title, R.string.customdialog_error_text, R.string.customdialog_ok, 0, 0),
    DIALOG_FACEBOOK_ERROR(R.string.customdialog_facebook_error_title, R.string.customdialog_facebook_error_text, R.string.customdialog_ok, 0, 0),
    /**
     * No default text, so the text passed at creation is the whole body.
     */
    DIALOG_NOTIFICATION(R.string.android_displayName, 0, R.string.customdialog_ok, 0, 0),
    /**
     * Two buttons: the alternative label on button one and the default label on button two; button
     * three is hidden.
     */
    DIALOG_TOPUP(R.string.anchor_topup_title, R.string.customdialog_topup_text, R.string.customdialog_topup_alternative, R.string.customdialog_topup_default, 0),
    DIALOG_TOP_UP_SUCCESS(R.string.anchor_topup_title, 0, R.string.customdialog_ok, 0, 0),
    DIALOG_TOP_UP_ERROR(R.string.customdialog_error_title, 0, R.string.customdialog_ok, 0, 0),
    /**
     * The second button is labelled with the activity menu entry.
     */
    DIALOG_TOP_UP_TIME_OUT(R.string.anchor_topup_title, R.string.customdialog_topup_timeout_text, R.string.customdialog_ok, R.string.menu_activity, 0),
    DIALOG_ADD_CARD(R.string.customdialog_add_card_title, R.string.customdialog_add_card_text, R.string.customdialog_later, R.string.customdialog_add_card, 0),
    DIALOG_START_PREORDER_NO_CARD(R.string.customdialog_add_card_title, R.string.customdialog_preorder_no_card_text, R.string.customdialog_pay_at_till, R.string.customdialog_add_card, 0),
    /**
     * The only type with all three buttons: cancel, take photo and choose photo.
     */
    DIALOG_ADD_PHOTO(R.string.customdialog_add_photo_title, R.string.customdialog_add_photo_text, R.string.customdialog_cancel, R.string.customdialog_take_photo, R.string.customdialog_choose_photo),
    DIALOG_NOT_NEAREST_LOC(R.string.anchor_checkin_title, 0, R.string.anchor_checkin_title, R.string.anchor_checkin_title, 0),
    DIALOG_UNABLE_TO_CHECKIN(R.string.anchor_checkin_title, 0, R.string.customdialog_ok, 0, 0),
    DIALOG_PRE_ORDER_NOT_AVAILABLE(R.string.customdialog_preorder, 0, R.string.customdialog_ok, 0, 0),
    DIALOG_NEAREST_PRE_ORDER(R.string.customdialog_preorder, 0, R.string.customdialog_preorder, R.string.customdialog_cancel, 0),
    DIALOG_PREORDER_ERROR(R.string.customdialog_preorder, 0, R.string.customdialog_ok, 0, 0),
    DIALOG_LOCATION_CLOSED_ERROR(R.string.customdialog_preorder, R.string.customdialog_location_closed_text, R.string.customdialog_ok, 0, 0),
    DIALOG_VOUCHER_SUCCESS(R.string.customdialog_voucher_title, R.string.customdialog_voucher_text, R.string.customdialog_ok, 0, 0),
    DIALOG_CONFIRM_BIRTHDATE(R.string.user_details_birthdate, 0, R.string.customdialog_cancel, R.string.customdialog_confirm, 0),
    DIALOG_BIRTHDATE_REMINDER(R.string.user_details_birthdate, R.string.birthdate_reminder_text, R.string.customdialog_later, R.string.menu_details, 0),
    DIALOG_USER_UPDATE_SUCCESS(R.string.menu_details, 0, R.string.customdialog_ok, 0, 0),
    DIALOG_CONFIRM_REDEMPTION(R.string.menu_rewards, 0, R.string.customdialog_cancel, R.string.customdialog_confirm, 0),
    DIALOG_REDEMPTION_SUCCESS(R.string.menu_rewards, 0, R.string.customdialog_ok, 0, 0),
    DIALOG_CONFIRM_DONATION(R.string.customdialog_donation_title, 0, R.string.customdialog_cancel, R.string.customdialog_confirm, 0),
    DIALOG_DONATION_SUCCESS(R.string.customdialog_donation_title, 0, R.string.customdialog_ok, 0, 0);

    /**
     * Package-private so CustomDialog, in the same package, can read them. title and buttonOne are
     * non-zero in every constant, so every dialog has a title and at least one button.
     */
    final int title, text, buttonOne, buttonTwo, buttonThree;

    /**
     * Arguments come in this order: title, text, buttonOne, buttonTwo, buttonThree.
     */
    CustomDialogType(int title, int text, int buttonOne, int buttonTwo, int buttonThree) {
        this.title = title;
        this.text = text;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
    }
}
