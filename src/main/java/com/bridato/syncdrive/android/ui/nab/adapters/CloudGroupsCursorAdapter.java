/*
 * Binds cloud group rows from a cursor in which column 2 holds the title and column 3 the member
 * count, and keeps a multi-selection keyed by row position. Marked positions show in rows only
 * while the multi-selection flag is on, and a long press turns that flag on through itemLongClick.
 * toggleSelection, removeSelection and the getters let the owning screen change and read the
 * selection. Every cursor swap tells the listener to hide its loading state.
 */
package com.bridato.syncdrive.android.ui.nab.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;

/**
 * Cloud contact groups from the group membership lookup (columns: key, wsgid, title, member
 * count), with a multi-selection kept by row position.
 */
public class CloudGroupsCursorAdapter extends CursorAdapter implements AbsListView.OnScrollListener {

    /** The screen that lists the groups. */
    public interface CloudGroupsFragmentInterfaceListener {
        void onItemSelected(int position);

        void onHideLoading();

        void restartLoader();
    }

    private final CloudGroupsFragmentInterfaceListener listener;
    private boolean multiSelection;
    private SparseBooleanArray selectedIds = new SparseBooleanArray();

    public CloudGroupsCursorAdapter(Context context, Cursor cursor, CloudGroupsFragmentInterfaceListener listener) {
        super(context, cursor, 0);
        this.listener = listener;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.cloud_group_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(R.id.group_title)).setText(cursor.getString(2));
        ((TextView) view.findViewById(R.id.group_count)).setText(cursor.getString(3));
        // A row is highlighted only when multi-selection is on and its position is marked; with
        // the flag off, marks stay stored but every row draws transparent.
        view.setBackgroundResource(multiSelection && selectedIds.get(cursor.getPosition())
                ? R.color.c : android.R.color.transparent);
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        Cursor old = super.swapCursor(newCursor);
        // Called on every swap, a swap to null included, so the listener hears of each swap even
        // when no data arrived.
        listener.onHideLoading();
        return old;
    }

    public void setMultiSelection(boolean multiSelection) {
        this.multiSelection = multiSelection;
    }

    public boolean getMultiSelection() {
        return multiSelection;
    }

    /** A long press puts the list into multi-selection. */
    public void itemLongClick() {
        multiSelection = true;
    }

    public void toggleSelection(int position) {
        // Being in the array means selected: a second toggle deletes the entry instead of storing
        // false, so getSelectedCount counts only selected rows.
        if (selectedIds.get(position)) {
            selectedIds.delete(position);
        } else {
            selectedIds.put(position, true);
        }
    }

    public boolean checkStatus(int position) {
        return selectedIds.get(position);
    }

    public void removeSelection() {
        // A new array replaces the old one, so an array taken earlier from getSelectedIds keeps
        // its old marks.
        selectedIds = new SparseBooleanArray();
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        return selectedIds;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
