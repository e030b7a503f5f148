/*
 * Maps messages to and from rows of the platform SMS content provider: it inserts, reads, deletes
 * and counts rows, and finds rows by address, type, body and a date window. Ids handed out are
 * provider row ids prefixed with "s", and getMessage and deleteMessage strip that prefix before
 * building provider URIs. On insert, a comma-separated "sms_cc" attribute is turned into a thread
 * id through the mms-sms threadID URI. When an outgoing row is read back, the same attribute is
 * rebuilt from the thread's recipient ids and their canonical addresses.
 */
package com.minonia.android.messages.stores;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;

import com.bridato.lcc.mm.model.Attribute;
import com.bridato.lcc.mm.model.Message;
import com.minonia.android.messages.MessageDirection;
import com.minonia.android.messages.MessageType;
import com.minonia.android.messages.exceptions.MessageException;
import com.minonia.android.messages.exceptions.NotDefaultSmsAppException;
import com.minonia.android.messages.stores.AttributeDescription.DBType;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class SmsClientMessageStore extends AbstractClientMessageStore implements
        ClientMessageStore {
    public static final AttributeDescription PROTOCOL;

    public static final AttributeDescription READ;

    public static final AttributeDescription STATUS;

    public static final AttributeDescription TYPE;

    public static final AttributeDescription REPLY_PATH_PRESENT;

    public static final AttributeDescription SERVICE_CENTER;

    public static final AttributeDescription LOCKED;

    public static final AttributeDescription ERROR_CODE;

    /**
     * Attributes copied between message attributes and provider columns on insert and read. READ,
     * SEEN and SMS_CC are left out: insertMessage forces READ and SEEN itself, and SMS_CC is
     * handled through thread lookups.
     */
    static final AttributeDescription[] COLUMN_ATTRIBUTES;

    public static final AttributeDescription SEEN;

    public static final AttributeDescription SMS_CC;

    static final AttributeDescription[] SMS_CC_ATTRIBUTES;

    static {
        PROTOCOL = new AttributeDescription("protocol", DBType.INT, 8, "a");
        READ = new AttributeDescription("read", DBType.INT, 8, "b");
        STATUS = new AttributeDescription("status", DBType.INT, 8, "c");
        TYPE = new AttributeDescription("type", DBType.INT, 8, "d");
        REPLY_PATH_PRESENT = new AttributeDescription("reply_path_present", DBType.INT, 8, "e");
        SERVICE_CENTER = new AttributeDescription("service_center", DBType.STRING, 8, "f");
        LOCKED = new AttributeDescription("locked", DBType.INT, 8, "g");
        ERROR_CODE = new AttributeDescription("error_code", DBType.INT, 8, "h");

        SEEN = new AttributeDescription("seen", DBType.INT, 8, "i");
        SMS_CC = new AttributeDescription("sms_cc", DBType.INT, 8, "j");

        COLUMN_ATTRIBUTES = new AttributeDescription[]{PROTOCOL, STATUS, TYPE, REPLY_PATH_PRESENT, SERVICE_CENTER, LOCKED, ERROR_CODE};
        SMS_CC_ATTRIBUTES = new AttributeDescription[]{SMS_CC};

    }

    /**
     * Lookup from attribute name to description, filled in the constructor from COLUMN_ATTRIBUTES
     * and passed to putAttributes so insertion can find the column for each message attribute.
     */
    HashMap<String, AttributeDescription> attributesByName;

    final String MATCH_SELECTION;

    public SmsClientMessageStore(Log log, ContentResolver cr, int currentOsVersion, int pageSize,
            int batchSize) {
        super(MessageType.SMS, log, cr, currentOsVersion, pageSize, batchSize);
        this.attributesByName = null;
        // Five placeholders in a fixed order (address, type, body, lower date bound, upper date
        // bound); findMessageIds must build its whereArgs in exactly this order.
        this.MATCH_SELECTION = new StringBuilder("address=? and ").append(SmsClientMessageStore.TYPE.columnName).append("=? and body=? and date>=? and date<=?").toString();
        this.attributesByName = new HashMap<String, AttributeDescription>(
                SmsClientMessageStore.COLUMN_ATTRIBUTES.length);
        for (final AttributeDescription ad : SmsClientMessageStore.COLUMN_ATTRIBUTES) {
            this.attributesByName.put(ad.attributeName, ad);
        }
    }

    @Override
    public final String insertMessage(final Message msg) throws MessageException {
        String messageId;
        Exception e;
        try {
            final Uri uri = Uri.parse("content://sms");
            Uri messageUri = null;
            final String address;
            long date;
            final ContentValues cv = new ContentValues();
            // Direction is compared case-insensitively. Outgoing messages store the created date
            // as "date" and the first recipient as address. Incoming messages store the sent date
            // and the sender. An outgoing message gets date_sent only when the OS version is above
            // HONEYCOMB_MR2, while an incoming one always gets it.
            if (msg.getDirection().equalsIgnoreCase(MessageDirection.OUT.toString())) {
                date = msg.getCreatedDate().getTime();
                // An empty recipient list makes get(0) throw, and the catch below turns that into
                // a MessageException.
                address = msg.getRecipients().get(0).toString();
                if (this.osVersion > Build.VERSION_CODES.HONEYCOMB_MR2) {
                    cv.put("date_sent", msg.getSentDate().getTime());
                }
            } else {
                date = msg.getSentDate().getTime();
                address = msg.getSender();
                cv.put("date_sent", msg.getSentDate().getTime());
            }
            cv.put("date", date);
            cv.put("address", normalizeAddress(address));
            cv.put("subject", msg.getSubject());
            cv.put("body", msg.getBody());
            // Message attributes are written first. READ and SEEN are then set to "1", so every
            // inserted row is marked read and seen.
            putAttributes(cv, msg.getAttributes(), this.attributesByName);
            cv.put(SmsClientMessageStore.READ.columnName, "1");
            cv.put(SmsClientMessageStore.SEEN.columnName, "1");
            // Runs before the insert, so if the thread id lookup fails, the whole insertion is
            // abandoned and no row is written.
            attachThreadId(msg, cv);
            messageUri = this.contentResolver.insert(uri, cv);
            if (messageUri == null) {
                throw new MessageException("No message URI returned from insertion");
            }
            messageId = messageUri.getLastPathSegment();
            // a zero id means the write was not accepted by the provider
            if ("0".equals(messageId)) {
                throw new NotDefaultSmsAppException();
            }
            messageId = "s" + messageId;
        } catch (Exception caught) {
            e = caught;
            // MessageException and its subtypes are rethrown unchanged so callers can tell them
            // apart; any other exception is wrapped.
            if ((e instanceof MessageException)) {
                throw ((MessageException) e);
            }
            throw new MessageException(e);
        }
        return messageId;
    }

    @Override
    public final Message getMessage(final String messageId) throws MessageException {
        // The caller's prefixed id is passed on unchanged with the URI, so the store can use it as
        // the message's id.
        return super.queryMessage(Uri.parse(new StringBuilder("content://sms/").append(stripIdPrefix(messageId, "s")).toString()),
                messageId, null);
    }

    @Override
    public final boolean deleteMessage(final String messageId) {
        return super.deleteById(Uri.parse("content://sms"), stripIdPrefix(messageId, "s"));
    }

    @Override
    public final int getMessageCount(final boolean onlyUnread) {
        return super.countMessages(Uri.parse("content://sms"), true);
    }

    @Override
    public final void clearMessages() {
        deleteAll();
    }

    @Override
    public final ClientMessageStore$MessageIdIterator getMessageIdIterator(final boolean onlyUnread) {
        return super.createIdIterator(Uri.parse("content://sms"), "s", true);
    }

    @Override
    public final List<String> findMessageIds(final Message messageToMatch,
            final long timestampSlop) throws MessageException {
        final boolean outbound;
        long scanTime;
        final String address;
        final String[] whereArgs;
        final List<String> result = new ArrayList<String>();
        // Mirrors insertMessage: outgoing messages are matched on created date and first
        // recipient, incoming ones on sent date and sender. The address is normalized the same way
        // it was when stored.
        outbound = messageToMatch.getDirection().equalsIgnoreCase(MessageDirection.OUT.toString());
        if (outbound) {
            scanTime = messageToMatch.getCreatedDate().getTime();
        } else {
            scanTime = messageToMatch.getSentDate().getTime();
        }
        if (outbound) {
            address = normalizeAddress(messageToMatch.getRecipients().get(0).toString());
        } else {
            address = normalizeAddress(messageToMatch.getSender());
        }
        // The type value comes from the message's own attributes. This call sits outside the try,
        // so a MessageException it raises reaches the caller without extra wrapping. Example:
        // scanTime 1000000 with slop 5000 matches dates from 995000 to 1005000 inclusive.
        whereArgs = new String[]{address, getAttributeValue(TYPE.attributeName, messageToMatch.getAttributes()), messageToMatch.getBody(), String.valueOf((scanTime - timestampSlop)), String.valueOf((timestampSlop + scanTime))};
        Cursor cursor = null;
        try {
            // Rows come back in ascending date order, and each id gets the same "s" prefix
            // insertMessage uses. A null cursor raises a MessageException, which the catch below
            // wraps once more.
            cursor = contentResolver.query(Uri.parse("content://sms"), new String[]{"_id"}, MATCH_SELECTION, whereArgs, "date ASC");
            if (cursor == null) {
                throw new MessageException();
            }
            while(cursor.moveToNext()) {
               result.add("s" + cursor.getLong(0));
            }
            return result;
        } catch (final Exception e) {
            throw new MessageException(e);
        } finally {
            closeCursor(cursor);
        }
    }

    private void attachThreadId(final Message msg, final ContentValues cv) throws MessageException {
        String ccSet = null;
        try {
            ccSet = getAttributeValue("sms_cc", msg.getAttributes());
        } catch (MessageException e) {
            // without recipients no thread id is set
        }
        if (ccSet != null) {
            final Uri.Builder builder = Uri.parse("content://mms-sms/threadID").buildUpon();
            // String.split drops trailing empty strings, so the trailing comma
            // loadRecipientAttribute leaves adds no empty recipient.
            final String[] recipients = ccSet.split(",");
            for (final String recipient : recipients) {
                builder.appendQueryParameter("recipient", recipient);
            }
            final Uri threadIdUri = builder.build();
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(threadIdUri, new String[]{"_id"}, null, null, null);
                if (cursor == null) {
                    throw new MessageException("No thread id generated");
                }
                if (!cursor.moveToFirst()) {
                    throw new MessageException("No thread id generated");
                }
                final long threadId = cursor.getLong(0);
                cv.put("thread_id", threadId);
            } catch (Exception e) {
                throw new MessageException(e);
            } finally {
                closeCursor(cursor);
            }
        }

    }

    @Override
    protected final Message readMessage(final Cursor cursor) {
        final Message msg = new Message();
        msg.setType(MessageType.SMS.toString());
        final int subjectIdx = cursor.getColumnIndex("subject");
        // Subject may be null in the provider, and in that case the message subject is left unset.
        if (!cursor.isNull(subjectIdx)) {
            msg.setSubject(cursor.getString(subjectIdx));
        }
        msg.setBody(cursor.getString(cursor.getColumnIndex("body")));
        final int type = cursor.getInt(cursor.getColumnIndex(SmsClientMessageStore.TYPE.columnName));
        final String address = normalizeAddress(cursor.getString(cursor.getColumnIndex("address")));
        final long date = cursor.getLong(cursor.getColumnIndex("date"));
        if (type == Telephony.Sms.MESSAGE_TYPE_INBOX) {
            msg.setSender(address);
            msg.setSentDate(new Date(date));
            msg.setDirection(MessageDirection.IN.toString());
        } else {
            msg.getRecipients().add(address);
            msg.setCreatedDate(new Date(date));
            msg.setDirection(MessageDirection.OUT.toString());
            final int dateSentIdx = cursor.getColumnIndex("date_sent");
            // getColumnIndex returns -1 when the cursor has no date_sent column, so the sent date
            // is set only when the column exists and holds a value.
            if ((dateSentIdx != -1) && (!cursor.isNull(dateSentIdx))) {
                msg.setSentDate(new Date(cursor.getLong(dateSentIdx)));
            }
        }
        readAttributes(cursor, msg.getAttributes(), SmsClientMessageStore.COLUMN_ATTRIBUTES);
        // Recipient lists are rebuilt only for non-inbox rows, using the row's thread_id.
        if (type != Telephony.Sms.MESSAGE_TYPE_INBOX) {
            loadRecipientAttribute(msg.getAttributes(), cursor.getLong(cursor.getColumnIndex("thread_id")));
        }

        return msg;
    }

    /**
     * Looks up the thread's space-separated recipient_ids, then resolves each id to an address in
     * canonical-addresses. The normalized addresses are joined with a trailing comma and added as
     * an "sms_cc" attribute. For example, ids "3 7" resolving to x and y give "x,y,". A failed
     * lookup for one recipient skips only that recipient. If the conversation lookup fails, no
     * attribute is added.
     */
    private void loadRecipientAttribute(final Vector<Attribute> attrs, final long threadId) {
        Cursor cursor = null;
        Cursor recipCursor = null;
        final StringBuilder result = new StringBuilder();
        try {
            final String threadSelection = new StringBuilder("_id = ").append(threadId).toString();
            recipCursor  = contentResolver.query(Uri.parse("content://mms-sms/conversations?simple=true"),
                    new String[]{"recipient_ids"}, threadSelection, null, null);
            if ((recipCursor != null) && (recipCursor.moveToNext())) {
                final String recipients = recipCursor.getString(0);
                if (recipients != null) {
                    final String[] recipientArray = recipients.split(" ");
                    if (recipientArray.length > 0) {
                        final String[] recipientIds = recipientArray;
                        int count = recipientIds.length;
                        // Each recipient gets its own cursor, which is closed in the finally block
                        // before the next id is queried.
                        for (int i = 0; i < count; i++) {
                            final String recipientId = recipientIds[i];
                            cursor = null;
                            try {
                                cursor = contentResolver.query(
                                        Uri.parse("content://mms-sms/canonical-addresses"),
                                        null,
                                        new StringBuilder("_id = ").append(recipientId).toString(),
                                        null, null);

                                if ((cursor != null) && (cursor.moveToNext())) {
                                    final String address = cursor.getString(cursor
                                            .getColumnIndex("address"));
                                    result.append(normalizeAddress(address)).append(",");
                                }
                            } catch (Exception e) {
                                // an unreadable recipient is skipped
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }

                        }
                        // The attribute is added even when no recipient resolved, and in that case
                        // its value is the empty string.
                        final Attribute smsCc = new Attribute();
                        smsCc.setName("sms_cc");
                        smsCc.setValue(result.toString());
                        attrs.add(smsCc);
                    }
                }

            }
        } catch (Exception e) {
            // recipients stay unknown when the lookup fails
        } finally {
            // The conversation cursor is closed here whether the lookups succeeded or not.
            if (recipCursor != null) {
                recipCursor.close();
            }
        }
    }
}
