/*
 * Recipient list adapter that also records a permission for each member and tells an optional
 * callback about changes. Removals go through RecipientDetailsAdapter and then trigger
 * onRecipientsChanged. For groupspace contact rows, getView adds a permission spinner; its
 * listener updates the permissions map and fires onPermissionChanged.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.RecipientDetailsAdapter;
import com.bridato.syncdrive.android.ui.gui.fragments.RecipientDetailsAdapter.RecipientDetailsHandler;
import com.bridato.syncdrive.android.ui.util.contactpicker.PhoneEmailListHelper;
import com.minonia.cloudsdk.api.pdstorage.media.EPDPermission;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupspaceCreateActivity$DetailsAdapter extends RecipientDetailsAdapter {
    Activity activity;
    /**
     * May be null; every use checks for null first.
     */
    final GroupspaceCreateActivity$DetailsAdapter$MembersCallback membersCallback;
    /**
     * Last permission seen for each item, keyed by the item itself; the spinner listener uses it
     * to tell a real change from the first report.
     */
    final Map<PhoneEmailListHelper.GroupspaceContactData, EPDPermission> permissions;

    public GroupspaceCreateActivity$DetailsAdapter(Context context, int resource,
            RecipientDetailsAdapter.RecipientDetailsHandler handler, List<Object> data, Activity activity) {
        // Chains with a null callback, so this adapter reports no changes.
        this(context, resource, handler, data, null, activity);
    }

    public GroupspaceCreateActivity$DetailsAdapter(Context context, int resource,
            RecipientDetailsAdapter.RecipientDetailsHandler handler, List<Object> data,
            GroupspaceCreateActivity$DetailsAdapter$MembersCallback callback, Activity activity) {
        super(context, resource, handler, data);
        this.membersCallback = callback;
        this.activity = activity;
        permissions = new HashMap<PhoneEmailListHelper.GroupspaceContactData, EPDPermission>();
    }

    @Override
    public final void removeRecipient(Object recipient) {
        // The callback fires after the removal in super, so the callback sees the updated list.
        super.removeRecipient(recipient);
        if (membersCallback != null) {
            membersCallback.onRecipientsChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = super.getView(position, convertView, parent);
        // Only rows that hold a GroupspaceContactData get a spinner, and only when the owning
        // activity is a GroupspaceManageActivity or a GroupSpaceInviteActivity; other rows keep
        // the view that super built.
        if (getItem(position) instanceof PhoneEmailListHelper.GroupspaceContactData
                && (activity instanceof GroupspaceManageActivity || activity instanceof GroupSpaceInviteActivity)) {
            Spinner spinner = (Spinner) rowView.findViewById(R.id.iP);
            if (spinner != null) {
                // Rebuilt on every call, so a recycled row gets a listener bound to its current
                // item. The label order in R.array.i must match the 0/1 mapping below.
                ArrayAdapter<String> sAdapter = new ArrayAdapter<String>(getContext(),
                        android.R.layout.simple_spinner_item, getContext().getResources().getStringArray(R.array.i));
                sAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(sAdapter);

                PhoneEmailListHelper.GroupspaceContactData data =
                        (PhoneEmailListHelper.GroupspaceContactData) getItem(position);
                spinner.setSelection(data.getPermission().equals(EPDPermission.READONLY) ? 0 : 1);
                spinner.setOnItemSelectedListener(new GroupspaceCreateActivity$DetailsAdapter$1(this, data));
                spinner.setVisibility(View.VISIBLE);
            }
        }
        return rowView;
    }
}
