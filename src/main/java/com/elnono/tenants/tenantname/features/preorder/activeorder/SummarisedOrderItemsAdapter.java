/*
 * RecyclerView adapter that groups the order's products once, in the constructor, and binds one
 * row per distinct item showing its count, title and comma-joined options. Grouping relies on
 * BasketItem's equals and hashCode. The LinkedHashMap keeps the rows in the order in which each
 * item first appears.
 */
package com.elnono.tenants.tenantname.features.preorder.activeorder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elnono.tenants.tenantname.R;
import com.ssmctech.peppersdk.model.order.BasketItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The order's products, equal ones summed into one row with their count. */
public class SummarisedOrderItemsAdapter extends RecyclerView.Adapter<SummarisedOrderItemsAdapter.ViewHolder> {
    private final List<Map.Entry<BasketItem, Integer>> rows;

    public SummarisedOrderItemsAdapter(List<BasketItem> products) {
        Map<BasketItem, Integer> counts = new LinkedHashMap<>();
        for (BasketItem item : products) {
            Integer count = counts.get(item);
            // For example, the items [A, B, A] give the counts {A=2, B=1}, which show as the rows
            // "2x A" and then "1x B".
            counts.put(item, count == null ? 1 : count + 1);
        }
        // The entries are copied into a list once, so position lookups are direct, and later
        // changes to the input list do not alter the rows.
        rows = new ArrayList<>(counts.entrySet());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BasketItem item = rows.get(position).getKey();
        // The count comes from the map entry, not from the item, so equal items share one summed
        // figure.
        holder.selectionCount.setText(rows.get(position).getValue() + "x");
        holder.itemName.setText(item.getTitle());
        // Null options show an empty extras line instead of reaching TextUtils.join.
        holder.itemExtras.setText(item.getOptions() == null ? "" : TextUtils.join(", ", item.getOptions()));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView selectionCount;
        TextView itemName;
        TextView itemExtras;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
