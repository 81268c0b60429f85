/*
 * The basket tab's view. onViewCreated finds the widgets, wires the reward, tip and checkout taps
 * to the presenter, and then starts it. Each BasketContract.View call either draws a value or
 * opens a dialog whose answer returns through a presenter handle method. An Otto @Subscribe
 * handler restarts the presenter when the basket changes, so the whole basket is redrawn rather
 * than edited in place. Flow-level screens open through navigationCallback, while Home finishes
 * the activity.
 */
package com.elnono.tenants.tenantname.features.preorder.basket;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.elnono.tenants.tenantname.data.model.CustomisableProduct;
import com.elnono.tenants.tenantname.managers.BasketManager;
import com.elnono.tenants.tenantname.managers.BasketReward;
import com.elnono.tenants.tenantname.navigation.NavigationMode;
import com.elnono.tenants.tenantname.ui.customViews.PlusMinusCounter;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialogType;
import com.elnono.tenants.tenantname.utils.CurrencyUtils;
import com.squareup.otto.Subscribe;
import com.ssmctech.peppersdk.model.locations.Location;
import com.ssmctech.peppersdk.model.order.BasketItem;
import com.ssmctech.peppersdk.model.users.Tip;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The basket tab: items with quantities, reward, tip, tax, total and checkout. */
public class BasketFragment extends BaseFragment<BasketContract.View, BasketContract.Presenter> implements BasketContract.View {
    /**
     * Holds one plain TextView per basket entry; updateItems rebuilds these rows from scratch on
     * every call.
     */
    private LinearLayout basketItems;
    private TextView rewardText, tipText, taxText, totalText;
    private View checkoutButton;
    /**
     * The last percentage from updateTipPercentage, kept only to label the tip amount text.
     */
    private double tipPercentage;

    /**
     * The "location" entry set here is required, because getLocationId reads it without a null
     * check.
     */
    public static BasketFragment newInstance(Location location) {
        BasketFragment fragment = new BasketFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("location", location);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        basketItems = view.findViewById(R.id.basketItems);
        rewardText = view.findViewById(R.id.rewardText);
        tipText = view.findViewById(R.id.tipText);
        taxText = view.findViewById(R.id.taxText);
        totalText = view.findViewById(R.id.totalText);
        checkoutButton = view.findViewById(R.id.checkoutButton);
        rewardText.setOnClickListener(v -> presenter.handleRewardClicked());
        tipText.setOnClickListener(v -> presenter.handleTipClicked());
        checkoutButton.setOnClickListener(v -> presenter.handleCheckoutClicked());
        // Starting the presenter after every field is assigned means its callbacks find the
        // widgets already bound.
        presenter.start();
    }

    @Subscribe
    public void basketContentsChanged(PepperEventBus.BasketContentsChanged event) {
        // Runs start again instead of patching views, so any basket change redraws items, reward,
        // tip, tax and total together.
        presenter.start();
    }

    private String currency(double amount) {
        // Every amount on this screen goes through this one formatter, which uses the app
        // resources.
        return CurrencyUtils.getFormattedCurrencyValue(getResources(), amount);
    }

    private void confirm(String message, String yes, String no, DialogInterface.OnClickListener onYes) {
        // The negative button has a null listener, so it only dismisses; only the positive choice
        // reaches the presenter.
        new AlertDialog.Builder(getContext()).setMessage(message).setPositiveButton(yes, onYes).setNegativeButton(no, null).show();
    }

    @Override
    public boolean getTippingEnabled() {
        return getResources().getBoolean(R.bool.preorder_tippingEnabled);
    }

    @Override
    public boolean discountCheapestProduct() {
        return getResources().getBoolean(R.bool.preorder_discountCheapestProduct);
    }

    @Override
    public String getLocationId() {
        // Requires the location argument set by newInstance, because get_id is called on the cast
        // value directly.
        return ((Location) getArguments().getSerializable("location")).get_id();
    }

    @Override
    public void updateItems(Map<BasketItem, BasketManager.BasketQuantity> basket) {
        // Clearing first makes each call replace the whole list. For example, an item A priced
        // 3.50 with total count 2 and options [Large] becomes "2 x A (Large)  " followed by 7.00
        // in the app's currency format.
        basketItems.removeAllViews();
        for (Map.Entry<BasketItem, BasketManager.BasketQuantity> e : basket.entrySet()) {
            BasketItem item = e.getKey();
            int count = e.getValue().getTotalCount();
            TextView row = new TextView(getContext());
            row.setPadding(0, 24, 0, 24);
            // Empty options add nothing; otherwise the options are joined by commas inside
            // parentheses after the title.
            String options = item.getOptions().isEmpty() ? "" : " (" + TextUtils.join(", ", item.getOptions()) + ")";
            row.setText(count + " x " + item.getTitle() + options + "  " + currency(item.getPrice() * count));
            // Each lambda captures that pass's own item, so tapping a row asks for the quantity of
            // that item only.
            row.setOnClickListener(v -> presenter.handleUpdateItemQuantityRequest(item));
            basketItems.addView(row);
        }
        // An empty basket disables checkout; any entry enables it.
        checkoutButton.setEnabled(!basket.isEmpty());
    }

