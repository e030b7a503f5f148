/*
 * Click listener for the contact autocomplete suggestions. It clears the input and the helper's
 * lists. It then reads the contact id, the display name and the "data" column from the clicked
 * cursor row, and builds a native contact with all of that contact's phone numbers and emails. If
 * a stored entry ends with the clicked value, that entry is added at once; otherwise the user is
 * asked to pick one.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.minonia.cloudshare.contacts.ContactsWrapper;
import com.minonia.containers.contacts.NativeContactData;

class GroupspaceCreateActivity$4 implements AdapterView.OnItemClickListener {
    final GroupspaceCreateActivity activity;

    GroupspaceCreateActivity$4(GroupspaceCreateActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any exception, whether from the cursor or the contacts helper, is swallowed, so a
        // failing row leaves the input cleared and adds no contact.
        try {
            // Cleared first, so that the helper's lists hold only this contact's entries when they
            // are searched below.
            activity.contactAutoComplete.setText("");
            activity.phoneEmailListHelper.clearLists();

            // Get the cursor, positioned to the corresponding row in the result set
            try {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                ContactsWrapper wrapper = new ContactsWrapper(activity.mLog);

                String contactId = cursor.getString(cursor.getColumnIndexOrThrow(wrapper.getContactIdColumn()));
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(wrapper.getDisplayNameColumn()));
                String phoneNumber = cursor.getString(cursor.getColumnIndex("data"));
                String photoUri = activity.mNativeContactsHelper.getPhotoUri(cursor);
                NativeContactData contactData = activity.phoneEmailListHelper.buildNativeContact(displayName, contactId,
                        photoUri, activity.mNativeContactsHelper.getPhoneNumbers(activity.getBaseContext(), contactId),
                        activity.mNativeContactsHelper.getEmails(activity.getBaseContext(), contactId));
                // if the selected phone number is in the list, select it directly
                int phoneNumberIndex = -1;
                for (int i = 0; i < activity.phoneEmailListHelper.getMetaDataList().size(); i++) {
                    String storedNumber = activity.phoneEmailListHelper.getMetaDataList().get(i);
                    // endsWith lets a stored number with a longer prefix still match the clicked
                    // value; for example a stored "+4915112345" ends with "15112345". The first
                    // match wins.
                    if (storedNumber.endsWith(phoneNumber)) {
                        phoneNumberIndex = i;
                        break;
                    }
                }

                if (phoneNumberIndex != -1) {
                    activity.selectContactField(phoneNumberIndex, contactData);
                    return;
                }
                // A null list means that cancelling the prompt ends the flow and no further
                // contact is offered.
                activity.promptForNumber(contactData, null);
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
        }
    }
}
