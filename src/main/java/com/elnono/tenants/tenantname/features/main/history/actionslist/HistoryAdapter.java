/*
 * RecyclerView adapter for history rows. Each row shows a title, a description and an image text.
 * Only rows whose item shows the details arrow respond to taps, and those pass the item to the
 * listener. The adapter keeps the list it is given and changes that list in place.
 */
package com.elnono.tenants.tenantname.features.main.history.actionslist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.data.model.HistoryItem;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    public interface OnHistoryItemClickedListener {
        void onHistoryItemClicked(HistoryItem historyItem);
    }

    private final List<HistoryItem> historyItems;
    private final OnHistoryItemClickedListener listener;

    public HistoryAdapter(List<HistoryItem> historyItems, OnHistoryItemClickedListener listener) {
        this.historyItems = historyItems;
        this.listener = listener;
    }

    /**
     * Rewrites the caller's own list object and then redraws every row, so that list must be
     * mutable. Passing in the list the adapter already holds clears it before the copy, which
     * leaves it empty.
     */
    public void updateHistoryItemsList(List<HistoryItem> items) {
        historyItems.clear();
        historyItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HistoryItem item = historyItems.get(position);
        holder.actionTitle.setText(item.getTitle());
        holder.actionDescription.setText(item.getDescription());
        holder.actionImage.setText(item.getImageText());
        // INVISIBLE rather than GONE keeps the arrow's space, so text width stays the same on rows
        // with and without the arrow.
        holder.rightArrow.setVisibility(item.showDetailsArrow() ? View.VISIBLE : View.INVISIBLE);
        // The listener is set or cleared on every bind; otherwise a recycled row would keep the
        // tap handler of an earlier item.
        holder.itemView.setOnClickListener(item.showDetailsArrow() ? v -> listener.onHistoryItemClicked(item) : null);
    }

    @Override
    public int getItemCount() {
        return historyItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView actionTitle;
        TextView actionDescription;
        TextView actionImage;
        ImageView rightArrow;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
