/*
 * Filters MyAdapter9's rows by title, ignoring case. performFiltering collects the matches from
 * filterList on a worker thread; publishResults passes them to the adapter on the UI thread.
 * filterList is only read, never changed.
 */
package com.evrolin.birthdayprayerwishes;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Keeps the rows whose title contains the query, ignoring case; an empty query keeps them all.
 */
public class CustomFilter9 extends Filter {

    ArrayList<Model9> filterList;
    MyAdapter9 adapter;

    public CustomFilter9(ArrayList<Model9> filterList, MyAdapter9 adapter) {
        this.filterList = filterList;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<Model9> filteredModels = new ArrayList<>();
        String query = constraint == null ? "" : constraint.toString().toUpperCase();
        for (Model9 model : filterList) {
            // Upper-casing makes the test case-blind: the query ma matches Mama. A null query
            // turned into empty, and empty matches every title.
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
        // Replaces the shown list and refreshes. Because filterList stays whole, widening the
        // query brings hidden rows back.
        adapter.models = (ArrayList<Model9>) results.values;
        adapter.notifyDataSetChanged();
    }
}
