/*
 * Spinner listener that stores a member's read-only or read-write permission and reports real
 * changes through the adapter's callback.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.bridato.syncdrive.android.ui.util.contactpicker.PhoneEmailListHelper;
import com.minonia.cloudsdk.api.pdstorage.media.EPDPermission;

class GroupspaceCreateActivity$DetailsAdapter$1 implements AdapterView.OnItemSelectedListener {
    final GroupspaceCreateActivity$DetailsAdapter adapter;
    final PhoneEmailListHelper.GroupspaceContactData data;

    GroupspaceCreateActivity$DetailsAdapter$1(GroupspaceCreateActivity$DetailsAdapter adapter,
            PhoneEmailListHelper.GroupspaceContactData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 means READONLY and any other position means READWRITE, which matches how
        // getView sets the selection.
        data.setPermission(position == 0 ? EPDPermission.READONLY : EPDPermission.READWRITE);
        // The callback fires only when a value was recorded before and it differs now. On the
        // first report for an item the map has no entry, so that report is only recorded; a
        // spinner's initial selection therefore does not count as a change.
        if (adapter.membersCallback != null && adapter.permissions.get(data) != null
                && adapter.permissions.get(data) != data.getPermission()) {
            adapter.membersCallback.onPermissionChanged();
        }
        adapter.permissions.put(data, data.getPermission());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
