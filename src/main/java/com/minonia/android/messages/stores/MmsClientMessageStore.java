/*
 * Maps messages to and from the MMS provider. insertMessage writes a pdu row, then address rows
 * and one text/plain part under that row, and returns the row id prefixed with "m"; getMessage,
 * deleteMessage and the id iterator strip that prefix again. readMessage rebuilds a message from a
 * pdu row by reading its addr and part sub-tables, and findMessageIds looks messages up by the
 * delivered message id attribute alone.
 */
package com.minonia.android.messages.stores;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

import com.bridato.lcc.mm.model.Message;
import com.minonia.android.messages.MessageDirection;
import com.minonia.android.messages.MessageType;
import com.minonia.android.messages.exceptions.MessageException;
import com.minonia.storage.factory.FileOutputStreamFactory;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client store over Android's MMS provider. Local ids are the pdu row id prefixed with "m". A
 * message is its pdu row, its addresses (137 from, 151 to) and its text parts, joined as the body.
 */
public class MmsClientMessageStore extends AbstractClientMessageStore implements ClientMessageStore {

    /**
     * Each description pairs a column with a one-letter attribute name; putAttributes skips any of
     * them on OS versions below 8.
     */
    public static final AttributeDescription MESSAGE_ID = new AttributeDescription("m_id", AttributeDescription.DBType.STRING, 8, "a");
    public static final AttributeDescription DATE = new AttributeDescription("date", AttributeDescription.DBType.LONG, 8, "b");
    public static final AttributeDescription MESSAGE_BOX = new AttributeDescription("msg_box", AttributeDescription.DBType.INT, 8, "c");
    public static final AttributeDescription MESSAGE_TYPE = new AttributeDescription("m_type", AttributeDescription.DBType.INT, 8, "d");
    public static final AttributeDescription READ = new AttributeDescription("read", AttributeDescription.DBType.INT, 8, "e");
    public static final AttributeDescription SEEN = new AttributeDescription("seen", AttributeDescription.DBType.INT, 8, "f");
    public static final AttributeDescription ADDRESS_TYPE = new AttributeDescription("type", AttributeDescription.DBType.INT, 8, "g");

    /**
     * Only these three columns are copied between rows and attributes; attributesByName is built
     * from this list, so date, read, seen and type are never taken from attributes.
     */
    static final AttributeDescription[] COLUMN_ATTRIBUTES = { MESSAGE_ID, MESSAGE_BOX, MESSAGE_TYPE };

    private static final Uri MMS = Uri.parse("content://mms");
    private static final int FROM = 137;
    private static final int TO = 151;
    /**
     * A msg_box of 1 marks a received message; readMessage treats any other box as outgoing.
     */
    private static final int BOX_INBOX = 1;

    private final FileOutputStreamFactory fileFactory;
    private final int threadCount;
    private final String userAgent;
    private final String locale;
    private final Map<String, AttributeDescription> attributesByName = new HashMap<String, AttributeDescription>();

    public MmsClientMessageStore(Log log, ContentResolver resolver, FileOutputStreamFactory fileFactory, int currentOsVersion,
            int pageSize, int threadCount, String userAgent, String locale) {
        // A batch size of -1 makes the base class read all ids at once.
        super(MessageType.MMS, log, resolver, currentOsVersion, pageSize, -1);
        this.fileFactory = fileFactory;
        this.threadCount = threadCount;
        this.userAgent = userAgent;
        this.locale = locale;
        for (AttributeDescription description : COLUMN_ATTRIBUTES) {
            attributesByName.put(description.attributeName, description);
        }
    }

    @Override
    public final String insertMessage(Message message) throws MessageException {
        try {
            boolean outgoing = message.getDirection().equalsIgnoreCase(MessageDirection.OUT.toString());
            // Outgoing messages store their sent date and incoming ones their received date; when
            // that date is null, the current time is used.
            Date date = outgoing ? message.getSentDate() : message.getReceivedDate();
            ContentValues pdu = new ContentValues();
            // Runs before the fixed columns, so the msg_box put below replaces any box copied from
            // the attributes, while m_id and m_type come only from the attributes.
            putAttributes(pdu, message.getAttributes(), attributesByName);
            // The provider date is in seconds: 5000 ms is stored as 5, and readMessage multiplies
            // it back, so milliseconds are lost.
            pdu.put(DATE.columnName, Long.valueOf((date != null ? date.getTime() : System.currentTimeMillis()) / 1000L));
            pdu.put("sub", message.getSubject());
            pdu.put(MESSAGE_BOX.columnName, Integer.valueOf(outgoing ? Telephony.Mms.MESSAGE_BOX_SENT : BOX_INBOX));
            pdu.put(READ.columnName, Integer.valueOf(1));
            pdu.put(SEEN.columnName, Integer.valueOf(1));
            Uri uri = contentResolver.insert(MMS, pdu);
            if (uri == null) {
                throw new MessageException("No message URI returned from insertion");
            }
            // The new row's id is the last path segment of the returned uri, so a uri ending in
            // /42 gives 42, which keys the addr and part rows.
            String rowId = uri.getLastPathSegment();
            if (outgoing) {
                // Outgoing messages get one TO row per recipient, incoming ones a single FROM row
                // for the sender.
                for (Object recipient : message.getRecipients()) {
                    insertAddress(rowId, recipient.toString(), TO);
                }
            } else {
                insertAddress(rowId, message.getSender(), FROM);
            }
            // A null body adds no part row, and readMessage then gives an empty body.
            if (message.getBody() != null) {
                ContentValues part = new ContentValues();
                part.put("mid", rowId);
                part.put("ct", "text/plain");
                part.put("text", message.getBody());
                contentResolver.insert(Uri.parse("content://mms/" + rowId + "/part"), part);
            }
            return "m" + rowId;
        } catch (MessageException e) {
            throw e;
        } catch (Exception e) {
            throw new MessageException(e);
        }
    }

