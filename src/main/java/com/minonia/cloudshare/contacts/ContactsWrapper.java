package com.minonia.cloudshare.contacts;

public class ContactsWrapper {
    // generated-members
    public ContactsWrapper(com.minonia.util.Log arg0) {
    }

    public String getContactIdColumn() {
        return null;
    }

    public Object getContactsUri() {
        return null;
    }

    public String getDisplayNameColumn() {
        return null;
    }
    // end-generated






}
