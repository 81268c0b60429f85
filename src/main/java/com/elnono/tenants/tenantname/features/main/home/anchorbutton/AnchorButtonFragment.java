/*
 * Renders one anchor button on the home screen and forwards its clicks and lifecycle events to the
 * presenter, then carries out the presenter's requests. It does this by updating its label, title,
 * subtitle and background, by navigating through the base class's navigation callback, or by
 * building dialogs whose buttons call back into the presenter or post to the event bus. The title
 * and background are computed from the data combined with the selected flag, so setData must run
 * before setSelected because both dereference data. The host supplies the location through
 * setLocation, and several dialogs and the order-details navigation read it from the field.
 */
package com.elnono.tenants.tenantname.features.main.home.anchorbutton;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.google.zxing.BarcodeFormat;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseActivity;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.elnono.tenants.tenantname.data.model.AnchorButtonData;
import com.elnono.tenants.tenantname.navigation.NavigationMode;
import com.elnono.tenants.tenantname.ui.dialogs.BarcodeDialog;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialogType;
import com.elnono.tenants.tenantname.utils.CurrencyUtils;
import com.squareup.picasso.Picasso;
import com.ssmctech.peppersdk.model.locations.Location;

public class AnchorButtonFragment extends BaseFragment<AnchorButtonContract.View, AnchorButtonContract.Presenter>
        implements AnchorButtonContract.View {

    /*
    Data
    */
    private boolean selected;
    /**
     * Read by setTitle and applyBackground, so it must be set before either runs.
     */
    private AnchorButtonData data;
    /**
     * Null until the host calls setLocation; read by getLocation, getLocationId, order-details
     * navigation and both pre-order dialogs.
     */
    private Location location;

    /*
    Views
     */
    @BindView(R.id.container)
    protected View container;

    @BindView(R.id.label)
    protected TextView label;

    @BindView(R.id.title)
    protected TextView title;

    @BindView(R.id.subtitle)
    protected TextView subtitle;

    @BindView(R.id.backgroundImage)
    protected ImageView backgroundImage;

    @Override
    protected int getLayoutId() {
        return R.layout.anchor_button;
    }

    @Override
    protected void initUI() { }

    @Override
    protected String getFragmentTitle() {
        return "";
    }

    @Override
    public String getCustomTag() {
        return "";
    }

    @Override
    protected NavigationMode getNavigationMode() {
        return NavigationMode.MENU;
    }

    @Override
    protected AnchorButtonContract.View getPresenterView() {
        return this;
    }

    /**
     * The presenter is told the view is gone at detach time, after the base class has handled the
     * detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        presenter.handleViewDestroyed();
    }

    /**
     * Clicks anywhere on the container go to the presenter, and the binding class wraps this in a
     * debouncing listener.
     */
    @OnClick(R.id.container)
    protected void onButtonClicked() {
        presenter.handleButtonClicked();
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        applyBackground();
        setTitle();
    }

    @Override
    public void setData(AnchorButtonData data) {
        this.data = data;
        applyDataToUI();
    }

    /**
     * The title is built before applyBackground, and both read the selected flag as it currently
     * stands, which is false until setSelected is called.
     */
    private void applyDataToUI() {
        label.setText(data.getLabel());
        setTitle();
        setSubtitle(data.getSubtitle());
        applyBackground();
        setTextColourResource(data.getTextColor());
    }

    /**
     * Builds the title with a fallback chain. When the button is selected, it tries the selected
     * title and then the default selected title resource. If the result is still empty, or the
     * button is not selected, it tries the plain title and then the default title resource. For
     * example, if the button is selected but both selected sources are empty, it shows the plain
     * title. This no-argument overload is separate from setTitle(String), which sets the text
     * directly.
     */
    protected void setTitle() {
        String name = "";

        if (selected) {
            name = data.getSelectedTitle();
            if (name.isEmpty()) {
                name = getResources().getString(data.getDefaultSelectedTitle());
            }
        }
        if (name.isEmpty()) {
            name = data.getTitle();
            if (name.isEmpty()) {
                name = getResources().getString(data.getDefaultTitle());
            }
        }

        title.setText(name);
    }

    /**
     * getIdentifier returns 0 when no mipmap has the name chosen for the current selected state.
     * In that case the background falls back to a colour resource picked the same way.
     */
    private void applyBackground() {
        int resId = getResources().getIdentifier(data.getBackgroundDrawableName(selected),
                "mipmap", getContext().getPackageName());

        if (resId != 0)  {
            Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
            container.setBackground(drawable);
        } else {
            container.setBackgroundColor(getResources().getColor(data.getBackgroundColor(selected)));
        }
    }


    @Override
    public void setTextColour(int colour) {
        label.setTextColor(colour);
        title.setTextColor(colour);
        subtitle.setTextColor(colour);
    }

    @Override
    public void setTextColourResource(int colourResId) {
        label.setTextColor(getResources().getColor(colourResId));
        title.setTextColor(getResources().getColor(colourResId));
        subtitle.setTextColor(getResources().getColor(colourResId));
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    /**
     * A null or empty subtitle sets the view to GONE, so it takes no space in the layout and no
     * blank line is left.
     */
    @Override
    public void setSubtitle(String subtitle) {
        if (subtitle != null && !subtitle.isEmpty()) {
            this.subtitle.setVisibility(View.VISIBLE);
            this.subtitle.setText(subtitle);
        } else {
            this.subtitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSubtitle(@StringRes int subtitleId) {
        // This compares resource ids, not text, so only the id R.string.empty hides the subtitle.
        if (subtitleId == R.string.empty) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(subtitleId);
        }
    }

    @Override
    public void setBackgroundImageUrl(String url) {
        // TextUtils.isEmpty also treats null as empty. Clearing the drawable stops a previously
        // loaded image from staying visible, while Picasso loads non-empty URLs asynchronously
        // into the view.
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).into(backgroundImage);
        } else {
            backgroundImage.setImageDrawable(null);
        }
    }

    @Override
    public void openUrlExternally(String url, Bundle extras) {
        navigationCallback.loadUrlExternally(url, extras);
    }

    @Override
    public void openLocationsScreen() {
        navigationCallback.loadLocationsFragment();
    }

    @Override
    public void openHistoryScreen() {
        navigationCallback.loadHistoryFragment();
    }

    @Override
    public void openLoyaltyScreen() {
        navigationCallback.loadLoyaltyFragment();
    }

    @Override
    public void openActiveOrderDetailsScreen() {
        // Uses the fragment's own location field, not a value passed in by the presenter.
        navigationCallback.loadOrderDetailsFragment(location);
    }

    @Override
    public void openPreOrderScreen(Location location) {
        navigationCallback.loadPreOrderActivity(location);
    }

    @Override
    public void openPaymentsScreen() {
        navigationCallback.loadPaymentMethodsFragment();
    }

    @Override
    public void showErrorDialog(CustomDialog dialog) {
        navigationCallback.showCustomDialog(dialog);
    }

    /**
     * Button one tops up with the alternative amount and button two with the default amount.
     */
    @Override
    public void showTopUpDialog() {

        CustomDialog dialog = CustomDialog.newInstance(CustomDialogType.DIALOG_TOPUP);
        dialog.setDialogButtonOneClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.handleTopUpWithAlternativeAmount();
            }
        });
        dialog.setDialogButtonTwoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.handleTopUpWithDefaultAmount();
            }
        });

        navigationCallback.showCustomDialog(dialog);
    }

    /**
     * Button two adds a card now and button one defers it.
     */
    @Override
    public void showAddCardDialog() {
        CustomDialog dialog = CustomDialog.newInstance(CustomDialogType.DIALOG_ADD_CARD);

        dialog.setDialogButtonTwoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.handleAddCardClicked();
            }
        });

        dialog.setDialogButtonOneClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.handleAddCardLaterClicked();
            }
        });

        navigationCallback.showCustomDialog(dialog);
    }

    @Override
    public void showCheckinError(String message) {
        // Check-in and check-out errors use the callback's plain error dialog rather than a
        // CustomDialog.
        navigationCallback.showErrorDialog(message);
    }

    @Override
    public void showCheckoutError(String message) {
        navigationCallback.showErrorDialog(message);
    }

    @Override
    public void showCheckInToNearestVsSelectedLocationDialog(Location selectedLocation, Location nearestLocation) {
        String message = String.format(getResources().getString(R.string.dialog_not_nearest_location_text),
                selectedLocation.getTitle(), nearestLocation.getTitle());

        CustomDialog dialog = CustomDialog.newInstance(CustomDialogType.DIALOG_NOT_NEAREST_LOC, message);

        dialog.setDialogButtonOneText(String.format(getResources().getString(R.string.button_check_in_to),
                selectedLocation.getTitle()));

        dialog.setDialogButtonTwoText(String.format(getResources().getString(R.string.button_check_in_to),
                nearestLocation.getTitle()));

        dialog.setDialogButtonOneClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlurryAgent.logEvent("Checkin_Location_Choice_Not_Closest");
                presenter.checkinConfirmed(selectedLocation);
            }
        });

        dialog.setDialogButtonTwoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlurryAgent.logEvent("Checkin_Location_Choice_Closest");
                presenter.checkinConfirmed(nearestLocation);
            }
        });

        navigationCallback.showCustomDialog(dialog);
    }

    @Override
    public void showOfflineCheckinDialog(String phoneNumber) {

        BarcodeDialog dialog = BarcodeDialog.newInstance(
                getResources().getString(R.string.dialog_offline_checkin_title),
                getResources().getString(R.string.dialog_offline_checkin_text),
                BarcodeFormat.PDF_417,
                phoneNumber);

        navigationCallback.showCustomDialog(dialog);
    }

    @Override
    public void showLocationTooFarForCheckinError(Location location) {
        String message = String.format(getResources().getString(R.string.dialog_unable_to_checkin_text),
                location.getTitle());

        CustomDialog dialog = CustomDialog.newInstance(CustomDialogType.DIALOG_UNABLE_TO_CHECKIN,
                message);

        navigationCallback.showCustomDialog(dialog);
    }

    @Override
    public void showNoAvatarError() {

        CustomDialog dialog = CustomDialog.newInstance(CustomDialogType.DIALOG_ADD_PHOTO);

        dialog.setDialogButtonTwoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventBus.post(new PepperEventBus.TakePhotoPressed());
            }
        });

        dialog.setDialogButtonThreeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventBus.post(new PepperEventBus.ChoosePhotoPressed());
            }
        });

        navigationCallback.showCustomDialog(dialog);
    }

    @Override
    public void showPreorderNotAvailableAtLocationDialog() {
        String message = String.format(getResources().getString(R.string.dialog_preorder_not_available_text),
                location.getTitle());
        CustomDialog dialog = CustomDialog.newInstance(CustomDialogType.DIALOG_PRE_ORDER_NOT_AVAILABLE, message);
        navigationCallback.showCustomDialog(dialog);
    }

    @Override
    public void showPreorderFromAlternativeLocationDialog(Location location) {
        String message = String.format(getResources().getString(R.string.dialog_nearest_preorder_text),
                this.location.getTitle(), location.getTitle());
        String buttonText = String.format(getResources().getString(R.string.button_preorder_from),
                location.getTitle());

        CustomDialog dialog = CustomDialog.newInstance(CustomDialogType.DIALOG_NEAREST_PRE_ORDER, message);
        dialog.setDialogButtonOneText(buttonText);
        dialog.setDialogButtonOneClickListener(view -> {
            presenter.attemptPreOrder(location, false);
        });

        navigationCallback.showCustomDialog(dialog);
    }

    @Override
    public void showTopUpSuccess(int amount) {
        String message = String.format(getResources().getString(R.string.dialog_top_up_success_text),
                CurrencyUtils.getFormattedCurrencyValue(getResources(), amount));
        navigationCallback.showCustomDialog(CustomDialog.newInstance(CustomDialogType.DIALOG_TOP_UP_SUCCESS, message));
    }

    @Override
    public void showTopUpError(String message) {
        if (message == null || message.isEmpty()) {
            message = getResources().getString(R.string.dialog_top_up_error_text);
        }

        navigationCallback.showCustomDialog(CustomDialog.newInstance(CustomDialogType.DIALOG_TOP_UP_ERROR, message));
    }

    @Override
    public void showTopUpTimeOut() {
        CustomDialog dialog = CustomDialog.newInstance(CustomDialogType.DIALOG_TOP_UP_TIME_OUT);

        dialog.setDialogButtonTwoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.handleGoToHistoryClicked();
            }
        });

        navigationCallback.showCustomDialog(dialog);
    }

    @Override
    public void showCheckInDisabledForLocationError(Location location) {
        String message = String.format(getResources().getString(R.string.dialog_checkin_disabled_text),
                location.getTitle());
        CustomDialog dialog = CustomDialog.newInstance(CustomDialogType.DIALOG_UNABLE_TO_CHECKIN,
                message);
        navigationCallback.showCustomDialog(dialog);
    }

    @Override
    public String getAppVersion() {
        return ((BaseActivity) getContext()).getAppVersion();
    }

    @Override
    public void showPreOrderError(String message) {
        if (message == null || message.isEmpty()) {
            message = getResources().getString(R.string.dialog_preorder_error_text);
        }

        navigationCallback.showCustomDialog(CustomDialog.newInstance(CustomDialogType.DIALOG_PREORDER_ERROR, message));
    }

    @Override
    public void showNoPaymentMethodError() {
        CustomDialog dialog = CustomDialog.newInstance(CustomDialogType.DIALOG_START_PREORDER_NO_CARD);
        dialog.setDialogButtonOneClickListener(v -> {
            presenter.attemptPreOrder(getLocation(), true);
        });
        dialog.setDialogButtonTwoClickListener(v -> {
            presenter.handleAddCardClicked();
        });
        navigationCallback.showCustomDialog(dialog);
    }

    /**
     * The field is stored before the presenter is notified, so the presenter's call to getLocation
     * sees the new value. Before a presenter exists, the location is only stored.
     */
    public void setLocation(Location location) {
        this.location = location;
        if (presenter != null) {
            presenter.handleLocationUpdated();
        }
    }

    /**
     * Does nothing until a presenter exists.
     */
    public void refreshData() {
        if (presenter != null) {
            presenter.handleRefreshData();
        }
    }

    /**
     * Returns an empty string when no location has been set yet.
     */
    public String getLocationId() {
        return location != null ? location.get_id() : "";
    }

    /**
     * Unlike setLocation and refreshData, this forwards without a null check, so a presenter must
     * already exist.
     */
    public void setIndex(int index) {
        presenter.handleIndexOnScreenUpdated(index);
    }
}
