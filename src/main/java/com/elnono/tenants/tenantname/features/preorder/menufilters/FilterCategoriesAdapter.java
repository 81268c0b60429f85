/*
 * Lets the user pick tags grouped by tag category. Each outer row shows a category title over a
 * nested list holding one CheckBox per tag. Every check box reads and writes the single
 * selectedFilters list, which starts as a copy of the tags passed in and is read back through
 * getSelectedFilters.
 */
package com.elnono.tenants.tenantname.features.preorder.menufilters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elnono.tenants.tenantname.R;
import com.ssmctech.peppersdk.model.menu.TagCategory;

import java.util.ArrayList;
import java.util.List;

/** A row per tag category with a check box per tag; starts from the tags already applied. */
public class FilterCategoriesAdapter extends RecyclerView.Adapter<FilterCategoriesAdapter.FilterCategoryViewHolder> {
    private final Context context;
    private final List<TagCategory> tagCategories;
    private final List<String> selectedFilters;

    public FilterCategoriesAdapter(Context context, List<TagCategory> tagCategories, List<String> selectedTags) {
        this.context = context;
        this.tagCategories = tagCategories;
        // Copied so that ticking boxes does not change the caller's list until the caller reads
        // the result.
        this.selectedFilters = new ArrayList<>(selectedTags);
    }

    public List<String> getSelectedFilters() {
        // Returns the live list the check boxes write to, so later ticks still change it.
        return selectedFilters;
    }

    @Override
    public FilterCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterCategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.row_filter_category, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterCategoryViewHolder holder, int position) {
        List<String> tags = tagCategories.get(position).getTags();
        holder.categoryTitle.setText(tagCategories.get(position).getTitle());
        // A new layout manager and inner adapter are set on every bind, so a recycled row shows
        // the tags of its new category.
        holder.filters.setLayoutManager(new LinearLayoutManager(context));
        holder.filters.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each tag row is a plain CheckBox created in code, with no layout inflated.
                return new RecyclerView.ViewHolder(new CheckBox(context)) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder tagHolder, int i) {
                CheckBox box = (CheckBox) tagHolder.itemView;
                // The listener is cleared before setChecked so that restoring a recycled box's
                // state does not add or remove a tag.
                box.setOnCheckedChangeListener(null);
                box.setText(tags.get(i));
                // A tag that appears in two categories shares one ticked state, since the check is
                // by text.
                box.setChecked(selectedFilters.contains(tags.get(i)));
                box.setOnCheckedChangeListener((b, checked) -> {
                    // For example, ticking a tag appends its text, and unticking removes one
                    // occurrence of it.
                    if (checked) selectedFilters.add(tags.get(i));
                    else selectedFilters.remove(tags.get(i));
                });
            }

            @Override
            public int getItemCount() {
                return tags.size();
            }
        });
    }

    @Override
    public int getItemCount() {
        return tagCategories.size();
    }

    static class FilterCategoryViewHolder extends RecyclerView.ViewHolder {
        TextView categoryTitle;
        RecyclerView filters;

        FilterCategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
