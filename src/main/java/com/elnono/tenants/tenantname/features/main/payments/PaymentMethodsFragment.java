/*
 * Shows the user's registered card, or a form to add one. The form's three fields go to the
 * presenter, and the fragment draws whatever the presenter calls back. One boolean argument, set
 * by newInstance, marks onboarding use: it shows the Skip button, sends a successful add straight
 * to Home instead of showing the card, and switches the navigation mode to MENU. The presenter is
 * started only after the click listeners are attached in onViewCreated.
 */
package com.elnono.tenants.tenantname.features.main.payments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.navigation.NavigationMode;
import com.ssmctech.peppersdk.model.payment.PaymentMethod;

/** The registered card, or a form to add one; as the onboarding step it goes on to Home. */
public class PaymentMethodsFragment extends BaseFragment<PaymentMethodsContract.View, PaymentMethodsContract.Presenter> implements PaymentMethodsContract.View {

    private static final String ONBOARDING = "onboarding";

    public static PaymentMethodsFragment newInstance(boolean onboarding) {
        PaymentMethodsFragment fragment = new PaymentMethodsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ONBOARDING, onboarding);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Relies on the arguments Bundle that newInstance sets; this flag is read each time it is
     * needed rather than cached.
     */
    private boolean isOnboarding() {
        return getArguments().getBoolean(ONBOARDING);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fields are read when the button is clicked, not at setup, so the presenter receives
        // whatever the user typed last.
        view.findViewById(R.id.addCard).setOnClickListener(v -> presenter.addCard(text(R.id.cardNumber), text(R.id.cardExpiry), text(R.id.cardCvc)));
        View skip = view.findViewById(R.id.skip);
        skip.setVisibility(isOnboarding() ? View.VISIBLE : View.GONE);
        // The Skip listener is attached even when the button is hidden, but a GONE view cannot be
        // clicked.
        skip.setOnClickListener(v -> navigationCallback.loadHomeFragment());
        presenter.start();
    }

    private String text(int id) {
        // Only valid while the fragment's view exists, because getView() is null before
        // onCreateView and after onDestroyView.
        return ((TextView) getView().findViewById(id)).getText().toString();
    }

    @Override
    public void showCard(PaymentMethod method) {
        TextView card = getView().findViewById(R.id.card);
        card.setText(getString(R.string.payment_card_registered, method.getLast4(), method.getExpiry()));
        card.setVisibility(View.VISIBLE);
        // showCard and showCardForm toggle the same two views in opposite ways, so after either
        // call exactly one of the card and the form is visible.
        getView().findViewById(R.id.cardForm).setVisibility(View.GONE);
    }

    @Override
    public void showCardForm() {
        getView().findViewById(R.id.card).setVisibility(View.GONE);
        getView().findViewById(R.id.cardForm).setVisibility(View.VISIBLE);
    }

    @Override
    public void onCardAdded(PaymentMethod method) {
        // During onboarding the new card is not displayed; the user moves on to Home instead.
        if (isOnboarding()) {
            navigationCallback.loadHomeFragment();
        } else {
            showCard(method);
        }
    }

    @Override
    public void showError(String message) {
        showErrorDialog(message);
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payment_methods;
    }

    @Override
    protected NavigationMode getNavigationMode() {
        return isOnboarding() ? NavigationMode.MENU : NavigationMode.BACK;
    }

    @Override
    public String getCustomTag() {
        return "fragPaymentMethods";
    }

    @Override
    protected PaymentMethodsContract.View getPresenterView() {
        return this;
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.menu_payment_methods);
    }
}
