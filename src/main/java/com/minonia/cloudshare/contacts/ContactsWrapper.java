package com.minonia.cloudshare.contacts;

public class ContactsWrapper {
    protected String contactIdColumn;

    protected Object contactsUri;

    protected String displayNameColumn;

    public ContactsWrapper(com.minonia.util.Log arg0) {
    }

    public String getContactIdColumn() {
        return contactIdColumn;
    }

    public Object getContactsUri() {
        return contactsUri;
    }

    public String getDisplayNameColumn() {
        return displayNameColumn;
    }
}
