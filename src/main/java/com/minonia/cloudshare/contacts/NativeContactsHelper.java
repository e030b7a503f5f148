package com.minonia.cloudshare.contacts;

/** Reads a contact picked from the device address book (the uri the picker answered with). */
public class NativeContactsHelper {

    private final com.minonia.cloudshare.contacts.ContactsWrapper contactsWrapper;

    public NativeContactsHelper(com.minonia.util.Log log, com.minonia.cloudshare.contacts.ContactsWrapper contactsWrapper) {
        this.contactsWrapper = contactsWrapper;
    }

    public String getContactId(Object context, android.net.Uri contact) {
        return read(context, contact, contactsWrapper.getContactIdColumn());
    }

    public String getContactName(Object context, android.net.Uri contact) {
        return read(context, contact, contactsWrapper.getDisplayNameColumn());
    }

    public String getContactPhotoUri(Object context, android.net.Uri contact) {
        return read(context, contact, android.provider.ContactsContract.Contacts.PHOTO_URI);
    }

    /** The column of the contact's first row; null when there is no such contact or column. */
    private static String read(Object context, android.net.Uri contact, String column) {
        if (contact == null) {
            return null;
        }
        android.database.Cursor cursor = ((android.content.Context) context).getContentResolver()
                .query(contact, new String[] {column}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int index = cursor.getColumnIndex(column);
            return cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : null;
        } finally {
            cursor.close();
        }
    }

    public java.util.ArrayList<com.minonia.containers.contacts.EmailData> getEmailAddresses(Object arg0, String arg1) {
        return null;
    }

    public java.util.ArrayList<com.minonia.containers.contacts.EmailData> getEmails(Object arg0, String arg1) {
        return null;
    }

    public java.util.ArrayList<com.minonia.containers.contacts.PhoneData> getPhoneNumbers(Object arg0, String arg1) {
        return null;
    }

    public String getPhotoUri(android.database.Cursor arg0) {
        return null;
    }
}
