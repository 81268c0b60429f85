/*
 * Flattens menu categories into one row list for a RecyclerView. refresh() walks the categories in
 * order and adds each category; when the category's id is in the expanded set, it adds all of that
 * category's products right after it. getItemViewType tells the two row kinds apart by the row
 * object's class, and both bind methods read the same rows list by position, so rows must be
 * rebuilt through refresh() whenever categories or the expanded set change. Basket counts are read
 * from BasketManager at bind time, and product taps and popup choices go out through
 * OnItemInteractionListener.
 */
package com.elnono.tenants.tenantname.features.preorder.menu;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.data.model.CustomisableProduct;
import com.elnono.tenants.tenantname.data.model.ExpandableMenuCategory;
import com.elnono.tenants.tenantname.managers.BasketManager;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.utils.CurrencyUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Category rows, each followed by its product rows while expanded; rows show how many are in the basket. */
public class ExpandableCategoriesMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callbacks the host receives from product rows: tapping an available product asks to add it
     * to the basket, and the popup menu asks for details or for a favourite toggle.
     */
    public interface OnItemInteractionListener {
        void onProductDetailsRequested(CustomisableProduct product);
        void onAddToBasketRequested(CustomisableProduct product);
        void onAddToFavouritesRequested(CustomisableProduct product);
    }

    /**
     * Bundle key under which the expanded category ids are saved and restored.
     */
    private static final String EXPANDED = "expandedCategories";
    private final Context context;
    private final BasketManager basketManager;
    private final OnItemInteractionListener listener;
    /**
     * Ids of the categories that are open; membership decides both whether a category's products
     * appear in rows and which way its arrow points.
     */
    private final Set<String> expanded = new HashSet<>();
    /**
     * Mixed list of ExpandableMenuCategory and CustomisableProduct objects in display order, where
     * each product sits after its own category.
     */
    private final List<Object> rows = new ArrayList<>();
    private List<ExpandableMenuCategory> categories;

    public ExpandableCategoriesMenuAdapter(List<ExpandableMenuCategory> categories, Context context,
                                           BasketManager basketManager, OnItemInteractionListener listener) {
        this.categories = categories;
        this.context = context;
        this.basketManager = basketManager;
        this.listener = listener;
    }

    /**
     * Collapses every category, so rows then hold only the category rows.
     */
    public void initCategoriesCollapsed() {
        expanded.clear();
        refresh();
    }

    /**
     * Replaces the categories but keeps the expanded ids, so a category whose id survives the
     * update stays open.
     */
    public void updateData(List<ExpandableMenuCategory> categories) {
        this.categories = categories;
        refresh();
    }

    public void onSaveInstanceState(Bundle outState) {
        // The set is copied into an ArrayList because a Bundle stores string lists, not sets.
        outState.putStringArrayList(EXPANDED, new ArrayList<>(expanded));
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // With no saved state, or no saved key, the current expanded set is left as it is.
        if (savedInstanceState == null || !savedInstanceState.containsKey(EXPANDED)) return;
        expanded.clear();
        expanded.addAll(savedInstanceState.getStringArrayList(EXPANDED));
        refresh();
    }

    private void refresh() {
        // Example: category A open with products a1 and a2, and category B closed, gives rows [A,
        // a1, a2, B].
        rows.clear();
        for (ExpandableMenuCategory category : categories) {
            rows.add(category);
            if (expanded.contains(category.getId())) rows.addAll(category.getProducts());
        }
        // Notifies for the whole list because an expand or collapse can change the row count
        // anywhere in it.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for category rows and 1 for product rows; onCreateViewHolder relies on the
        // same two numbers.
        return rows.get(position) instanceof ExpandableMenuCategory ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return viewType == 0 ? new CategoryViewHolder(inflater.inflate(R.layout.row_menu_category, parent, false))
                : new ProductViewHolder(inflater.inflate(R.layout.row_menu_product, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class matches the row object, since both follow from getItemViewType at the
        // same position.
        if (holder instanceof CategoryViewHolder) {
            bindCategory((CategoryViewHolder) holder, (ExpandableMenuCategory) rows.get(position));
        } else {
            bindProduct((ProductViewHolder) holder, position);
        }
    }

    private void bindCategory(CategoryViewHolder holder, ExpandableMenuCategory category) {
        // Adds up the basket counts of all products in the category, whether or not it is open;
        // for example, 2 of one product and 1 of another shows 3.
        int count = 0;
        for (CustomisableProduct product : category.getProducts()) {
            count += basketManager.getProductCount(product.getProduct().getId());
        }
        // Read once at bind time and captured by the click listener; this is safe because every
        // click ends in refresh(), which rebinds all rows.
        boolean isExpanded = expanded.contains(category.getId());
        holder.categoryTitle.setText(category.getTitle());
        holder.categoryDescription.setText(category.getProducts().size() + " items");
        showQuantity(holder.basketImage, holder.basketQuantity, count);
        // The arrow is turned 180 degrees while the category is open.
        holder.arrow.setRotation(isExpanded ? 180 : 0);
        holder.itemView.setOnClickListener(v -> {
            if (isExpanded) expanded.remove(category.getId());
            else expanded.add(category.getId());
            refresh();
        });
    }

    private void bindProduct(ProductViewHolder holder, int position) {
        CustomisableProduct product = (CustomisableProduct) rows.get(position);
        // A product row always follows its category or another product, so position - 1 is never
        // below 0.
        boolean first = rows.get(position - 1) instanceof ExpandableMenuCategory;
        // The product is last in its group when the list ends there or the next row is a category.
        boolean last = position == rows.size() - 1 || rows.get(position + 1) instanceof ExpandableMenuCategory;
        holder.title.setText(product.getProduct().getTitle());
        holder.description.setText(product.getProduct().getDescription());
        holder.price.setText(CurrencyUtils.getFormattedCurrencyValue(context.getResources(), product.getProduct().getPrice()));
        showQuantity(holder.basketImage, holder.basketQuantity, basketManager.getProductCount(product.getProduct().getId()));
        // A group of one product gets both the top and bottom separators and no middle separator.
        holder.topSeparator.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.middleSeparator.setVisibility(last ? View.GONE : View.VISIBLE);
        holder.bottomSeparator.setVisibility(last ? View.VISIBLE : View.GONE);
        // Unavailable products are dimmed and get a null click listener, which also clears any
        // listener left over on a recycled view.
        holder.itemView.setAlpha(product.isAvailable() ? 1f : 0.4f);
        holder.itemView.setOnClickListener(product.isAvailable() ? v -> listener.onAddToBasketRequested(product) : null);
        holder.moreButton.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(context, v);
            // Item id 0 means details and id 1 means the favourite toggle; the click handler
            // checks only for 0.
            popup.getMenu().add(0, 0, 0, "Details");
            popup.getMenu().add(0, 1, 1, product.isFavourite() ? "Remove from favourites" : "Add to favourites");
            popup.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == 0) listener.onProductDetailsRequested(product);
                else listener.onAddToFavouritesRequested(product);
                return true;
            });
            popup.show();
        });
    }

    /**
     * The icon and the count are hidden when the count is 0 or less, though the text is still set.
     */
    private static void showQuantity(View image, TextView text, int count) {
        image.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        text.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        text.setText(String.valueOf(count));
    }

    /**
     * Holds the category row's views for bindCategory.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        DefaultFontTextView categoryTitle;
        DefaultFontTextView categoryDescription;
        ImageView basketImage;
        TextView basketQuantity;
        ImageView arrow;

        CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView description;
        TextView title;
        TextView price;
        ImageButton moreButton;
        View basketImage;
        TextView basketQuantity;
        View topSeparator;
        View bottomSeparator;
        View middleSeparator;

        ProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
