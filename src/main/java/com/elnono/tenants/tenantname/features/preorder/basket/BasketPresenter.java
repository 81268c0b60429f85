/*
 * Drives the basket screen through the view held by the base presenter. It shows the basket and
 * applies the user's default tip, then fetches rewards asynchronously; when they arrive it
 * restores any earlier reward choice, refreshes the reward and money displays, and may suggest one
 * complementary product. Money is handled as BigDecimal: the total is the basket subtotal minus
 * the selected reward's unit price, plus the tip, plus tax when that tax is positive. Checkout
 * either confirms, asks for a card or offers a top-up. Confirming expands the basket into one
 * tax-adjusted item per unit, marks one unit of the rewarded item free, and places the pre-order.
 */
package com.elnono.tenants.tenantname.features.preorder.basket;

import android.content.res.Resources;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.data.model.CustomisableProduct;
import com.elnono.tenants.tenantname.data.source.MenuHelper;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.managers.BasketManager;
import com.elnono.tenants.tenantname.managers.BasketReward;
import com.elnono.tenants.tenantname.managers.PreOrderManager;
import com.elnono.tenants.tenantname.managers.TopUpManager;
import com.elnono.tenants.tenantname.managers.UILoadingManager;
import com.ssmctech.peppersdk.model.awards.AwardsResponse;
import com.ssmctech.peppersdk.model.menu.MenuTaxScheme;
import com.ssmctech.peppersdk.model.order.BasketItem;
import com.ssmctech.peppersdk.model.order.Redemption;
import com.ssmctech.peppersdk.model.users.Tip;
import com.ssmctech.peppersdk.model.users.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

@PerFragment
public class BasketPresenter extends BasketContract.Presenter {

  private final PepperStorageHelper storageHelper;
  private final PepperSdkHelper sdkHelper;
  private final PreOrderManager preOrderManager;
  private final UILoadingManager loadingManager;
  private final BasketManager basketManager;
  private final MenuHelper menuHelper;
  private final Resources resources;
  private final TopUpManager topUpManager;

  /**
   * Rewards from the latest successful fetch. The list is cleared and refilled on each fetch, so
   * it only reflects the basket at that moment.
   */
  private final List<BasketReward> availableRewards = new ArrayList<>();
  /**
   * Null means no reward is chosen. The value is kept across fetches and matched back to the new
   * list by award id and basket item id.
   */
  private BasketReward selectedReward;
  /**
   * When this is null, both the tip amount and the tip percentage are zero.
   */
  private Tip appliedTip;

  @Inject public BasketPresenter(PepperStorageHelper storageHelper, PepperSdkHelper sdkHelper,
      PreOrderManager preOrderManager, UILoadingManager loadingManager,
      BasketManager basketManager, MenuHelper menuHelper, Resources resources,
      TopUpManager topUpManager) {
    this.storageHelper = storageHelper;
    this.sdkHelper = sdkHelper;
    this.preOrderManager = preOrderManager;
    this.loadingManager = loadingManager;
    this.basketManager = basketManager;
    this.menuHelper = menuHelper;
    this.resources = resources;
    this.topUpManager = topUpManager;
  }

  /**
   * The default tip is only read when tipping is enabled, so otherwise appliedTip keeps whatever
   * value it had. This method runs again after a successful top-up, which resets the tip to the
   * stored default and fetches the rewards again.
   */
  @Override public void start() {
    if (view == null) {
      return;
    }
    if (view.getTippingEnabled()) {
      appliedTip = storageHelper.getUser().getDefaultTip();
    }
    view.updateItems(basketManager.getBasket());
    view.setTipLayoutVisible(view.getTippingEnabled());
    // Tax and totals are not drawn here; both reward callbacks call updateBasketValueUI once the
    // fetch ends.
    loadAwards();
  }

