/*
 * Callbacks for a contacts size and a contacts count, whose bodies are empty.
 */
package com.bridato.syncdrive.android.model.util.sync;


public class ContactsSearchCallback {
    public void contactSizeCallback(long result) {
        
    }
    public void contactCountCallback(int result) {
        
    }
}
