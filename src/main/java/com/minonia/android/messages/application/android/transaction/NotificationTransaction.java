/*
 * Handles a stored MMS notification on a background thread: it checks that the provider row at the
 * given uri exists, sets its msg_box to 1, and records the outcome in the shared TransactionState
 * before telling observers. process returns at once, so callers learn the result only through the
 * observer callback.
 */
package com.minonia.android.messages.application.android.transaction;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Handles a received MMS notification stored in the MMS provider: moves the message to the inbox
 * and reports it, so the service shows the new message.
 */
public class NotificationTransaction extends Transaction {

    private final Uri uri;

    public NotificationTransaction(Context context, int serviceId, String uri) {
        super(context, serviceId);
        this.uri = Uri.parse(uri);
    }

    @Override
    public boolean isEquivalent(Transaction other) {
        // Two notification transactions do the same work when they point at the same message uri.
        return other instanceof NotificationTransaction && uri.equals(((NotificationTransaction) other).uri);
    }

    @Override
    public void process() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Cursor cursor = context.getContentResolver().query(uri, new String[] { "_id" }, null, null, null);
                    // The cursor is closed before the update, whether or not a row was found.
                    boolean found = cursor != null && cursor.moveToFirst();
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (found) {
                        ContentValues values = new ContentValues();
                        values.put("msg_box", Integer.valueOf(1));
                        context.getContentResolver().update(uri, values, null, null);
                        state.setContentUri(uri);
                        state.setState(TransactionState.SUCCESS);
                    } else {
                        state.setState(TransactionState.FAILED);
                    }
                } catch (Exception e) {
                    state.setState(TransactionState.FAILED);
                } finally {
                    // Runs after success, a missing row or any exception, so observers are told
                    // once whenever the thread ends.
                    notifyObservers();
                }
            }
        }, "NotificationTransaction").start();
    }
}
