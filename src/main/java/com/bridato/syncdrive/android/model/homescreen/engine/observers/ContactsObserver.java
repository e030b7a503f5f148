/*
 * Watches the contacts provider through the content resolver and calls the callback on each
 * change; Observer's default unregisters it.
 */
package com.bridato.syncdrive.android.model.homescreen.engine.observers;

import android.content.Context;
import android.provider.ContactsContract;

import com.minonia.util.Log;

/**
 * Tells the engine when the device's contacts change.
 */
public class ContactsObserver extends Observer {

    /** Hears the event. */
    public interface Callback {
        void onContactsRequested();
    }

    private final Callback callback;

    public ContactsObserver(final Context context, final Log log, final Callback callback) {
        super(context, log);
        this.callback = callback;
    }

    @Override
    protected void registerObserver() {
        // true also reports changes under descendant URIs, such as a single contact.
        context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, this);
    }

    @Override
    public void onChange(final boolean selfChange) {
        // selfChange is ignored; the main-looper handler delivers this on the main thread.
        callback.onContactsRequested();
    }
}
