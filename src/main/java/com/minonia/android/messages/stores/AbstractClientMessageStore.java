package com.minonia.android.messages.stores;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import com.bridato.lcc.mm.model.Attribute;
import com.bridato.lcc.mm.model.Message;
import com.minonia.android.messages.MessageType;
import com.minonia.android.messages.exceptions.MessageException;
import com.minonia.util.Log;

import java.util.List;
import java.util.Map;

/**
 * Common part of the client stores over Android's message providers: reading one row as a message,
 * deleting and counting rows, paging their ids and copying the attribute columns.
 */
public abstract class AbstractClientMessageStore implements ClientMessageStore {

    protected final MessageType type;
    protected final Log log;
    protected final ContentResolver contentResolver;
    protected final int osVersion;
    protected final int pageSize;
    /**
     * How many ids the id iterator reads at a time; zero or less reads all at once.
     */
    protected final int batchSize;

    protected AbstractClientMessageStore(MessageType type, Log log, ContentResolver contentResolver, int osVersion,
            int pageSize, int batchSize) {
        this.type = type;
        this.log = log;
        this.contentResolver = contentResolver;
        this.osVersion = osVersion;
        this.pageSize = pageSize;
        this.batchSize = batchSize > 0 ? batchSize : Integer.MAX_VALUE;
    }

    /**
     * Builds a message from the cursor's current row.
     */
    protected abstract Message readMessage(Cursor cursor);

    /**
     * The rows the store covers; null for all of them.
     */
    protected String getSelection(boolean includeAll) {
        return null;
    }

    protected String[] getSelectionArgs(boolean includeAll) {
        return null;
    }

    @Override
    public boolean containsMessage(String id) {
        try {
            return getMessage(id) != null;
        } catch (MessageException e) {
            return false;
        }
    }

    @Override
    public void flush() {
        contentResolver.notifyChange(Uri.parse("content://" + type.toString().toLowerCase()), null);
    }

    protected final Message queryMessage(Uri uri, String id, String[] projection) throws MessageException {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, projection, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                throw new MessageException("No message " + id);
            }
            // The message keeps the id it was asked for, which its backup state is recorded under.
            Message message = readMessage(cursor);
            message.setId(id);
            return message;
        } catch (MessageException e) {
            throw e;
        } catch (Exception e) {
            throw new MessageException(e);
        } finally {
            closeCursor(cursor);
        }
    }

    protected final boolean deleteById(Uri uri, String rowId) {
        return contentResolver.delete(uri, "_id=?", new String[] { rowId }) > 0;
    }

    protected final void deleteAll() {
        contentResolver.delete(Uri.parse("content://" + type.toString().toLowerCase()), null, null);
    }

    protected final int countMessages(Uri uri, boolean includeAll) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, new String[] { "_id" }, getSelection(includeAll),
                    getSelectionArgs(includeAll), null);
            return cursor == null ? 0 : cursor.getCount();
        } finally {
            closeCursor(cursor);
        }
    }

    protected final ClientMessageStore$MessageIdIterator createIdIterator(Uri uri, String prefix, boolean includeAll) {
        return new AbstractClientMessageStore$1(this, uri, includeAll, prefix);
    }

    /**
     * "s42" with prefix "s" gives the row id "42".
     */
    protected static String stripIdPrefix(String id, String prefix) {
        return id != null && id.startsWith(prefix) ? id.substring(prefix.length()) : id;
    }

    protected static String normalizeAddress(String address) {
        return address == null ? null : PhoneNumberUtils.stripSeparators(address);
    }

    /**
     * Copies the message attributes that name a known column into the row.
     */
    protected final void putAttributes(ContentValues values, List<Attribute> attributes,
            Map<String, AttributeDescription> byName) {
        for (Attribute attribute : attributes) {
            AttributeDescription description = byName.get(attribute.getName());
            if (description == null || osVersion < description.minApiLevel || attribute.getValue() == null) {
                continue;
            }
            switch (description.type) {
                case INT:
                    values.put(description.columnName, Integer.valueOf(attribute.getValue()));
                    break;
                case LONG:
                    values.put(description.columnName, Long.valueOf(attribute.getValue()));
                    break;
                default:
                    values.put(description.columnName, attribute.getValue());
                    break;
            }
        }
    }

    /**
     * Adds an attribute for each described column that the row holds a value for.
     */
    protected final void readAttributes(Cursor cursor, List<Attribute> attributes, AttributeDescription[] descriptions) {
        for (AttributeDescription description : descriptions) {
            int index = cursor.getColumnIndex(description.columnName);
            if (index >= 0 && !cursor.isNull(index)) {
                Attribute attribute = new Attribute();
                attribute.setName(description.attributeName);
                attribute.setValue(cursor.getString(index));
                attributes.add(attribute);
            }
        }
    }

    protected static String getAttributeValue(String name, List<Attribute> attributes) throws MessageException {
        for (Attribute attribute : attributes) {
            if (name.equals(attribute.getName())) {
                return attribute.getValue();
            }
        }
        throw new MessageException("No attribute " + name);
    }

    protected static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Throws a checked exception through a method that does not declare it.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
