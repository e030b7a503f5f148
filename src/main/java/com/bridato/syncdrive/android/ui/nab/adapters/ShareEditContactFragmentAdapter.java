/*
 * Lists items that are either ContactsDescriptionItem or ContactData objects, each shown as a
 * name, and keeps a selection of row positions that highlights rows. The toggle and clear methods
 * redraw the list themselves. remove(int) takes a row out by position and leaves the stored
 * selected positions as they are.
 */
package com.bridato.syncdrive.android.ui.nab.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.cloudshare.containers.ContactsDescriptionItem;
import com.minonia.containers.contacts.ContactData;

import java.util.List;

/**
 * Contacts of a share, of the current selection or of a group, with a row selection kept by
 * position.
 */
public class ShareEditContactFragmentAdapter extends ArrayAdapter<Object> {
    private final int layoutResourceId;
    private final LayoutInflater inflater;
    private final Converter converter;
    private SparseBooleanArray selectedIds = new SparseBooleanArray();

    public ShareEditContactFragmentAdapter(Context context, int layoutResourceId, List<Object> items,
                                           Converter converter) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
        this.inflater = LayoutInflater.from(context);
        this.converter = converter;
    }

    /**
     * Any item that is not a ContactsDescriptionItem is cast to ContactData, so the list may hold
     * only those two types. A null first or last name counts as empty, and trim drops the joining
     * space: first name "Ann" with no last name gives "Ann".
     */
    static String nameOf(Object item) {
        if (item instanceof ContactsDescriptionItem) {
            return ((ContactsDescriptionItem) item).getName();
        }
        ContactData contact = (ContactData) item;
        String first = contact.getFirstName() == null ? "" : contact.getFirstName();
        String last = contact.getLastName() == null ? "" : contact.getLastName();
        return (first + " " + last).trim();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(layoutResourceId, parent, false);
        ((TextView) view.findViewById(R.id.hR)).setText(nameOf(getItem(position)));
        ((ImageView) view.findViewById(R.id.jl)).setImageResource(R.drawable.w);
        view.findViewById(R.id.eC).setVisibility(View.INVISIBLE);
        // Set on every row, selected or not, because a recycled view may still carry another row's
        // highlight.
        view.setBackgroundResource(selectedIds.get(position) ? R.color.c : android.R.color.transparent);
        return view;
    }

    public void toggleSelection(int position) {
        if (selectedIds.get(position)) {
            selectedIds.delete(position);
        } else {
            selectedIds.put(position, true);
        }
        // A position toggled off is deleted rather than set to false, so getSelectedCount counts
        // only selected rows; the redraw makes the highlight follow at once.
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
        remove(getItem(position));
    }
}
