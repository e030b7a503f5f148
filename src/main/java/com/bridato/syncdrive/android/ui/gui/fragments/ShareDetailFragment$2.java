/*
 * Reacts to a choice in the add-content dialog that ShareDetailFragment.showSelectionDialog opens.
 * The position received is the option id that method assigned, which is the 1-based index into the
 * option array, so ids stay the same when the first two options are hidden. Ids 1 and 2 open
 * GroupsContactsListActivity for a result with request codes 1 and 3, and onActivityResult handles
 * those results; ids 3 to 6 start picker activities from the host activity.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.GroupsContactsListActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PickerDocumentsActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PickerSongsActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog;

class ShareDetailFragment$2 implements SelectionDialog.OnItemSelectionListener
{
    final ShareDetailFragment fragment;

    ShareDetailFragment$2(ShareDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelectionCancelled() {
    }

    @Override
    public final void onItemSelected(int position) {
        FragmentActivity activity = this.fragment.getActivity();
        // A detached fragment ignores the choice, since every branch needs the host activity.
        if (activity != null) {
            if (1 == position) {
                Intent intent = new Intent(this.fragment.getActivity(), GroupsContactsListActivity.class);
                // contactsRefresh is passed through unchanged; onActivityResult clears it once a
                // request with code 1, 2 or 3 comes back.
                intent.putExtra("contacts_refresh", this.fragment.contactsRefresh);
                intent.putExtra("add_contacts_share", true);
                intent.putExtra("group_name", "");
                intent.putExtra("title", "");
                intent.putExtra("contact_key", "");
                intent.putExtra("monitor_group_screen", "");
                this.fragment.startActivityForResult(intent, 1);
            } else if (2 == position) {
                Intent groupIntent = new Intent(this.fragment.getActivity().getBaseContext(), GroupsContactsListActivity.class);
                groupIntent.putExtra("contacts_refresh", this.fragment.contactsRefresh);
                groupIntent.putExtra("add_contacts_share", true);
                // Unlike the id-1 launch, this one sets the groups flag and leaves out the empty
                // group, title, key and monitor extras.
                groupIntent.putExtra("groups_data_class", true);
                this.fragment.startActivityForResult(groupIntent, 3);
            } else if (3 == position) {
                PickerGridActivity.startPicker(activity, null, true);
            } else if (4 == position) {
                // The song picker can be turned off by configuration; in that case a long toast is
                // shown instead.
                if (!this.fragment.mApiConfigManager.isSongPickerDisabled()) {
                    PickerSongsActivity.startPicker(activity, null, true);
                } else {
                    Toast.makeText(activity.getApplicationContext(), R.string.ln, Toast.LENGTH_LONG).show();
                }
            } else if (5 == position) {
                PickerDocumentsActivity.startPickerWithOptions(activity, null, true, true);
            } else if (6 == position) {
                PickerDocumentsActivity.startPicker(activity, null, true);
            }
        }
    }
}
