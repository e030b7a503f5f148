/*
 * Wraps a spinner adapter so the spinner shows a prompt row until something is picked. Each
 * position-based call maps position 0 to the prompt and any other position n to the wrapped
 * adapter's n - 1. Data-set observers and the stable-id and empty checks go straight to the
 * wrapped adapter, so its changes reach the spinner.
 */
package com.bridato.syncdrive.android.ui.nab.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

/**
 * Puts a "nothing selected" row in front of another spinner adapter: position 0 is that row and
 * position n is the wrapped adapter's n - 1.
 */
public class NothingSelectedSpinnerAdapter implements SpinnerAdapter {
    private final SpinnerAdapter adapter;
    private final int nothingSelectedLayout;
    private final LayoutInflater layoutInflater;

    public NothingSelectedSpinnerAdapter(SpinnerAdapter adapter, int nothingSelectedLayout, Context context) {
        this.adapter = adapter;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return layoutInflater.inflate(nothingSelectedLayout, parent, false);
        }
        // Passes null instead of convertView: with one view type, a recycled view may be the
        // prompt layout, which the wrapped adapter must not reuse.
        return adapter.getView(position - 1, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // an empty row keeps the prompt out of the drop-down list
            return new View(layoutInflater.getContext());
        }
        return adapter.getDropDownView(position - 1, null, parent);
    }

    @Override
    public int getCount() {
        // Adds one row for the prompt: 3 wrapped items give 4 rows, and row 2 maps to wrapped item
        // 1.
        return adapter.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // -1 marks the prompt row, whose item is null.
        return position == 0 ? -1 : adapter.getItemId(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // Reports empty whenever the wrapped adapter is empty, even though getCount then still
        // returns 1 for the prompt.
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }
}
