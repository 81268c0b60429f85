/*
 * Runs the rewards screen's calls to the server: it loads the awards list, redeems an award and
 * donates points to a cause, then reports each result to the view. It gets data through sdkHelper
 * and caches awards in storageHelper, so start can show cached awards before fresh ones arrive.
 * Each request is handed the result of loadingManager.showLoading, and that call runs while the
 * arguments are built, so the indicator appears before the request is sent. Every view call inside
 * a callback is guarded by a null check, so results that arrive with no view attached are dropped.
 */
package com.elnono.tenants.tenantname.features.main.loyalty.rewards;

import android.content.DialogInterface;

import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.managers.UILoadingManager;
import com.ssmctech.peppersdk.model.awards.Award;
import com.ssmctech.peppersdk.model.awards.AwardsResponse;
import com.ssmctech.peppersdk.model.causes.Cause;
import com.ssmctech.peppersdk.model.causes.CausesResponse;
import com.ssmctech.peppersdk.model.gift.CreateGiftResponse;

import javax.inject.Inject;

@PerFragment public class RewardsPresenter extends RewardsContract.Presenter {

  private final PepperSdkHelper sdkHelper;
  private final PepperStorageHelper storageHelper;
  private final UILoadingManager loadingManager;

  @Inject public RewardsPresenter(PepperSdkHelper sdkHelper,
      PepperStorageHelper storageHelper,
      UILoadingManager loadingManager) {
    this.sdkHelper = sdkHelper;
    this.storageHelper = storageHelper;
    this.loadingManager = loadingManager;
  }

  @Override
  public void start() {
    if (view != null) {
      // If awards are cached, they are shown at once; loadAwards then runs anyway and overwrites
      // them with the server's list.
      if (storageHelper.getRewards() != null) {
        view.displayAwards(storageHelper.getRewards());
      }
    }
    loadAwards();
  }

  @Override
  public void refreshRewards() {
    loadAwards();
  }

  @Override
  public void handleRedeemAward(final Award award) {
    if (view != null) {
      view.displayRedemptionConfimationDialog(award);
    }
  }

  @Override
  public void redemptionConfirmed(Award award) {
    redeemAwardOnPlatform(award);
  }

  @Override
  public void handleDonatePoints(final int points) {
    // Fetches the donation recipients first. Only the first cause in the response is offered; if
    // the list is null or empty, nothing is shown.
    sdkHelper.getRewardDonationRecipients(new PepperSdkHelper.OnResponseListener<CausesResponse>() {
      @Override
      public void onSuccess(CausesResponse response) {
        if (view != null && response != null && response.getCauses() != null
            && !response.getCauses().isEmpty()) {
          view.displayDonateToCauseDialog(response.getCauses().get(0), points);
        }
      }

      @Override
      public void onError(String message) {
        if (view != null) {
          view.showDonationError(message);
        }
      }
    }, loadingManager.showLoading("Fetching details..."));
  }

  @Override
  public void handleDonationConfirmed(final Cause cause, int points) {
    // Donates points to the cause by its id, then reloads the awards on success.
    sdkHelper.donateReward(cause.get_id(), points, new PepperSdkHelper.OnResponseListener<CreateGiftResponse>() {
      @Override
      public void onSuccess(CreateGiftResponse response) {
        if (view != null) {
          view.showDonationSuccess(cause);
        }
        loadAwards();
      }

      @Override
      public void onError(String message) {
        if (view != null) {
          view.showDonationError(message);
        }
      }
    }, loadingManager.showLoading("Making donation...", new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        //TODO: Cancel network request
      }
    }));
  }

  /**
   * On success the award list is stored before it is shown, so a later start displays it from the
   * cache even if the view was gone when the response came.
   */
  private void loadAwards() {
    sdkHelper.getRewards(new PepperSdkHelper.OnResponseListener<AwardsResponse>() {
      @Override
      public void onSuccess(AwardsResponse response) {
        storageHelper.storeRewards(response.getAwards());
        if (view != null) {
          view.displayAwards(response.getAwards());
        }
      }

      @Override
      public void onError(String message) {
        if (view != null) {
          view.showAwardsLoadError(message);
        }
      }
    }, loadingManager.showLoading("Fetching rewards...", new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        //TODO: Cancel network request
      }
    }));
  }

  private void redeemAwardOnPlatform(final Award award) {
    // The point cost sent to the server is read from award.getPoints().getRedemption().
    sdkHelper.redeemReward(award.getPoints().getRedemption(), award.get_id(), new PepperSdkHelper.OnResponseListener<Void>() {
      @Override
      public void onSuccess(Void aVoid) {
        if (view != null) {
          view.displayAwardRedemptionDialog(award);
        }
        // Reloads the awards after a successful redemption, so the list and cache reflect the
        // change.
        refreshRewards();
      }

      @Override
      public void onError(String message) {
        if (view != null) {
          view.showAwardRedemptionError(message);
        }
      }
    }, loadingManager.showLoading("Redeeming reward...", new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        //TODO: Cancel network request
      }
    }));
  }

}
