/*
 * Holds one pre-order's basket as an insertion-ordered map from BasketItem to a mutable count,
 * shared within one activity scope. Products become BasketItem keys on add, so equal items merge
 * into one entry. The counts feed per-product totals, the price total and the matching of awards
 * to items. Only addBasketItem can post BasketContentsChanged; updateItemQuantity posts nothing.
 */
package com.elnono.tenants.tenantname.managers;

import com.elnono.tenants.tenantname.dagger.scopes.PerActivity;
import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.elnono.tenants.tenantname.data.model.CustomisableProduct;
import com.squareup.otto.Bus;
import com.ssmctech.peppersdk.model.awards.Award;
import com.ssmctech.peppersdk.model.order.BasketItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

/** The basket of one pre-order: each distinct item (product and options) with its quantity. */
@PerActivity
public class BasketManager {
    /**
     * Mutable count for one distinct item; the manager writes totalCount directly.
     */
    public static class BasketQuantity {
        private int totalCount;

        public int getTotalCount() { return totalCount; }
    }

    /**
     * LinkedHashMap keeps items in the order first added, and getBasketItems, the price total and
     * the reward scans follow that order.
     */
    private final Map<BasketItem, BasketQuantity> basket = new LinkedHashMap<>();
    /**
     * nextInt(9000) yields 0 to 8999, so the code is always four digits, 1000 to 9999, fixed for
     * this manager's lifetime.
     */
    private final String shortCode = String.valueOf(1000 + new Random().nextInt(9000));
    private final Bus eventBus;

    @Inject
    public BasketManager(Bus eventBus) {
        this.eventBus = eventBus;
    }

    public Map<BasketItem, BasketQuantity> getBasket() { return basket; }
    /**
     * Returns a new list, so changes to it do not alter the basket.
     */
    public List<BasketItem> getBasketItems() { return new ArrayList<>(basket.keySet()); }
    /** The code the location calls the order by. */
    public String getShortCode() { return shortCode; }
    public int getTotalCount(BasketItem item) { return basket.get(item).totalCount; }

    /** Adds the product's quantity; postChange tells other screens through BasketContentsChanged. */
    public void addBasketItem(CustomisableProduct product, boolean postChange) {
        // Equal BasketItems map to the same entry. Adding the same product with the same options
        // twice, with quantity 2 and then 1, gives one entry with count 3.
        BasketItem item = product.toBasketItem();
        BasketQuantity quantity = basket.get(item);
        if (quantity == null) basket.put(item, quantity = new BasketQuantity());
        quantity.totalCount += product.getQuantity();
        if (postChange) eventBus.post(new PepperEventBus.BasketContentsChanged());
    }

    public void updateItemQuantity(BasketItem item, int quantity) {
        // Zero removes the entry; any other value replaces the count rather than adding to it.
        if (quantity == 0) basket.remove(item);
        else basket.get(item).totalCount = quantity;
    }

    /**
     * Sums every entry with this product id. One product in two option variants with counts 2 and
     * 1 gives 3.
     */
    public int getProductCount(String productId) {
        int count = 0;
        for (Map.Entry<BasketItem, BasketQuantity> e : basket.entrySet()) {
            if (e.getKey().getId().equals(productId)) count += e.getValue().totalCount;
        }
        return count;
    }

    public boolean isInstanceOfProductInBasket(CustomisableProduct product) {
        return getProductCount(product.getProduct().getId()) > 0;
    }

    /**
     * True as soon as any item in the basket has this category; an empty basket gives false.
     */
    public boolean isCategoryInBasket(String categoryId) {
        for (BasketItem item : basket.keySet()) {
            if (item.getCategory().equals(categoryId)) return true;
        }
        return false;
    }

    /**
     * Each price goes through BigDecimal.valueOf and is multiplied by its count. For example, 2.5
     * × 3 plus 1.2 × 1 gives 8.7, which is returned as 8.70; an empty basket gives 0.00.
     */
    public BigDecimal getTotalPrice() {
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<BasketItem, BasketQuantity> e : basket.entrySet()) {
            total = total.add(BigDecimal.valueOf(e.getKey().getPrice()).multiply(BigDecimal.valueOf(e.getValue().totalCount)));
        }
        return total.setScale(2, RoundingMode.HALF_UP);
    }

    /** One reward per award and item it applies to; only the cheapest such item when discountCheapestProduct. */
    public List<BasketReward> getAvailableRewards(List<Award> awards, boolean discountCheapestProduct) {
        List<BasketReward> rewards = new ArrayList<>();
        // Each award is matched on its own, so one item can appear in the rewards of several
        // awards.
        for (Award award : awards) {
            BasketItem cheapest = null;
            for (BasketItem item : basket.keySet()) {
                if (!award.appliesTo(item)) continue;
                // In cheapest mode, strict < keeps the first-added item on a price tie. Items at
                // 3.0 and 2.0 that both match give one reward, for the 2.0 item; without the flag
                // they give two rewards.
                if (!discountCheapestProduct) rewards.add(new BasketReward(award, item));
                else if (cheapest == null || item.getPrice() < cheapest.getPrice()) cheapest = item;
            }
            if (cheapest != null) rewards.add(new BasketReward(award, cheapest));
        }
        return rewards;
    }
}