  private void loadAwards() {
    // The listener given to the loading indicator navigates back whenever the indicator invokes
    // it.
    sdkHelper.getRewards(new PepperSdkHelper.OnResponseListener<AwardsResponse>() {
      @Override public void onSuccess(AwardsResponse response) {
        if (view == null) {
          return;
        }
        availableRewards.clear();
        availableRewards.addAll(
            basketManager.getAvailableRewards(response.getAwards(), view.discountCheapestProduct()));
        // Restoring the selection must run before updateRewardUI so that the display shows it. If
        // the earlier reward no longer applies, the selection is cleared.
        selectPreviouslySelectedAward(selectedReward);
        updateRewardUI();
        updateBasketValueUI();
        checkForComplementaryProducts();
      }

      // On failure the reward area is hidden, but availableRewards and selectedReward keep their
      // earlier values, so getTotalOrderValue can still subtract a reward that was chosen before.
      @Override public void onError(String message) {
        if (view == null) {
          return;
        }
        view.hideReward();
        updateBasketValueUI();
        checkForComplementaryProducts();
      }
    }, loadingManager.showLoading("Fetching rewards...", dialog -> {
      if (view != null) {
        view.navigateBack();
      }
    }));
  }

  /**
   * Matches by ids because each fetch produces new reward objects. The matching entry is flagged
   * as selected, while selectedReward still holds the earlier object. If nothing matches,
   * handleRewardApplied(null) clears the choice and redraws the values and the reward area.
   */
  private void selectPreviouslySelectedAward(BasketReward previouslySelectedReward) {
    if (previouslySelectedReward == null) {
      return;
    }

    for (BasketReward awardOccurrence : availableRewards) {
      if (Objects.equals(awardOccurrence.getAward().get_id(),
          previouslySelectedReward.getAward().get_id())
          && Objects.equals(awardOccurrence.getBasketItem().getId(),
          previouslySelectedReward.getBasketItem().getId())) {

        awardOccurrence.setSelected(true);
        return;
      }
    }

    handleRewardApplied(null);
  }

  /**
   * Presents at most one suggestion per call: the first one found while walking basket items in
   * order, then each item's complements in order.
   */
  private void checkForComplementaryProducts() {
    if (view == null) {
      return;
    }

    List<BasketItem> basketItems = basketManager.getBasketItems();

    for (BasketItem item : basketItems) {
      for (String complement : item.getComplements()) {
        // A dotted reference is read as a product inside a category, with the category taken from
        // the text before the first dot, so "x.y" gives "x". The product is offered only when it
        // is available, is not already in the basket, and nothing from that category is in the
        // basket.
        if (complement.contains(".")) {
          String mainCategory = complement.split("\\.")[0];
          CustomisableProduct complementaryItem = menuHelper.getCustomisableProductFromIdReference(
              complement);

          if (!basketManager.isInstanceOfProductInBasket(complementaryItem)
              && complementaryItem.isAvailable() && !basketManager.isCategoryInBasket(
              mainCategory)) {
            view.presentComplementaryProduct(complementaryItem, item);
            return;
          }
        } else {
          // A reference without a dot names a whole category. If that category is absent from the
          // basket, its first available product is offered.
          if (!basketManager.isCategoryInBasket(complement)) {
            List<CustomisableProduct> modifiers = menuHelper.getCategoryAsCustomisableProducts(
                complement);

            for (CustomisableProduct modifier : modifiers) {
              if (modifier.isAvailable()) {
                view.presentComplementaryProduct(modifier, item);
                return;
              }
            }
          }
        }
      }
    }
  }

  private void updateBasketValueUI() {
    if (view == null) {
      return;
    }
    // Each getter recomputes from the basket. getTotalOrderValue calls getTotalTax, which also
    // switches the tax layout on or off.
    view.updateTotalValue(getTotalOrderValue().doubleValue());
    view.updateTipPercentage(getTipPercentage().doubleValue());
    view.updateTipAmount(getTipAmount().doubleValue());
    view.updateTaxValue(getTotalTax().doubleValue());
  }

  private void updateRewardUI() {
    if (view == null) {
      return;
    }
    // There are three states: no rewards at all hides the area, a selection is shown, and
    // otherwise a "no reward" state is shown.
    if (availableRewards.isEmpty()) {
      view.hideReward();
    } else if (selectedReward != null) {
      view.displayReward(selectedReward);
    } else {
      view.displayNoReward();
    }
  }

  /**
   * An absolute tip is the amount rounded to 2 places. A percentage tip is that share of the
   * subtotal, taken before the reward and tax: 12.5 on 19.99 gives 2.49875, which becomes 2.50
   * with HALF_UP.
   */
  private BigDecimal getTipAmount() {
    if (appliedTip != null) {
      BigDecimal totalValue = getSubtotalOrderValue();

      return appliedTip.getScheme() == Tip.TipScheme.ABSOLUTE ? BigDecimal.valueOf(
          appliedTip.getAmount()).setScale(2, RoundingMode.HALF_UP)
          : BigDecimal.valueOf(appliedTip.getAmount())
              .multiply(totalValue)
              .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);

    }

