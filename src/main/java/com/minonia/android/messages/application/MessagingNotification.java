/*
 * Posts a notification for a newly received SMS or MMS and then marks that message as seen in its
 * provider. The SMS path takes sender and body straight from the parsed message. The MMS path
 * reads the message id and date, builds a body text from them and looks up the sender in the
 * message's address rows. Both end in postNotification, which plays the default notification
 * sound, swaps the address for a contact name when one exists, posts a notification that opens the
 * conversation screen and writes the seen flag.
 */
package com.minonia.android.messages.application;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.minonia.android.messages.R;
import com.minonia.android.messages.application.android.telephony.SmsMessage;
import com.minonia.android.messages.stores.MmsClientMessageStore;
import com.minonia.android.messages.stores.SmsClientMessageStore;

import java.util.Date;

/**
 * Posts notifications for newly received SMS and MMS messages and marks them as seen.
 */
public class MessagingNotification {
    private final Context context;

    public MessagingNotification(Context context) {
        this.context = context;
    }

    /**
     * Shows a notification for a newly received MMS message.
     *
     * @param uri       message's Uri
     */
    public final void showNewMmsNotification(Uri uri) {
        Cursor c = context.getContentResolver().query(uri, new String[]{
                MmsClientMessageStore.MESSAGE_ID.columnName,
                MmsClientMessageStore.DATE.columnName}, null, null, null);

        // Both stay 0 when no row is found, giving message id 0 and the epoch in the text. The
        // long cast before multiplying by 1000 matters: 1400000000 seconds times 1000 would
        // overflow an int.
        int messageId = 0;
        int messageDate = 0;
        if (c != null && c.moveToFirst()) {
            messageId = c.getInt(0);
            messageDate = c.getInt(1);
        }
        if (c != null) {
            c.close();
        }

        // The stored date is in seconds.
        String body = context.getString(R.string.new_mms_notification_text,
                String.valueOf(messageId),
                MessagingUtils.formatDateTime(context, new Date(((long) messageDate) * 1000L)));

        // Query content://mms/<message-id>/addr to find the 'from' address.
        String whereClause = MmsClientMessageStore.ADDRESS_TYPE.columnName + "=137";
        // The addr path uses the last segment of the incoming URI, so that URI must end with the
        // message id; only the first matching row's address is read.
        c = context.getContentResolver().query(
                Uri.parse("content://mms/" + uri.getLastPathSegment() + "/addr"),
                        new String[]{"address"},
                        whereClause,
                        null,
                        null);

        // Stays empty when no address row matches; lookupContactName then gets an empty number and
        // the title shows it unchanged.
        String address = "";
        if (c != null && c.moveToFirst()) {
            address = c.getString(0);
        }
        if (c != null) {
            c.close();
        }

        postNotification(uri, address, body, "NEW_MMS_NOTIFICATION");
    }

    /**
     * Shows a notification for a newly received SMS message.
     *
     * @param uri       message's Uri
     */
    public final void showNewSmsNotification(Uri uri, SmsMessage message) {
        // No provider query is needed here: sender and body come from the wrapped platform
        // message, and no date is added to the body.
        postNotification(uri, message.wrappedMessage.getDisplayOriginatingAddress(), message.wrappedMessage.getDisplayMessageBody(), "NEW_SMS_NOTIFICATION");
    }

    /**
     * Plays the notification sound, posts the notification and marks the message as seen.
     *
     * @param contentUri content URI of new SMS or new MMS
     */
    @SuppressLint("NewApi")
    private void postNotification(final Uri contentUri, String address, String body, String messageType) {

        // Sound failures are swallowed so the notification is still posted.
        try {
            Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(context, notificationUri);

            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
           // Play no sound if the ringtone is unavailable
        }


        String userAddress = lookupContactName(context, address);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(context.getString(R.string.new_message_notification_title, userAddress))
                .setContentText(body);

        // The last URI segment must parse as an int, or NumberFormatException escapes after the
        // sound has played; for example .../42 gives 42, used as both the request code and the
        // notification id.
        int notificationId = Integer.valueOf(contentUri.getLastPathSegment());
        Intent openConversationActivity = new Intent("com.minonia.android.messages.intent.action.DISPLAY_NEW_MESSAGE");
        openConversationActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        openConversationActivity.putExtra("MESSAGE_URI", contentUri);
        openConversationActivity.putExtra("MESSAGE_ADDRESS", address);
        openConversationActivity.putExtra("MESSAGE_BODY", body);
        openConversationActivity.putExtra("MESSAGE_DISPLAY_NAME", userAddress);
        openConversationActivity.putExtra("MESSAGE_TYPE", messageType);

        // The per-message request code keeps each message's PendingIntent separate, so one
        // message's extras do not overwrite another's; FLAG_ONE_SHOT lets it fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                notificationId, /* unique request code */
                openConversationActivity,
                PendingIntent.FLAG_ONE_SHOT);

        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.getNotification();

        // The tag is the message type, so an SMS and an MMS with the same id get separate
        // notifications, while a repeat of the same type and id replaces the earlier one.
        notificationManager.notify(messageType, notificationId, notification);
        ContentValues values = new ContentValues();
        // Any type other than the SMS tag is treated as MMS when choosing the seen column.
        if ("NEW_SMS_NOTIFICATION".equals(messageType))
            values.put(SmsClientMessageStore.SEEN.columnName, true);
        else
            values.put(MmsClientMessageStore.SEEN.columnName, true);
        context.getContentResolver().update(contentUri, values, null, null);
    }

    /**
     * Returns the display name of the first matching contact, or the given address when there is
     * no match, the name is empty or the lookup throws.
     */
    private static String lookupContactName(Context context, String address) {
        // query contacts for phone number and name
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(address));
            Cursor cursor = context.getContentResolver().query(
                    uri,
                    new String[] {
                            ContactsContract.PhoneLookup.DISPLAY_NAME
                    },
                    null,
                    null,
                    null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String userAddress = cursor.getString(0);
                    if (!TextUtils.isEmpty(userAddress))
                        address = userAddress;
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return address;
    }
}
