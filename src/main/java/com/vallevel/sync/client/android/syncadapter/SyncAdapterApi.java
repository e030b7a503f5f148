package com.vallevel.sync.client.android.syncadapter;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.vallevel.api.impl.ContactsAutoSync;

/**
 * Starts the SDK's automatic contacts sync: from then on a change of the device contacts starts a
 * backup when auto sync is on (waiting a few seconds for the changes to settle).
 */
public final class SyncAdapterApi {

    private static final long SETTLE_MS = 5000L;
    private static ContentObserver observer;

    private SyncAdapterApi() {
    }

    public static synchronized void startService(Context context) {
        if (observer != null) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable sync = new Runnable() {
            @Override
            public void run() {
                ContactsAutoSync.onContactsChanged();
            }
        };
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                handler.removeCallbacks(sync);
                handler.postDelayed(sync, SETTLE_MS);
            }
        };
        try {
            context.getContentResolver().registerContentObserver(ContactsContract.RawContacts.CONTENT_URI, true, observer);
        } catch (SecurityException e) {
            observer = null;
        }
    }
}
