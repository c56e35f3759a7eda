/*
 * Filters MyAdapter15's rows by title text, ignoring case. A worker thread builds the matching
 * list from filterList in performFiltering; publishResults installs it on the UI thread.
 * filterList stays the full, unchanged source.
 */
package com.evrolin.birthdayprayerwishes;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Keeps the rows whose title contains the query, ignoring case; an empty query keeps them all.
 */
public class CustomFilter15 extends Filter {

    ArrayList<Model15> filterList;
    MyAdapter15 adapter;

    public CustomFilter15(ArrayList<Model15> filterList, MyAdapter15 adapter) {
        this.filterList = filterList;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<Model15> filteredModels = new ArrayList<>();
        String query = constraint == null ? "" : constraint.toString().toUpperCase();
        for (Model15 model : filterList) {
            // Because both sides are upper-cased, the query ma keeps Mama. A null query has become
            // empty, and empty keeps every title.
            if (model.getTitle().toUpperCase().contains(query)) {
                filteredModels.add(model);
            }
        }
        results.count = filteredModels.size();
        results.values = filteredModels;
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Replaces the shown rows and refreshes. Every later search builds from filterList again,
        // not from this narrowed list.
        adapter.models = (ArrayList<Model15>) results.values;
        adapter.notifyDataSetChanged();
    }
}