    private void insertAddress(String rowId, String address, int type) {
        ContentValues values = new ContentValues();
        values.put("address", normalizeAddress(address));
        values.put(ADDRESS_TYPE.columnName, Integer.valueOf(type));
        values.put("charset", Integer.valueOf(106));
        contentResolver.insert(Uri.parse("content://mms/" + rowId + "/addr"), values);
    }

    @Override
    public final Message getMessage(String id) throws MessageException {
        // "m42" becomes row 42; queryMessage then sets the id back to "m42" on the result.
        return queryMessage(Uri.parse("content://mms/" + stripIdPrefix(id, "m")), id, null);
    }

    @Override
    public final boolean deleteMessage(String id) {
        return deleteById(MMS, stripIdPrefix(id, "m"));
    }

    @Override
    public final int getMessageCount(boolean includeAll) {
        // This store keeps the base selection, which is null, so every pdu row is counted whatever
        // includeAll is.
        return countMessages(MMS, includeAll);
    }

    /**
     * Leaves the device's messages untouched.
     */
    @Override
    public final void clearMessages() {
    }

    @Override
    public final ClientMessageStore$MessageIdIterator getMessageIdIterator(boolean includeAll) {
        return createIdIterator(MMS, "m", includeAll);
    }

    /**
     * Matches the message id the MMS was delivered with.
     */
    @Override
    public final List<String> findMessageIds(Message message, long timeTolerance) throws MessageException {
        List<String> ids = new ArrayList<String>();
        // Throws MessageException when the message has no message-id attribute, before any query
        // runs.
        String messageId = getAttributeValue(MESSAGE_ID.attributeName, message.getAttributes());
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MMS, new String[] { "_id" }, MESSAGE_ID.columnName + "=?",
                    new String[] { messageId }, null);
            if (cursor == null) {
                throw new MessageException();
            }
            while (cursor.moveToNext()) {
                // Ids get the same "m" prefix that insertMessage returns, so they can be passed to
                // getMessage or deleteMessage.
                ids.add("m" + cursor.getLong(0));
            }
            return ids;
        } catch (MessageException e) {
            throw e;
        } catch (Exception e) {
            throw new MessageException(e);
        } finally {
            closeCursor(cursor);
        }
    }

    @Override
    protected final Message readMessage(Cursor cursor) {
        Message message = new Message();
        message.setType(MessageType.MMS.toString());
        // The row id keys the addr and part queries below; queryMessage passes a null projection,
        // so all pdu columns, _id included, are present.
        String rowId = cursor.getString(cursor.getColumnIndex("_id"));
        int subject = cursor.getColumnIndex("sub");
        if (subject >= 0 && !cursor.isNull(subject)) {
            message.setSubject(cursor.getString(subject));
        }
        // Seconds in the provider become milliseconds here, so 5 becomes 5000.
        Date date = new Date(cursor.getLong(cursor.getColumnIndex(DATE.columnName)) * 1000L);
        boolean incoming = cursor.getInt(cursor.getColumnIndex(MESSAGE_BOX.columnName)) == BOX_INBOX;
        Cursor addresses = contentResolver.query(Uri.parse("content://mms/" + rowId + "/addr"),
                new String[] { "address", ADDRESS_TYPE.columnName }, null, null, null);
        try {
            while (addresses != null && addresses.moveToNext()) {
                String address = normalizeAddress(addresses.getString(0));
                // Type 137 sets the sender and 151 adds a recipient; other types are ignored, and
                // with several FROM rows the last one wins.
                if (addresses.getInt(1) == FROM) {
                    message.setSender(address);
                } else if (addresses.getInt(1) == TO) {
                    message.getRecipients().add(address);
                }
            }
        } finally {
            closeCursor(addresses);
        }
        // Direction and which date is set follow the box: the inbox gives IN with a received date,
        // any other box gives OUT with a sent date.
        if (incoming) {
            message.setReceivedDate(date);
            message.setDirection(MessageDirection.IN.toString());
        } else {
            message.setSentDate(date);
            message.setDirection(MessageDirection.OUT.toString());
        }
        StringBuilder body = new StringBuilder();
        Cursor parts = contentResolver.query(Uri.parse("content://mms/" + rowId + "/part"), new String[] { "ct", "text" },
                null, null, null);
        try {
            while (parts != null && parts.moveToNext()) {
                // Only text/plain parts with text are kept, joined with no separator in the order
                // the provider returns them.
                if ("text/plain".equals(parts.getString(0)) && parts.getString(1) != null) {
                    body.append(parts.getString(1));
                }
            }
        } finally {
            closeCursor(parts);
        }
        message.setBody(body.toString());
        // Adds the m_id, msg_box and m_type values present in the row as attributes a, c and d.
        readAttributes(cursor, message.getAttributes(), COLUMN_ATTRIBUTES);
        return message;
    }
}