    return BigDecimal.ZERO;
  }

  /**
   * A percentage tip is passed through at 2 places, so 15 is shown as 15.00.
   */
  private BigDecimal getTipPercentage() {
    if (appliedTip != null) {
      BigDecimal totalValue = getSubtotalOrderValue();

      // An absolute tip is shown as a share of the subtotal, so 2.00 on 20.00 gives 10.00. A zero
      // subtotal shows 0.
      return appliedTip.getScheme() == Tip.TipScheme.PERCENTAGE ? BigDecimal.valueOf(
          appliedTip.getAmount()).setScale(2, RoundingMode.HALF_UP)
          : totalValue.signum() == 0 ? BigDecimal.ZERO
          : BigDecimal.valueOf(100)
              .multiply(BigDecimal.valueOf(appliedTip.getAmount()))
              .divide(totalValue, 2, RoundingMode.HALF_UP);
    }

    return BigDecimal.ZERO;
  }

  @Override public void handleAddCardClicked() {
    if (view != null) {
      view.openPaymentsScreen();
    }
  }

  @Override public void handleCheckoutClicked() {
    if (view == null) {
      return;
    }
    User user = storageHelper.getUser();
    // In PREPAY mode, a balance at least equal to the total goes straight to confirmation, with no
    // card check.
    if (resources.getString(R.string.payments_mode).equals("PREPAY") && BigDecimal.valueOf(
        user.getBalance()).compareTo(getTotalOrderValue()) >= 0) {
      view.showCheckoutConfirmationDialog();
    } else if (!user.getHasPaymentCard()) {
      view.showAddPaymentMethodDialog();
    } else {

      // Here a card exists. In PREPAY mode the balance is short, so a top-up is offered; for
      // example, a balance of 5.00 against a total of 7.50 opens the top-up dialog.
      if (resources.getString(R.string.payments_mode).equals("PREPAY")) {
        view.showTopupDialog();
      } else {
        view.showCheckoutConfirmationDialog();
      }
    }
  }

  @Override public void handleTopUpWithAlternativeAmount() {
    // Both top-up choices take their amount from integer resources and share topUp.
    topUp(resources.getInteger(R.integer.payments_topupAmountAlternative));
  }

  @Override public void handleTopUpWithDefaultAmount() {
    topUp(resources.getInteger(R.integer.payments_topupAmountDefault));
  }

  /**
   * Uses the stored payment method's type, so a registered payment method must exist by this
   * point.
   */
  private void topUp(int topUpAmount) {
    topUpManager.topUp(storageHelper.getRegisteredPaymentMethod().getMethodType(), topUpAmount,
        new TopUpManager.TopUpResolutionCallback() {
          @Override public void onTopUpSuccess(int amount) {
            User user = storageHelper.getUser();
            // The balance is updated and stored locally from the amount confirmed by the callback,
            // and start() then rebuilds the screen; start() checks for a view itself.
            user.setBalance(user.getBalance() + amount);
            storageHelper.storeUser(user);
            if (view != null) {
              view.showTopUpSuccess(amount);
            }
            start();
          }

          @Override public void onTopUpError(String message) {
            if (view != null) {
              view.showTopUpError(message);
            }
          }

          @Override public void onTopUpTimeOut() {
            if (view != null) {
              view.showTopUpTimeOut();
            }
          }
        });
  }

  @Override public void handleCheckoutConfirmed() {
    if (view == null) {
      return;
    }

    // The per-unit list is built first so that the redemptions are looked up in the same list that
    // is sent with the order.
    List<BasketItem> basketItems = getBasketContents();

    preOrderManager.placePreOrder(basketItems, getRedemptions(basketItems),
        getTipAmount().doubleValue(), basketManager.getShortCode(), view.getLocationId(),
        new PreOrderManager.OrderCreationCallback() {
          @Override public void onOrderCreated(String orderRef) {
            if (view != null) {
              view.showPreorderSuccess();
            }
          }

          @Override public void onOrderRejected(String message) {
            if (view != null) {
              view.showPreOrderError(message);
            }
          }
        });
  }

  /**
   * Returns null, not an empty list, when there is no reward or no unit equals the rewarded item.
   * Otherwise it returns one redemption for the first equal unit.
   */
  private List<Redemption> getRedemptions(List<BasketItem> basketItems) {
    if (selectedReward == null) {
      return null;
    }

    for (BasketItem item : basketItems) {
      if (selectedReward.getBasketItem().equals(item)) {
        return Collections.singletonList(selectedReward.getAward().getRedemptionForProduct(item));
      }
    }

    return null;
  }

  @Override public void handleUpdateItemQuantityRequest(BasketItem item) {
    if (view != null) {
      // The dialog starts from the item's current total count.
      view.showItemQuantityDialog(item, basketManager.getTotalCount(item));
    }
  }

  @Override public void handleItemQuantityUpdated(BasketItem item, int quantity) {
    if (view == null) {
      return;
    }
    basketManager.updateItemQuantity(item, quantity);

    // The item is compared by reference, and the reward is only dropped when its item is set to
    // zero. A lower quantity keeps the reward, and the later fetch may still reselect or clear it.
    if (selectedReward != null && selectedReward.getBasketItem() == item && quantity == 0) {
      handleRewardApplied(null);
    }

    loadAwards();
    view.updateItems(basketManager.getBasket());
    view.updateTotalValue(getTotalOrderValue().doubleValue());
    view.updateTipPercentage(getTipPercentage().doubleValue());
    view.updateTipAmount(getTipAmount().doubleValue());
  }

  @Override public void handleTipClicked() {
    if (view != null) {
      view.showTipAmountDialog(appliedTip);
    }
  }

  @Override public void handleTipUpdated(Tip updatedTip) {
    if (view == null) {
      return;
    }
    // The dialog offering to save the tip as the default appears only for a non-zero tip that
    // differs from the stored default. The tip is applied in either case.
    if (!updatedTip.equals(storageHelper.getUser().getDefaultTip())
        && updatedTip.getAmount() != 0) {
      view.showUpdateDefaultTipDialog(updatedTip);
    }

    appliedTip = updatedTip;
    updateBasketValueUI();
  }

  @Override public void handleUpdateDefaultTipConfirmed(Tip defaultTip) {
    // No loading indicator is passed. The returned user is stored so that a later start() picks up
    // the new default.
    sdkHelper.updateUserDefaultTip(defaultTip, new PepperSdkHelper.OnResponseListener<User>() {
      @Override public void onSuccess(User user) {
        storageHelper.storeUser(user);
      }

      @Override public void onError(String errorMessage) {
        if (view != null) {
          view.showUpdateDefaultTipError(errorMessage);
        }
      }
    }, null);
  }

  @Override public void onPreOrderSuccessDialogClosed() {
    if (view != null) {
      view.openHomeScreen();
    }
  }

  @Override public void handleAddProductToBasket(CustomisableProduct customisableProduct) {
    if (view == null) {
      return;
    }
    // Products with details are opened as a copy for customisation. Other products are added
    // directly and the screen is refreshed.
    if (customisableProduct.hasDetails()) {
      view.openProductDetailsScreen(new CustomisableProduct(customisableProduct));
    } else {
      basketManager.addBasketItem(customisableProduct, false);
      view.updateItems(basketManager.getBasket());
      updateBasketValueUI();
    }
  }

  /**
   * Null clears the selection. The values are redrawn before the reward area.
   */
  @Override public void handleRewardApplied(BasketReward reward) {
    selectedReward = reward;
    updateBasketValueUI();
    updateRewardUI();
  }

  @Override public void handleRewardClicked() {
    if (view != null) {
      view.showBasketRewardsDialog(availableRewards);
    }
  }

  @Override void handleGoToHistoryClicked() {
    if (view != null) {
      view.openHistoryScreen();
    }
  }

  /**
   * Expands the quantity map into one entry per unit, in the map's key order. For example, A×2 and
   * B×1 with a reward on A give [A free, A, B].
   */
  private List<BasketItem> getBasketContents() {
    List<BasketItem> basketContents = new ArrayList<>();
    Map<BasketItem, BasketManager.BasketQuantity> basketItems = basketManager.getBasket();
    boolean rewardApplied = false;

    // Only the first unit of the rewarded item is marked as free
    for (BasketItem basketItem : basketItems.keySet()) {
      for (int i = 0; i < basketItems.get(basketItem).getTotalCount(); i++) {
        if (!rewardApplied && selectedReward != null && selectedReward.getBasketItem()
            .equals(basketItem)) {
          rewardApplied = true;
          basketContents.add(createNetAdjustedBasketItem(basketItem, true));
        } else {
          basketContents.add(createNetAdjustedBasketItem(basketItem, false));
        }
      }
    }

    return basketContents;
  }

  /**
   * The item's own tax scheme takes precedence over its category's scheme. Only exclusive schemes
   * change the amount, so 10.00 at a rate of 0.20 becomes 12.00. Missing schemes or rates, and
   * inclusive schemes, leave the 2-place price unchanged.
   */
  private BasketItem createNetAdjustedBasketItem(BasketItem item, boolean isFree) {
    BigDecimal amount = BigDecimal.valueOf(item.getPrice()).setScale(2, RoundingMode.HALF_UP);
    String taxScheme = item.getTaxScheme() != null ? item.getTaxScheme()
        : menuHelper.getTaxSchemeForCategory(item.getCategory());

    if (taxScheme != null) {
      MenuTaxScheme scheme = menuHelper.getTaxScheme(taxScheme);
      if (scheme != null) {
        BigDecimal rate = menuHelper.getRateFromTaxScheme(scheme);

        if (scheme.isExclusive()) {
          amount = amount.multiply(BigDecimal.ONE.add(rate));
        }
      }
    }

    return new BasketItem(item, amount.doubleValue(), isFree);
  }

  private BigDecimal getSubtotalOrderValue() {
    return basketManager.getTotalPrice();
  }

  /**
   * Sums price × quantity × rate for each item, with one unit fewer for the rewarded item. For
   * example, 2 × 5.00 at 0.20 gives 2.00, or 1.00 when that item is rewarded. Inclusive schemes
   * add the negated amount, so inclusive-only baskets give a negative total. The tax layout is
   * hidden only when the result is exactly zero.
   */
  public BigDecimal getTotalTax() {
    BigDecimal totalTax = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
    Map<BasketItem, BasketManager.BasketQuantity> items = basketManager.getBasket();

    for (BasketItem item : items.keySet()) {
      String taxScheme = item.getTaxScheme() != null ? item.getTaxScheme()
          : menuHelper.getTaxSchemeForCategory(item.getCategory());

      if (taxScheme != null) {
        MenuTaxScheme scheme = menuHelper.getTaxScheme(taxScheme);

        if (scheme != null) {
          BigDecimal rate = menuHelper.getRateFromTaxScheme(scheme);
          int quantity = items.get(item).getTotalCount();

          if (selectedReward != null && selectedReward.getBasketItem().equals(item)) {
            quantity--;
          }

          BigDecimal price = BigDecimal.valueOf(item.getPrice()).multiply(BigDecimal.valueOf(
              quantity));

          if (scheme.getInclusive()) {
            totalTax = totalTax.add(price.multiply(rate.negate()));
          } else {
            totalTax = totalTax.add(price.multiply(rate));
          }
        }
      }
    }

    if (totalTax.compareTo(BigDecimal.ZERO) == 0) {
      view.setTaxLayoutVisible(false);
    } else {
      view.setTaxLayoutVisible(true);
    }

    return totalTax;
  }

  /**
   * Tax is added only when it is positive, so negative inclusive amounts never reduce the total.
   * For example, a subtotal of 20.00, a reward of 4.00, a tip of 2.00 and tax of 1.60 give 19.60.
   */
  private BigDecimal getTotalOrderValue() {
    if (getTotalTax().compareTo(BigDecimal.ZERO) <= 0) {
      return getSubtotalOrderValue().subtract(getRewardValue()).add(getTipAmount());
    }
    return getSubtotalOrderValue().subtract(getRewardValue())
        .add(getTipAmount())
        .add(getTotalTax());
  }

  /**
   * The reward is worth one unit's list price at 2 places, without tax, and does not depend on the
   * quantity.
   */
  private BigDecimal getRewardValue() {
    return selectedReward != null ? BigDecimal.valueOf(
        selectedReward.getBasketItem().getPrice()).setScale(2, RoundingMode.HALF_UP)
        : BigDecimal.ZERO;
  }
}
