package com.minonia.cloudshare.contacts;

public class NativeContactsHelper {
    public NativeContactsHelper(com.minonia.util.Log arg0, com.minonia.cloudshare.contacts.ContactsWrapper arg1) {
    }

    public String getContactId(Object arg0, android.net.Uri arg1) {
        return null;
    }

    public String getContactName(Object arg0, android.net.Uri arg1) {
        return null;
    }

    public String getContactPhotoUri(Object arg0, android.net.Uri arg1) {
        return null;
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
