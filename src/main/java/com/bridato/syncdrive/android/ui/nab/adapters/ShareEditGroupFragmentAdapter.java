/*
 * Lists either GroupsDescriptionItem objects picked for a share or ShareResourceDescriptionItem
 * objects of an existing share. Both public constructors copy the given list into a new one, so
 * removing rows here leaves the caller's list unchanged. They differ only in item type and in
 * whether a share uid is stored, and getView tells the types apart per item. Rows are selected by
 * position; toggling and clearing redraw the list.
 */
package com.bridato.syncdrive.android.ui.nab.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;
import com.minonia.cloudshare.containers.GroupsDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups picked for a share, or the group resources of an existing share, with a row selection
 * kept by position.
 */
public class ShareEditGroupFragmentAdapter extends ArrayAdapter<Object> {
    private final int layoutResourceId;
    private final LayoutInflater inflater;
    private final String shareUid;
    private SparseBooleanArray selectedIds = new SparseBooleanArray();

    public ShareEditGroupFragmentAdapter(Context context, int layoutResourceId, List<GroupsDescriptionItem> groups) {
        // Groups come without a share uid, so it stays null.
        this(context, layoutResourceId, new ArrayList<Object>(groups), null);
    }

    public ShareEditGroupFragmentAdapter(Context context, int layoutResourceId,
                                         List<ShareResourceDescriptionItem> resources, String shareUid) {
        this(context, layoutResourceId, new ArrayList<Object>(resources), shareUid);
    }

    /**
     * Both public constructors end here with an Object copy of their list; getView casts any item
     * that is not a GroupsDescriptionItem to ShareResourceDescriptionItem.
     */
    private ShareEditGroupFragmentAdapter(Context context, int layoutResourceId, ArrayList<Object> items,
                                          String shareUid) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
        this.inflater = LayoutInflater.from(context);
        this.shareUid = shareUid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(layoutResourceId, parent, false);
        Object item = getItem(position);
        TextView name = (TextView) view.findViewById(R.id.share_edit_group_name);
        TextView count = (TextView) view.findViewById(R.id.share_edit_group_count);
        if (item instanceof GroupsDescriptionItem) {
            name.setText(((GroupsDescriptionItem) item).getGroupName());
            count.setText(((GroupsDescriptionItem) item).getGroupCount());
        } else {
            name.setText(((ShareResourceDescriptionItem) item).getName());
            // Cleared rather than left alone, because a recycled row may still show a group's
            // count.
            count.setText(null);
        }
        // Set for every row, because a recycled view may still carry another row's highlight.
        view.setBackgroundResource(selectedIds.get(position) ? R.color.c : android.R.color.transparent);
        return view;
    }

    public void toggleSelection(int position) {
        if (selectedIds.get(position)) {
            selectedIds.delete(position);
        } else {
            selectedIds.put(position, true);
        }
        notifyDataSetChanged();
    }

    public void removeSelection() {
        // A new array replaces the old one, so an array taken earlier from getSelectedIds keeps
        // its old marks.
        selectedIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        return selectedIds;
    }

    /** Takes the row at position out of the list. */
    public void remove(int position) {
        // Removes by the item found at that position, so ArrayAdapter.remove takes the first equal
        // item; the selected positions are left as they were.
        remove(getItem(position));
    }
}
