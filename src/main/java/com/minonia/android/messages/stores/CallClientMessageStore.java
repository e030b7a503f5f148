/*
 * Stores call messages in the device call log through a ContentResolver, converting between the
 * server Message model and call log rows. On insert the direction picks the number and date: an
 * outgoing message uses its first recipient and sent date, any other uses its sender and received
 * date. Reading reverses this based on the row's type. The type and new attributes move between
 * message attributes and row columns through the attribute table. The type is kept within the call
 * log's incoming, outgoing and missed values. Ids given out are the row id with a "c" prefix,
 * which getMessage, deleteMessage and the id iterator strip or add.
 */
package com.minonia.android.messages.stores;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.bridato.lcc.mm.model.Message;
import com.minonia.android.messages.MessageDirection;
import com.minonia.android.messages.MessageType;
import com.minonia.android.messages.exceptions.MessageException;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CallClientMessageStore extends AbstractClientMessageStore implements ClientMessageStore {
    public static final AttributeDescription newAttribute = new AttributeDescription("new", AttributeDescription.DBType.INT, 8, "b");
    public static final AttributeDescription typeAttribute = new AttributeDescription("type", AttributeDescription.DBType.INT, 8, "a");
    /**
     * Attribute table used both for writing, through attributeMap, and for reading rows in
     * readMessage.
     */
    static final AttributeDescription[] attributes;
    /**
     * Attribute descriptions keyed by attribute name, filled in the constructor from attributes.
     */
    HashMap<String, AttributeDescription> attributeMap = null;
    /**
     * Columns requested by getMessage; readMessage looks them up by name.
     */
    private final String[] projection = new String[]{"duration", "date", "number", "type", "new"};

    static {
        AttributeDescription[] attributeDescriptionArr = new AttributeDescription[2];
        attributeDescriptionArr[0] = typeAttribute;
        attributeDescriptionArr[1] = newAttribute;
        attributes = attributeDescriptionArr;
    }

    public CallClientMessageStore(Log log, ContentResolver contentResolver, int currentOsVersion, int pageSize) {
        super(MessageType.CALL, log, contentResolver, currentOsVersion, pageSize, -1);
        this.attributeMap = new HashMap(attributes.length);
        for (AttributeDescription attributeDescription : attributes) {
            this.attributeMap.put(attributeDescription.attributeName, attributeDescription);
        }
    }

    @Override
    public final String insertMessage(Message message) {
        try {
            String lastPathSegment;
            ContentResolver contentResolver = this.contentResolver;
            Uri uri = CallLog.Calls.CONTENT_URI;
            ContentValues contentValues = new ContentValues();
            String number;
            long time;
            // Direction is compared ignoring case. Anything that is not OUT takes the incoming
            // branch.
            if (message.getDirection().equalsIgnoreCase(MessageDirection.OUT.toString())) {
                // Only the first recipient becomes the number. An empty recipient list fails here
                // and ends as a MessageException.
                number = message.getRecipients().get(0).toString();
                time = message.getSentDate().getTime();
            } else {
                number = message.getSender();
                time = message.getReceivedDate().getTime();
            }
            contentValues.put("date", Long.valueOf(time));
            contentValues.put("duration", message.getDuration());
            contentValues.put("number", number);
            // Copies the message attributes into the values using attributeMap.
            putAttributes(contentValues, message.getAttributes(), this.attributeMap);
            // If no type value was put, getAsInteger returns null and the unboxing fails, which
            // surfaces as a MessageException. A type of 5 is replaced by 1, while 3 is kept.
            int intValue = contentValues.getAsInteger("type").intValue();
            // only the call log types 1 to 3 are accepted, anything else is stored as 1
            if (intValue <= 0 || intValue > 3) {
                contentValues.remove("type");
                contentValues.put("type", Integer.valueOf(CallLog.Calls.INCOMING_TYPE));
            }
            Uri messageUri = contentResolver.insert(uri, contentValues);
            if (messageUri == null) {
                throw new MessageException("No message URI returned from insertion");
            }
            lastPathSegment = messageUri.getLastPathSegment();
            // A returned URI whose last segment is 42 gives the id c42.
            return "c" + lastPathSegment;
        } catch (Exception e) {
            // Every failure reaches the caller as a MessageException. The one thrown for a null
            // URI is wrapped once more.
            throw sneakyThrow(new MessageException(e));
        }
    }

    @Override
    public final Message getMessage(String id) throws MessageException {
        // Queries the single row at the call log URI plus the id without its c prefix, so c42
        // reads row 42.
        return queryMessage(Uri.parse(CallLog.Calls.CONTENT_URI + "/" + stripIdPrefix(id, "c")), id, this.projection);
    }

    @Override
    public final boolean deleteMessage(String id) {
        // Takes the same prefixed id as getMessage.
        return deleteById(CallLog.Calls.CONTENT_URI, stripIdPrefix(id, "c"));
    }

    @Override
    public final int getMessageCount(boolean includeAll) {
        return countMessages(CallLog.Calls.CONTENT_URI, true);
    }

    @Override
    public final void clearMessages() {
    }

    @Override
    public final ClientMessageStore$MessageIdIterator getMessageIdIterator(boolean includeAll) {
        // Ids come out with the c prefix, matching insertMessage.
        return createIdIterator(CallLog.Calls.CONTENT_URI, "c", true);
    }

    /**
     * Matches number, date, duration and type exactly, the type as given or as insertMessage
     * stores it. timeTolerance is not used, so only an identical date in milliseconds matches.
     * The cursor is closed on every path.
     */
    @Override
    public final List<String> findMessageIds(Message message, long timeTolerance) throws MessageException {
        boolean outgoing = message.getDirection().equalsIgnoreCase(MessageDirection.OUT.toString());
        // Arguments follow the placeholders in order: number, date in ms, duration, then the type
        // twice, raw and normalized. An outgoing call sent at 1000 with type 7 matches rows with
        // that number, date 1000, the same duration, and type 7 or 1.
        String[] selectionArgs = new String[]{outgoing ? message.getRecipients().get(0).toString() : message.getSender(), outgoing ? String.valueOf(message.getSentDate().getTime()) : String.valueOf(message.getReceivedDate().getTime()), String.valueOf(message.getDuration()), getAttributeValue(typeAttribute.attributeName, message.getAttributes()), null};
        selectionArgs[4] = normalizeCallType(selectionArgs[3]);
        List ids = new ArrayList();
        Cursor cursor = null;
        try {
            // Only _id is read. The list holds one id for each row that shares these values.
            cursor = this.contentResolver.query(CallLog.Calls.CONTENT_URI, new String[]{"_id"}, "number=? and date=? and duration=? and type in (?,?)", selectionArgs, null);
            if (cursor == null) {
                // A null cursor is reported as a MessageException, which the catch below wraps
                // again.
                throw new MessageException();
            }
            while (cursor.moveToNext()) {
                ids.add("c" + cursor.getLong(0));
            }
            return ids;
        } catch (Exception e) {
            throw sneakyThrow(new MessageException(e));
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Builds a CALL message from the cursor's current row. It neither moves nor closes the cursor.
     */
    @Override
    protected final Message readMessage(Cursor cursor) {
        Message message;
        Message callMessage = new Message();
        callMessage.setType(MessageType.CALL.toString());
        callMessage.setDuration(Long.valueOf(cursor.getLong(cursor.getColumnIndex("duration"))));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        String number = cursor.getString(cursor.getColumnIndex("number"));
        long date = cursor.getLong(cursor.getColumnIndex("date"));
        // call log type 2 is an outgoing call
        if (type == CallLog.Calls.OUTGOING_TYPE) {
            callMessage.getRecipients().add(number);
            callMessage.setSentDate(new Date(date));
            callMessage.setDirection(MessageDirection.OUT.toString());
            message = callMessage;
        } else {
            // Incoming, missed and any other type are read as incoming, with the number as sender.
            // Type 3 gives direction IN and a received date.
            callMessage.setSender(number);
            callMessage.setReceivedDate(new Date(date));
            callMessage.setDirection(MessageDirection.IN.toString());
            message = callMessage;
        }
        // Copies the columns listed in attributes from the row into the message's attributes.
        readAttributes(cursor, message.getAttributes(), attributes);
        return message;
    }

    /**
     * Maps a type value the same way insertMessage stores it: anything outside 1 to 3 becomes 1.
     */
    private static String normalizeCallType(String type) {
        if (type == null) {
            return null;
        }
        try {
            // Surrounding spaces are ignored, so " 2 " gives "2". A value that is not a number is
            // returned unchanged.
            int value = Integer.parseInt(type.trim());
            return (value <= 0 || value > 3) ? "1" : String.valueOf(value);
        } catch (NumberFormatException e) {
            return type;
        }
    }

    /**
     * Declared to return RuntimeException so callers can write throw sneakyThrow(...). It always
     * throws the given Throwable itself through an unchecked generic cast.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
