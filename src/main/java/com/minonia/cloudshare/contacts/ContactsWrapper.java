package com.minonia.cloudshare.contacts;

/** Names the device address book: its contacts uri and the columns a picked contact row is read by. */
public class ContactsWrapper {
    protected String contactIdColumn = android.provider.ContactsContract.Data.CONTACT_ID;

    protected android.net.Uri contactsUri = android.provider.ContactsContract.Contacts.CONTENT_URI;

    protected String displayNameColumn = android.provider.ContactsContract.Data.DISPLAY_NAME;

    public ContactsWrapper(com.minonia.util.Log log) {
    }

    public String getContactIdColumn() {
        return contactIdColumn;
    }

    public android.net.Uri getContactsUri() {
        return contactsUri;
    }

    public String getDisplayNameColumn() {
        return displayNameColumn;
    }
}
