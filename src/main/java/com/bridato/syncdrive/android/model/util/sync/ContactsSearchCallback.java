package com.bridato.syncdrive.android.model.util.sync;


public class ContactsSearchCallback {
    public void contactSizeCallback(long arg0) {
        
    }
    public void contactCountCallback(int arg0) {
        
    }
}
