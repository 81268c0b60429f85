/*
 * Shows each award as a ViewPager page, with a page indicator, plus one last page for donating
 * points, and routes button taps to the presenter. The page buttons post RedeemAward or
 * DonatePoints on the event bus. This fragment's @Subscribe methods receive those events and call
 * the presenter. The confirmation dialogs call the presenter again when their second button is
 * pressed, and the success dialogs end each flow. The fragment owns the award list: displayAwards
 * replaces its contents and forces every page to be rebuilt. presenter.start() runs only after the
 * adapter is set, so awards delivered straight away find the pager ready.
 */
package com.elnono.tenants.tenantname.features.main.loyalty.rewards;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.elnono.tenants.tenantname.navigation.NavigationMode;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialogType;
import com.elnono.tenants.tenantname.utils.UIUtils;
import com.rd.PageIndicatorView;
import com.squareup.otto.Subscribe;
import com.ssmctech.peppersdk.model.awards.Award;
import com.ssmctech.peppersdk.model.causes.Cause;

import java.util.ArrayList;
import java.util.List;

/** A page per award with its Redeem button, then a page to donate points; the pages post their actions on the bus. */
public class RewardsFragment extends BaseFragment<RewardsContract.View, RewardsContract.Presenter> implements RewardsContract.View {

    @BindView(R.id.viewPager)
    protected ViewPager viewPager;
    @BindView(R.id.indicator)
    protected PageIndicatorView indicator;
    @BindView(R.id.bottomShade)
    protected View bottomShade;

    /**
     * Read by the anonymous adapter. Positions 0 to size-1 are awards, and position size is the
     * donate page.
     */
    private final List<Award> awards = new ArrayList<>();

    @Override
    protected void initUI() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.page_award, container, false);
                TextView title = page.findViewById(R.id.pageTitle);
                TextView text = page.findViewById(R.id.pageText);
                EditText points = page.findViewById(R.id.pagePoints);
                Button button = page.findViewById(R.id.pageButton);
                // The user's balance is taken from the first award's points object. With no awards
                // it shows as 0, even on the donate page.
                int userPoints = awards.isEmpty() ? 0 : awards.get(0).getPoints().getAvailable();
                // With 3 awards, positions 0 to 2 take this branch and position 3 takes the donate
                // branch.
                if (position < awards.size()) {
                    Award award = awards.get(position);
                    title.setText(award.getTitle());
                    text.setText(getString(R.string.rewards_award_text, award.getDescription(),
                            award.getPoints().getRedemption(), userPoints, award.getAvailable()));
                    button.setText(R.string.rewards_redeem);
                    // Posted on the bus instead of calling the presenter directly; onRedeemAward
                    // below receives it, so the fragment must be registered on the bus for the tap
                    // to have any effect.
                    button.setOnClickListener(v -> eventBus.post(new PepperEventBus.RedeemAward(award)));
                } else {
                    title.setText(R.string.rewards_donate_title);
                    text.setText(getString(R.string.rewards_donate_text, userPoints));
                    // Only the donate page makes the points field visible.
                    points.setVisibility(View.VISIBLE);
                    button.setText(R.string.rewards_donate);
                    button.setOnClickListener(v -> {
                        String typed = points.getText().toString();
                        // An empty field posts 0 instead of calling parseInt on an empty string.
                        eventBus.post(new PepperEventBus.DonatePoints(typed.isEmpty() ? 0 : Integer.parseInt(typed)));
                    });
                }
                // instantiateItem must add the page to the container itself; the returned page is
                // the key that isViewFromObject compares against.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                // One extra page for donating, so the count is at least 1 even with no awards.
                return awards.size() + 1;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page. This is
                // needed because pages have no identity beyond their index, and the balance text
                // depends on the first award in the list.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        indicator.setViewPager(viewPager);
        presenter.start();
    }

    @Subscribe
    public void onRedeemAward(PepperEventBus.RedeemAward event) {
        presenter.handleRedeemAward(event.award);
    }

    @Subscribe
    public void onDonatePoints(PepperEventBus.DonatePoints event) {
        presenter.handleDonatePoints(event.points);
    }

    @Override
    public void displayAwards(List<Award> awards) {
        // Copies into the fragment's own list rather than keeping the caller's, so later changes
        // to the caller's list do not reach the pager.
        this.awards.clear();
        this.awards.addAll(awards);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void displayRedemptionConfimationDialog(Award award) {
        CustomDialog dialog = CustomDialog.newInstance(CustomDialogType.DIALOG_CONFIRM_REDEMPTION,
                getString(R.string.dialog_confirm_redemption_text, award.getTitle(), award.getPoints().getRedemption()));
        // Only button two confirms, and the lambda captures the award so that redemptionConfirmed
        // gets the same object the dialog describes.
        dialog.setDialogButtonTwoClickListener(v -> presenter.redemptionConfirmed(award));
        // The child fragment manager makes the dialog belong to this fragment.
        UIUtils.showCustomDialog(dialog, getChildFragmentManager());
    }

    @Override
    public void displayAwardRedemptionDialog(Award award) {
        UIUtils.showCustomDialog(CustomDialog.newInstance(CustomDialogType.DIALOG_REDEMPTION_SUCCESS,
                getString(R.string.dialog_redemption_success_text, award.getTitle())), getChildFragmentManager());
    }

    @Override
    public void showAwardRedemptionError(String message) {
        showErrorDialog(message);
    }

    @Override
    public void displayDonateToCauseDialog(Cause cause, int points) {
        CustomDialog dialog = CustomDialog.newInstance(CustomDialogType.DIALOG_CONFIRM_DONATION,
                getString(R.string.dialog_confirm_donation_text, points, cause.getTitle(), cause.getDescription()));
        // The lambda captures cause and points, so the confirmed donation uses exactly the amount
        // and cause shown in the text.
        dialog.setDialogButtonTwoClickListener(v -> presenter.handleDonationConfirmed(cause, points));
        UIUtils.showCustomDialog(dialog, getChildFragmentManager());
    }

    @Override
    public void showDonationSuccess(Cause cause) {
        UIUtils.showCustomDialog(CustomDialog.newInstance(CustomDialogType.DIALOG_DONATION_SUCCESS,
                getString(R.string.dialog_donation_success_text, cause.getTitle())), getChildFragmentManager());
    }

    @Override
    public void showDonationError(String message) {
        showErrorDialog(message);
    }

    @Override
    public void showAwardsLoadError(String message) {
        showErrorDialog(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rewards;
    }

    @Override
    protected NavigationMode getNavigationMode() {
        return NavigationMode.BACK;
    }

    @Override
    public String getCustomTag() {
        return "fragRewards";
    }

    @Override
    protected RewardsContract.View getPresenterView() {
        return this;
    }

    @Override
    protected String getFragmentTitle() {
        return "REWARDS";
    }
}
