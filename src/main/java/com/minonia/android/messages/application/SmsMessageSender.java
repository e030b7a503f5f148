/*
 * Inserts an outgoing SMS into the provider's queued box once per recipient and then signals
 * SmsReceiver to send the queue. The constructor copies the recipients, fixes one timestamp for
 * all of them and reads the thread's reply path, so building an instance already queries the
 * inbox. sendMessage goes through queueMessages, which checks its inputs, inserts the rows and
 * broadcasts. updateMessageBox is a separate static step that moves a stored message to another
 * box and sets its read and error fields.
 */
package com.minonia.android.messages.application;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.util.Log;

import com.minonia.android.messages.application.db.SqliteWrapper;
import com.minonia.android.messages.application.exceptions.MmsException;
import com.minonia.android.messages.application.receivers.SmsReceiver;
import com.minonia.android.messages.stores.SmsClientMessageStore;

/**
 * Queues SMS messages for sending and updates the box state of sent messages.
 */
@SuppressLint("NewApi")
public class SmsMessageSender implements MessageSender {
    protected final String messageBody;
    protected final Context context;
    protected final int destinationCount;
    /**
     * Private copy of the caller's array, so later changes to that array do not alter the
     * recipients.
     */
    private final String[] destinations;
    protected long timestamp;
    protected final long threadId;
    protected final String replyPath;
    private static final String[] inboxProjection = new String[]{
            Telephony.Sms.Inbox.REPLY_PATH_PRESENT,
            Telephony.Sms.Inbox.SERVICE_CENTER
    };

    /**
     * A null dests array gives a count of 0, which queueMessages rejects.
     */
    public SmsMessageSender(Context context, String[] dests, String message, long threadId) {
        this.context = context;
        this.messageBody = message;

        if (dests != null) {
            destinationCount = dests.length;
            this.destinations = new String[destinationCount];
            System.arraycopy(dests, 0, this.destinations, 0, destinationCount);
        } else {
            destinationCount = 0;
            this.destinations = null;
        }
        // Taken once here, so every recipient's row gets the same date even when queueing happens
        // later.
        timestamp = System.currentTimeMillis();
        this.threadId = threadId;
        // Queries the provider during construction; the result is null when the thread has no
        // inbox message or no reply path.
        this.replyPath = getReplyPath(this.threadId);
    }

    public boolean sendMessage(long token) throws MmsException {
        return queueMessages();
    }

    private boolean queueMessages() throws MmsException {
        // An empty recipient array also gives a count of 0 and throws.
        if ((messageBody == null) || (destinationCount == 0)) {
            throw new MmsException("Null message body or dest.");
        }

        PreferenceManager.getDefaultSharedPreferences(context);
        for (int i = 0; i < destinationCount; i++) {
            try {
                Log.v("SmsMessageSender", "queueMessage mDests[i]: " + destinations[i] + " mThreadId: " + threadId);
                ContentResolver resolver = context.getContentResolver();
                Uri uri = Uri.parse("content://sms/queued");
                String address = destinations[i];
                String body = messageBody;
                Long date = timestamp;
                long threadId = this.threadId;
                ContentValues values = new ContentValues(7);
                values.put("address", address);
                if (date != null) {
                    values.put("date", date);
                }
                // Outgoing rows are stored as already read.
                values
                        .put(SmsClientMessageStore.READ.columnName,
                                Integer.valueOf(1));
                values.put("subject", (String) null);
                values.put("body", body);
                if (threadId != -1L) {
                    values.put("thread_id", threadId);
                }

                resolver.insert(uri, values);
            } catch (SQLiteException e) {
                Log.e("SmsMessageSender", "queueMessage SQLiteException", e);
                SqliteWrapper.handleException(e);
            }
        }
        // Sent once, after every insert has been tried, even when some failed.
        context.sendBroadcast(new Intent("com.android.mms.transaction.SEND_MESSAGE",
                null, context, SmsReceiver.class));

        // Returns false on every path that reaches here.
        return false;
    }

    /**
     * The new box decides the read flag: sent and outbox mark read, failed and queued mark unread,
     * inbox and draft leave it alone, and any other id returns false without writing. For example,
     * a failed box writes its type, read 0 and the error code.
     */
    public static boolean updateMessageBox(
            Context context, Uri messageUri,
            int boxId, int errorType) {
        boolean markAsUnread = false;
        boolean markAsRead = false;

        if (messageUri == null) {
            return false;
        }

        switch (boxId) {
            case Telephony.Sms.MESSAGE_TYPE_INBOX:
            case Telephony.Sms.MESSAGE_TYPE_DRAFT:
                break;
            case Telephony.Sms.MESSAGE_TYPE_SENT:
            case Telephony.Sms.MESSAGE_TYPE_OUTBOX:
                markAsRead = true;
                break;
            case Telephony.Sms.MESSAGE_TYPE_FAILED:
            case Telephony.Sms.MESSAGE_TYPE_QUEUED:
                markAsUnread = true;
                break;
            default:
                return false;
        }

        ContentValues values = new ContentValues(3);

        values.put(SmsClientMessageStore.TYPE.columnName, boxId);
        if (markAsUnread) {
            values.put(SmsClientMessageStore.READ.columnName, 0);
        } else if (markAsRead) {
            values.put(SmsClientMessageStore.READ.columnName, 1);
        }
        values.put(SmsClientMessageStore.ERROR_CODE.columnName, errorType);

        // True only when exactly one row changed, so zero or several matched rows both count as
        // failure.
        return 1 == SqliteWrapper.update(context, context.getContentResolver(),
                messageUri, values, null, null);
    }

    /**
     * Get reply path for a specific thread
     * @return reply path
     */
    private String getReplyPath(long threadId) {
        String replyPath = null;
        Cursor cursor = null;
        /*
         * The reply path information is retrieved only for one in the most recently
         * received message in the specified thread. The information is retrieved
         * only if the reply path is present.
         */
        try {
            // Rows come in the provider's default sort order and only the first is read; the
            // thread id is joined into the selection text.
            cursor = SqliteWrapper.query(context, context.getContentResolver(),
                    Telephony.Sms.Inbox.CONTENT_URI,
                    inboxProjection,
                    "thread_id = " + threadId,
                    null,
                    Telephony.Sms.DEFAULT_SORT_ORDER);

            if (cursor == null){
                return null;
            }

            if (cursor.moveToFirst()) {
                // The reply path column must equal 1; any other value gives null even when a
                // service center is stored.
                boolean replyPathExists = (1 == cursor.getInt(0));
                replyPath = replyPathExists ? cursor.getString(1) : null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return replyPath;
    }
}
