/*
 * Shows the user's name and points on the top card and a summary of ready rewards on the bottom
 * card, and swaps to a terms panel on tap. initUI first draws the user and rewards already held by
 * storageHelper, then requests fresh copies through PepperSdkHelper. Each success writes the new
 * value back to storage and redraws only if the fragment is still added. It uses the empty
 * BasePresenter from LoyaltyFragmentsModule, so all loading happens in this fragment rather than
 * in a presenter.
 */
package com.elnono.tenants.tenantname.features.main.loyalty.card;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.navigation.NavigationMode;
import com.ssmctech.peppersdk.model.awards.Award;
import com.ssmctech.peppersdk.model.awards.AwardsResponse;
import com.ssmctech.peppersdk.model.users.User;

import java.util.List;

import javax.inject.Inject;

/** The user's card: name and points on top, the rewards ready below; a tap shows the terms. */
public class LoyaltyCardFragment extends BaseFragment<BaseView, BasePresenter<BaseView>> implements BaseView {

    @BindView(R.id.mainLayout)
    protected RelativeLayout mainLayout;
    @BindView(R.id.termsContainer)
    protected FrameLayout termsContainer;
    @BindView(R.id.cardsContainer)
    protected FrameLayout cardsContainer;
    @BindView(R.id.topCard)
    protected CardView topCard;
    @BindView(R.id.bottomCard)
    protected CardView bottomCard;
    @BindView(R.id.hideTermsButton)
    protected TextView hideTermsButton;
    @BindView(R.id.termsText)
    protected TextView termsText;
    @BindView(R.id.stackedLabel)
    protected TextView stackedLabel;

    /**
     * storageHelper, used below, is inherited from BaseFragment and is not declared here.
     */
    @Inject
    protected PepperSdkHelper sdkHelper;

    @Override
    protected void initUI() {
        termsText.setText(R.string.loyalty_card_terms);
        // Tapping anywhere on the cards shows the terms; only hideTermsButton brings the cards
        // back.
        cardsContainer.setOnClickListener(v -> showTerms(true));
        hideTermsButton.setOnClickListener(v -> showTerms(false));
        // The stored values are drawn first so the cards are filled before the network replies.
        showUser(storageHelper.getUser());
        showRewards(storageHelper.getRewards());
        sdkHelper.getUser(new PepperSdkHelper.OnResponseListener<User>() {
            @Override
            public void onSuccess(User user) {
                // The user is stored even if the fragment has gone, so the next visit starts from
                // fresh data; only the redraw depends on isAdded().
                storageHelper.storeUser(user);
                if (isAdded()) showUser(user);
            }

            @Override
            public void onError(String errorMessage) {
                showErrorDialog(errorMessage);
            }
        }, null);
        // The two requests are independent, so the user and the rewards may redraw in either
        // order.
        sdkHelper.getRewards(new PepperSdkHelper.OnResponseListener<AwardsResponse>() {
            @Override
            public void onSuccess(AwardsResponse response) {
                storageHelper.storeRewards(response.getAwards());
                if (isAdded()) showRewards(response.getAwards());
            }

            @Override
            public void onError(String errorMessage) {
                showErrorDialog(errorMessage);
            }
        }, null);
    }

    /**
     * The terms and the cards always swap visibility, so exactly one of the two containers shows
     * after any call.
     */
    private void showTerms(boolean show) {
        termsContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        cardsContainer.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * The name is the first and last names joined by one space, and the points go through the
     * history_points format string.
     */
    private void showUser(User user) {
        ((TextView) topCard.findViewById(R.id.cardName)).setText(user.getFirstName() + " " + user.getLastName());
        ((TextView) topCard.findViewById(R.id.cardPoints)).setText(getString(R.string.history_points, user.getPoints()));
    }

    private void showRewards(List<Award> awards) {
        // A null list leaves the bottom card and the stacked label unchanged.
        if (awards == null) return;
        StringBuilder ready = new StringBuilder();
        int count = 0;
        for (Award award : awards) {
            // Awards with nothing available are skipped, so they neither add to the count nor get
            // a line.
            if (award.getAvailable() == 0) continue;
            // count sums available units, not award types: awards with 2 and 1 available give 3.
            count += award.getAvailable();
            // Each line reads like "2 × Title" and ends in a newline; trim() removes the last
            // newline before display.
            ready.append(award.getAvailable()).append(" × ").append(award.getTitle()).append("\n");
        }
        ((TextView) bottomCard.findViewById(R.id.cardRewards)).setText(ready.toString().trim());
        stackedLabel.setText(getResources().getString(R.string.loyalty_card_rewards_ready, count));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loyalty_card;
    }

    @Override
    protected NavigationMode getNavigationMode() {
        return NavigationMode.MENU;
    }

    @Override
    public String getCustomTag() {
        return "fragLoyaltyCard";
    }

    @Override
    protected BaseView getPresenterView() {
        return this;
    }

    @Override
    protected String getFragmentTitle() {
        return "MY CARD";
    }
}
