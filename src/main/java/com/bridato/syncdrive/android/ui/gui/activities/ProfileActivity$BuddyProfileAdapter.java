/*
 * Shows profile names as underlined links, reusing row views through a holder kept in each row's
 * tag. A tap on a link reads the row position stored on the link and asks the owning activity's
 * ActivityLauncher to open that profile. Row text comes from the activity's items list, while
 * clicks resolve names against a copy made when the adapter was built.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;

import java.util.ArrayList;

public class ProfileActivity$BuddyProfileAdapter extends ArrayAdapter<String> {
    final ProfileActivity activity;

    Context context;
    private final ArrayList<String> items;

    public ProfileActivity$BuddyProfileAdapter(ProfileActivity activity, Context context, int resource, ArrayList<String> items) {
        super(context, resource, items);
        this.activity = activity;
        this.context = context;
        // Copies the elements, so adding to or removing from the caller's list later does not
        // change what clicks resolve to.
        this.items = new ArrayList<String>();
        this.items.addAll(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ProfileActivity$BuddyProfileAdapter$ViewHolder holder = null;

        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.Q, null);
            holder = new ProfileActivity$BuddyProfileAdapter$ViewHolder(this, (byte) 0);
            holder.profileLink = (TextView) view
                    .findViewById(R.id.jF);
            holder.profileLink.setPaintFlags(holder.profileLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            view.setTag(holder);
            holder.profileLink.setTag(position);
            holder.profileLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    String item = items.get(position);
                    activity.mActivityLauncher.launchProfileActivity(activity, item);
                }
            });

        } else {
            holder = (ProfileActivity$BuddyProfileAdapter$ViewHolder) view.getTag();
            // The position is set again on every bind because a reused row keeps the listener
            // created for its first position, and that listener reads this tag rather than a
            // captured value.
            holder.profileLink.setTag(position);
        }
        String item = activity.items.get(position);
        if (item != null) {
            holder.profileLink.setText(item);
        }
        return view;
    }
}