    @Override
    public void setTipLayoutVisible(boolean visible) {
        tipText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTaxLayoutVisible(boolean visible) {
        taxText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideReward() {
        rewardText.setVisibility(View.GONE);
    }

    @Override
    public void displayReward(BasketReward reward) {
        rewardText.setVisibility(View.VISIBLE);
        // The shown discount is the rewarded item's unit price. For example, a reward on a 2.00
        // item reads "Reward: <title> -" followed by 2.00 formatted.
        rewardText.setText("Reward: " + reward.getAward().getTitle() + " -" + currency(reward.getBasketItem().getPrice()));
    }

    @Override
    public void displayNoReward() {
        rewardText.setVisibility(View.VISIBLE);
        // Keeps the row visible and tappable with a prompt, so handleRewardClicked can still open
        // the reward list.
        rewardText.setText("Tap to use a reward");
    }

    @Override
    public void updateTotalValue(double value) {
        totalText.setText("Total: " + currency(value));
    }

    @Override
    public void updateTipPercentage(double percentage) {
        tipPercentage = percentage;
    }

    @Override
    public void updateTipAmount(double amount) {
        // Locale.US fixes the decimal point, and %.2f%% prints a stored 12.5 as "12.50%", giving
        // "Tip (12.50%): " plus the formatted amount. updateTipPercentage must run first, or the
        // previous percentage is shown.
        tipText.setText(String.format(Locale.US, "Tip (%.2f%%): %s", tipPercentage, currency(amount)));
    }

    @Override
    public void updateTaxValue(double value) {
        taxText.setText("Tax: " + currency(value));
    }

    @Override
    public void presentComplementaryProduct(CustomisableProduct product, BasketItem item) {
        confirm("Would you like " + product.getProduct().getTitle() + " with your " + item.getTitle() + "?", "Add", "No, thanks",
                (d, w) -> presenter.handleAddProductToBasket(product));
    }

    @Override
    public void showBasketRewardsDialog(List<BasketReward> rewards) {
        // One extra slot, at index rewards.size(), holds "No reward" and is checked unless a
        // reward is already marked selected. For example, two rewards with the second selected
        // give the titles [r0, r1, No reward] with checked set to 1.
        String[] titles = new String[rewards.size() + 1];
        int checked = rewards.size();
        for (int i = 0; i < rewards.size(); i++) {
            titles[i] = rewards.get(i).getAward().getTitle() + ": " + rewards.get(i).getBasketItem().getTitle();
            if (rewards.get(i).isSelected()) checked = i;
        }
        titles[rewards.size()] = "No reward";
        new AlertDialog.Builder(getContext()).setTitle("Use a reward").setSingleChoiceItems(titles, checked, (d, which) -> {
            // Picking the last entry yields null, so the loop clears every reward and the
            // presenter receives null.
            BasketReward reward = which < rewards.size() ? rewards.get(which) : null;
            // Reference comparison, so at most one reward ends up selected.
            for (BasketReward r : rewards) r.setSelected(r == reward);
            d.dismiss();
            presenter.handleRewardApplied(reward);
        }).show();
    }

    @Override
    public void showItemQuantityDialog(BasketItem item, int quantity) {
        PlusMinusCounter counter = new PlusMinusCounter(getContext());
        // A minimum of 0 lets the dialog send a quantity of zero; the presenter gets whatever
        // count the counter holds when OK is pressed.
        counter.setMinCount(0);
        counter.setCount(quantity);
        new AlertDialog.Builder(getContext()).setTitle(item.getTitle()).setView(counter)
                .setPositiveButton("OK", (d, w) -> presenter.handleItemQuantityUpdated(item, counter.getCount()))
                .setNegativeButton("Cancel", null).show();
    }

    @Override
    public void showTipAmountDialog(Tip tip) {
        EditText amount = new EditText(getContext());
        amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Prefills the field with the current tip's amount when there is a tip; otherwise it
        // starts empty.
        if (tip != null) amount.setText(String.valueOf(tip.getAmount()));
        // The same typed number becomes a percentage tip through the "%" button or an absolute tip
        // through "Amount"; Cancel sends nothing.
        new AlertDialog.Builder(getContext()).setTitle("Tip").setView(amount)
                .setPositiveButton("%", (d, w) -> presenter.handleTipUpdated(new Tip(Tip.TipScheme.PERCENTAGE, parse(amount))))
                .setNeutralButton("Amount", (d, w) -> presenter.handleTipUpdated(new Tip(Tip.TipScheme.ABSOLUTE, parse(amount))))
                .setNegativeButton("Cancel", null).show();
    }

    private static double parse(EditText text) {
        // An empty field counts as 0. For example, "" gives 0 and "2.5" gives 2.5.
        return text.length() == 0 ? 0 : Double.parseDouble(text.getText().toString());
    }

    @Override
    public void showUpdateDefaultTipDialog(Tip tip) {
        confirm("Make this your default tip?", "Yes", "No", (d, w) -> presenter.handleUpdateDefaultTipConfirmed(tip));
    }

    @Override
    public void showUpdateDefaultTipError(String errorMessage) {
        showErrorDialog(errorMessage);
    }

    @Override
    public void showCheckoutConfirmationDialog() {
        confirm("Place your order now?", "Place order", "Cancel", (d, w) -> presenter.handleCheckoutConfirmed());
    }

    @Override
    public void showAddPaymentMethodDialog() {
        CustomDialog dialog = CustomDialog.newInstance(CustomDialogType.DIALOG_ADD_CARD);
        // Only button two is wired here, and it passes the add-card choice to
        // handleAddCardClicked.
        dialog.setDialogButtonTwoClickListener(v -> presenter.handleAddCardClicked());
        navigationCallback.showCustomDialog(dialog);
    }

    @Override
    public void showTopupDialog() {
        CustomDialog dialog = CustomDialog.newInstance(CustomDialogType.DIALOG_TOPUP);
        // Button one asks for a different amount, and button two tops up with the default amount.
        dialog.setDialogButtonOneClickListener(v -> presenter.handleTopUpWithAlternativeAmount());
        dialog.setDialogButtonTwoClickListener(v -> presenter.handleTopUpWithDefaultAmount());
        navigationCallback.showCustomDialog(dialog);
    }

    @Override
    public void showTopUpSuccess(int amount) {
        navigationCallback.showCustomDialog(CustomDialog.newInstance(CustomDialogType.DIALOG_TOP_UP_SUCCESS,
                getString(R.string.dialog_top_up_success_text, currency(amount))));
    }

    @Override
    public void showTopUpError(String message) {
        navigationCallback.showCustomDialog(CustomDialog.newInstance(CustomDialogType.DIALOG_TOP_UP_ERROR, message));
    }

    @Override
    public void showTopUpTimeOut() {
        CustomDialog dialog = CustomDialog.newInstance(CustomDialogType.DIALOG_TOP_UP_TIME_OUT);
        // After a time-out, button two opens order history through the presenter's package-private
        // handler.
        dialog.setDialogButtonTwoClickListener(v -> presenter.handleGoToHistoryClicked());
        navigationCallback.showCustomDialog(dialog);
    }

    @Override
    public void showPreorderSuccess() {
        // The handler is set on dismissal, not on the OK button, so the presenter hears that the
        // success dialog closed however it was closed.
        new AlertDialog.Builder(getContext()).setTitle("Thank you").setMessage("Your order has been placed.").setPositiveButton("OK", null)
                .setOnDismissListener(d -> presenter.onPreOrderSuccessDialogClosed()).show();
    }

    @Override
    public void showPreOrderError(String message) {
        navigationCallback.showCustomDialog(CustomDialog.newInstance(CustomDialogType.DIALOG_PREORDER_ERROR, message));
    }

    @Override
    public void openPaymentsScreen() {
        navigationCallback.loadPaymentMethodsFragment();
    }

    @Override
    public void openHistoryScreen() {
        navigationCallback.loadHistoryFragment();
    }

    @Override
    public void openHomeScreen() {
        // Finishing the whole activity, rather than swapping a fragment, leaves the pre-order flow
        // entirely.
        getActivity().finish();
    }

    @Override
    public void openProductDetailsScreen(CustomisableProduct product) {
        navigationCallback.loadProductDetailsFragment(product, false);
    }

    @Override
    public void navigateBack() {
        // Delegates to the activity's back handling, the same path as the toolbar's up arrow in
        // PreOrderFragment.
        getActivity().onBackPressed();
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_basket;
    }

    @Override
    protected NavigationMode getNavigationMode() {
        return NavigationMode.BACK;
    }

    @Override
    public String getCustomTag() {
        return "basket";
    }

    @Override
    protected String getFragmentTitle() {
        // No title of its own: this fragment sits in a pager tab under PreOrderFragment's toolbar,
        // which shows the location's title.
        return null;
    }

    @Override
    protected BasketContract.View getPresenterView() {
        return this;
    }
}
