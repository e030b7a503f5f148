/*
 * Handles two broadcasts. For SMS delivery it joins the parts' bodies into one text, stores it as
 * an unread, unseen inbox row with the first part's sender and sent time, and shows a notification
 * for the new row. For ACTION_SEND_MESSAGE it reads the queued SMS rows oldest first, sends each
 * through SmsManager, and marks each row sent or failed through SmsMessageSender.updateMessageBox.
 */
package com.minonia.android.messages.application.receivers;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.SmsManager;

import com.minonia.android.messages.application.MessagingNotification;
import com.minonia.android.messages.application.SmsMessageSender;
import com.minonia.android.messages.application.android.telephony.SmsMessage;

/**
 * The app's SMS receiver while it is the default SMS app: stores each delivered SMS in the inbox
 * and shows it, and sends the messages SmsMessageSender queued.
 */
public class SmsReceiver extends BroadcastReceiver {

    static final String ACTION_SEND_MESSAGE = "com.android.mms.transaction.SEND_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Telephony.Sms.Intents.SMS_DELIVER_ACTION.equals(intent.getAction())) {
            android.telephony.SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            // No parts means nothing to store, and parts[0] below relies on there being at least
            // one.
            if (parts == null || parts.length == 0) {
                return;
            }
            StringBuilder body = new StringBuilder();
            for (android.telephony.SmsMessage part : parts) {
                // A long message arrives in several parts; appending them in the order the intent
                // gives them rebuilds the full text.
                body.append(part.getDisplayMessageBody());
            }
            ContentValues values = new ContentValues();
            values.put("address", parts[0].getDisplayOriginatingAddress());
            values.put("body", body.toString());
            // date is the local receive time in milliseconds, while date_sent comes from the first
            // part's timestamp.
            values.put("date", Long.valueOf(System.currentTimeMillis()));
            values.put("date_sent", Long.valueOf(parts[0].getTimestampMillis()));
            values.put("read", Integer.valueOf(0));
            values.put("seen", Integer.valueOf(0));
            Uri uri = context.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
            if (uri != null) {
                new MessagingNotification(context).showNewSmsNotification(uri, new SmsMessage(parts[0]));
            }
        } else if (ACTION_SEND_MESSAGE.equals(intent.getAction())) {
            sendQueued(context);
        }
    }

    private void sendQueued(Context context) {
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/queued"),
                new String[] { "_id", "address", "body" }, null, null, "date ASC");
        // A null cursor leaves the queue as it is.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                Uri uri = Uri.withAppendedPath(Telephony.Sms.CONTENT_URI, cursor.getString(0));
                try {
                    SmsManager manager = SmsManager.getDefault();
                    // divideMessage splits the body into pieces that each fit one SMS; no sent or
                    // delivery intents are passed.
                    manager.sendMultipartTextMessage(cursor.getString(1), null, manager.divideMessage(cursor.getString(2)),
                            null, null);
                    SmsMessageSender.updateMessageBox(context, uri, Telephony.Sms.MESSAGE_TYPE_SENT, 0);
                } catch (Exception e) {
                    SmsMessageSender.updateMessageBox(context, uri, Telephony.Sms.MESSAGE_TYPE_FAILED, 1);
                }
            }
        } finally {
            cursor.close();
        }
    }
}
