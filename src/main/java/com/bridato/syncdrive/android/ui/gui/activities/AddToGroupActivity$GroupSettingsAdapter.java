/*
 * List adapter that draws one row per group with its name, its contact count and a fixed
 * "contacts" label.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;

import java.util.ArrayList;

public class AddToGroupActivity$GroupSettingsAdapter extends ArrayAdapter<AddToGroupActivity$Group> {

    final AddToGroupActivity activity;
    Context context;
    private final ArrayList<AddToGroupActivity$Group> items;

    /**
     * A recycled convertView is reused and only a null one is inflated; the three text views are
     * set on every call, so reused rows never keep old values.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView = convertView;
        if (mView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mView = mInflater.inflate(R.layout.aS, null);
        }
        AddToGroupActivity$Group groupItem = items.get(position);
        TextView groupname = (TextView) mView.findViewById(R.id.fq);
        groupname.setText(groupItem.name);
        TextView countContacts = (TextView) mView.findViewById(R.id.dp);
        countContacts.setText(String.valueOf(groupItem.count));
        TextView contactUnit = (TextView) mView.findViewById(R.id.cP);
        contactUnit.setText("contacts");
        return mView;
    }

    public AddToGroupActivity$GroupSettingsAdapter(AddToGroupActivity activity, Context context, int resource, ArrayList items) {
        super(context, resource, items);
        this.activity = activity;
        this.context = context;
        // getView reads this copy while the row count comes from the list passed to ArrayAdapter,
        // so the two agree only as long as the original list is not changed afterwards.
        this.items = new ArrayList<AddToGroupActivity$Group>();
        this.items.addAll(items);
    }
}
