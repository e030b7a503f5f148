/*
 * Handles the WAP push delivery broadcast for MMS: it writes a new unread, unseen row into the MMS
 * inbox and, if the provider returns its uri, starts TransactionService with transaction type 0
 * and that uri. Any other action or content type is ignored.
 */
package com.minonia.android.messages.application.receivers;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;

import com.minonia.android.messages.application.android.transaction.TransactionBundle;
import com.minonia.android.messages.application.services.TransactionService;

/**
 * The app's WAP push receiver while it is the default SMS app: stores an MMS notification and has
 * TransactionService handle it.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION.equals(intent.getAction())
                || !"application/vnd.wap.mms-message".equals(intent.getType())) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("msg_box", Integer.valueOf(Telephony.Mms.MESSAGE_BOX_INBOX));
        values.put("m_type", Integer.valueOf(130));
        // The MMS date column is in seconds, so the clock's milliseconds are divided by 1000; for
        // example 5000 ms becomes 5.
        values.put("date", Long.valueOf(System.currentTimeMillis() / 1000L));
        values.put("read", Integer.valueOf(0));
        values.put("seen", Integer.valueOf(0));
        Uri uri = context.getContentResolver().insert(Telephony.Mms.Inbox.CONTENT_URI, values);
        // A null uri means the insert failed, and no service is started then.
        if (uri != null) {
            Intent service = new Intent(context, TransactionService.class);
            service.putExtra(TransactionBundle.TRANSACTION_TYPE, 0);
            service.putExtra(TransactionBundle.URI, uri.toString());
            context.startService(service);
        }
    }
}
