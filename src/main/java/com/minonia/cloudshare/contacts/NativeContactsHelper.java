/*
 * Reads one picked contact and its phone and email rows from the Android contacts provider through
 * the context's ContentResolver. The uri getters fetch one column of the contact's first row
 * through read; the id from getContactId is what the list methods take, since readData filters the
 * phone or email table by CONTACT_ID. Every Object context is cast to android.content.Context, so
 * callers must pass one.
 */
package com.minonia.cloudshare.contacts;

/** Reads a contact picked from the device address book (the uri the picker answered with). */
public class NativeContactsHelper {

    private final com.minonia.cloudshare.contacts.ContactsWrapper contactsWrapper;

    public NativeContactsHelper(com.minonia.util.Log log, com.minonia.cloudshare.contacts.ContactsWrapper contactsWrapper) {
        this.contactsWrapper = contactsWrapper;
    }

    /**
     * Contacts._ID of the picked row, the value readData matches against CONTACT_ID.
     */
    public String getContactId(Object context, android.net.Uri contact) {
        return read(context, contact, android.provider.ContactsContract.Contacts._ID);
    }

    public String getContactName(Object context, android.net.Uri contact) {
        return read(context, contact, contactsWrapper.getDisplayNameColumn());
    }

    public String getContactPhotoUri(Object context, android.net.Uri contact) {
        return read(context, contact, android.provider.ContactsContract.Contacts.PHOTO_URI);
    }

    /** The column of the contact's first row; null when there is no such contact or column. */
    private static String read(Object context, android.net.Uri contact, String column) {
        // A null uri returns null before the context is touched.
        if (contact == null) {
            return null;
        }
        // query may return null, which is mapped to null below.
        android.database.Cursor cursor = ((android.content.Context) context).getContentResolver()
                .query(contact, new String[] {column}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // getColumnIndex gives -1 for a column not in the result and moveToFirst is false on
            // an empty cursor, so an unknown contact or column yields null.
            int index = cursor.getColumnIndex(column);
            return cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : null;
        } finally {
            cursor.close();
        }
    }

    /** The contact's email addresses, each with its type's label. */
    public java.util.ArrayList<com.minonia.containers.contacts.EmailData> getEmailAddresses(Object context, String contactId) {
        java.util.ArrayList<com.minonia.containers.contacts.EmailData> emails = new java.util.ArrayList<>();
        // Each row is {address, type label}, in the provider's order since no sort order is
        // passed.
        for (String[] row : readData(context, android.provider.ContactsContract.CommonDataKinds.Email.CONTENT_URI, contactId)) {
            com.minonia.containers.contacts.EmailData email = new com.minonia.containers.contacts.EmailData();
            email.setEmailAddress(row[0]);
            email.setEmailType(row[1]);
            emails.add(email);
        }
        return emails;
    }

    public java.util.ArrayList<com.minonia.containers.contacts.EmailData> getEmails(Object context, String contactId) {
        return getEmailAddresses(context, contactId);
    }

    /** The contact's phone numbers, each with its type's label. */
    public java.util.ArrayList<com.minonia.containers.contacts.PhoneData> getPhoneNumbers(Object context, String contactId) {
        java.util.ArrayList<com.minonia.containers.contacts.PhoneData> phones = new java.util.ArrayList<>();
        for (String[] row : readData(context, android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contactId)) {
            com.minonia.containers.contacts.PhoneData phone = new com.minonia.containers.contacts.PhoneData();
            phone.setPhoneNumber(row[0]);
            phone.setPhoneType(row[1]);
            phones.add(phone);
        }
        return phones;
    }

    /** The photo of a contact row: its photo uri, or its thumbnail's where the row has only that. */
    public String getPhotoUri(android.database.Cursor cursor) {
        // The thumbnail column is used only when PHOTO_URI is absent from the cursor, not when its
        // value is null; the cursor must already be on a row.
        int index = cursor.getColumnIndex(android.provider.ContactsContract.Contacts.PHOTO_URI);
        if (index < 0) {
            index = cursor.getColumnIndex(android.provider.ContactsContract.Contacts.PHOTO_THUMBNAIL_URI);
        }
        return index >= 0 ? cursor.getString(index) : null;
    }

    /** The value and type label of each phone or email row (data1, data2, data3) of the contact. */
    private static java.util.List<String[]> readData(Object context, android.net.Uri kind, String contactId) {
        java.util.List<String[]> rows = new java.util.ArrayList<>();
        // A null id returns an empty list without querying.
        if (contactId == null) {
            return rows;
        }
        android.content.res.Resources resources = ((android.content.Context) context).getResources();
        // The projection order fixes the indexes below: 0 the value, 1 the type, 2 the custom
        // label; the id is bound as a selection argument.
        android.database.Cursor cursor = ((android.content.Context) context).getContentResolver().query(kind,
                new String[] {android.provider.ContactsContract.Data.DATA1, android.provider.ContactsContract.Data.DATA2,
                        android.provider.ContactsContract.Data.DATA3},
                android.provider.ContactsContract.Data.CONTACT_ID + "=?", new String[] {contactId}, null);
        if (cursor == null) {
            return rows;
        }
        try {
            // Only the email content uri gets email type labels; any other uri is labelled as a
            // phone.
            boolean email = kind.equals(android.provider.ContactsContract.CommonDataKinds.Email.CONTENT_URI);
            while (cursor.moveToNext()) {
                int type = cursor.getInt(1);
                String label = cursor.getString(2);
                // getTypeLabel gives the custom label for the custom type and the platform's type
                // name otherwise.
                CharSequence typeLabel = email
                        ? android.provider.ContactsContract.CommonDataKinds.Email.getTypeLabel(resources, type, label)
                        : android.provider.ContactsContract.CommonDataKinds.Phone.getTypeLabel(resources, type, label);
                rows.add(new String[] {cursor.getString(0), typeLabel == null ? null : typeLabel.toString()});
            }
        } finally {
            // Closed in finally, so the cursor is released even when a read throws.
            cursor.close();
        }
        return rows;
    }
}
