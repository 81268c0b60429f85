/*
 * MVP contract for the rewards screen, covering two flows: redeeming an award and donating points
 * to a cause. For each flow, the presenter's handle method leads to a confirmation dialog on the
 * view. The dialog calls back redemptionConfirmed or handleDonationConfirmed, and the flow ends in
 * a success or error method on the view. Awards arrive through displayAwards or
 * showAwardsLoadError.
 */
package com.elnono.tenants.tenantname.features.main.loyalty.rewards;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;
import com.ssmctech.peppersdk.model.awards.Award;
import com.ssmctech.peppersdk.model.causes.Cause;

import java.util.List;

public interface RewardsContract {

    interface View extends BaseView {
        void displayAwards(List<Award> awards);

        void displayRedemptionConfimationDialog(Award award);

        void displayAwardRedemptionDialog(Award award);

        void showAwardRedemptionError(String message);

        void displayDonateToCauseDialog(Cause cause, int points);

        void showDonationSuccess(Cause cause);

        void showDonationError(String message);

        void showAwardsLoadError(String message);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void refreshRewards();

        public abstract void handleRedeemAward(Award award);

        public abstract void redemptionConfirmed(Award award);

        /**
         * points is the number the user typed on the donate page, or 0 when the field was empty.
         */
        public abstract void handleDonatePoints(int points);

        public abstract void handleDonationConfirmed(Cause cause, int points);
    }
}
