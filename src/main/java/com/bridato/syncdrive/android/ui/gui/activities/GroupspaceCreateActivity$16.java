/*
 * Selection dialog listener for choosing one phone number or email address of a contact, which can
 * step through a list of contacts.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog;
import com.minonia.containers.contacts.ContactData;

import java.util.List;

class GroupspaceCreateActivity$16 implements SelectionDialog.OnItemSelectionListener {
    final GroupspaceCreateActivity activity;
    final ContactData contactData;
    final List contacts;

    GroupspaceCreateActivity$16(GroupspaceCreateActivity activity, ContactData contactData, List contacts) {
        this.activity = activity;
        this.contactData = contactData;
        this.contacts = contacts;
    }

    @Override
    public final void onItemSelected(int pos) {
        // pos counts the phones first and then the emails, which is the order selectContactField
        // expects.
        activity.selectContactField(pos, contactData);
    }

    @Override
    public final void onSelectionCancelled() {
        // Cancelling drops the contact at the head of the list and prompts for the next one, so a
        // batch of contacts is walked one at a time; with a null or emptied list nothing more
        // happens.
        if (contacts != null && !contacts.isEmpty()) {
            contacts.remove(0);
            if (!contacts.isEmpty()) {
                activity.promptForNumber((ContactData) contacts.get(0), contacts);
            }
        }
    }
}
