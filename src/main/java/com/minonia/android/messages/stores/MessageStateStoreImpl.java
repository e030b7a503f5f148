/*
 * Keeps pairs of a client message id and a server id as rows of the SQLite table message_state,
 * reached through the database helper. Every public method is synchronized on the store, opens a
 * database from the helper, runs one insert, delete or query, and closes the cursor and database
 * in a finally block. containsState writes a row and reports whether the insert succeeded,
 * updateState deletes the matching row, and getState and removeState only read. The iterator
 * instead keeps its cursor and database open across calls and hands rows out in pages of limit
 * rows.
 */
package com.minonia.android.messages.stores;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.minonia.android.messages.MessageState;
import com.minonia.android.messages.MessageStateImpl;
import com.minonia.android.messages.exceptions.MessageException;
import com.minonia.android.messages.stores.db.MessageStateDatabaseHelper;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public class MessageStateStoreImpl implements MessageStateStore {

    private final Log log;

    final MessageStateDatabaseHelper databaseHelper;

    /**
     * Maximum number of rows one iterator page loads into memory; with a limit of 2 over 5 rows
     * the pages hold 2, 2 and 1 states.
     */
    final int limit;

    public MessageStateStoreImpl(final Log aLog, final MessageStateDatabaseHelper aDatabaseHelper,
            final int aIteratorLimit) {
        log = aLog;
        databaseHelper = aDatabaseHelper;
        limit = aIteratorLimit;
    }

    @Override
    public final synchronized boolean containsState(final MessageState aState) {
        SQLiteDatabase db = null;
        long id = -1;
        try {
            db = databaseHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("client_id", aState.getMessageId());
            values.put("server_id", aState.getServerId());
            id = db.insert("message_state", null, values);
        } catch (Exception e) {
            // a failed insert is reported as false
        } finally {
            closeDatabase(db);
        }
        return id != -1;
    }

    @Override
    public final synchronized void updateState(final MessageState aState) {
        SQLiteDatabase db = null;
        try {
            String serverId = aState.getServerId();
            // SQL never matches NULL with "=", so a state without a server id needs IS NULL and
            // one fewer selection argument.
            String selection = serverId != null ? "client_id=? and server_id=?"
                    : "client_id=? and server_id IS NULL";
            String[] selectionArgs = serverId != null ? new String[]{aState.getMessageId(), serverId}
                    : new String[]{aState.getMessageId()};
            db = databaseHelper.getWritableDatabase();
            db.delete("message_state", selection, selectionArgs);
        } catch (Exception e) {
            // deletion failures are ignored
        } finally {
            closeDatabase(db);
        }
    }

    @Override
    public final synchronized MessageState getState(final String aServerId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = databaseHelper.getReadableDatabase();
            cursor = db.query("message_state", new String[]{"client_id"}, "server_id=?",
                new String[]{aServerId}, null, null, null);
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new MessageStateImpl(cursor.getString(0), aServerId);
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }
    }

    @Override
    public final synchronized MessageState removeState(final String aMessageId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = databaseHelper.getReadableDatabase();
            cursor = db.query("message_state", new String[]{"server_id"}, "client_id=?",
                new String[]{aMessageId}, null, null, null);
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new MessageStateImpl(aMessageId, getStringOrNull(cursor, 0));
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }
    }

    /**
     * Maps a SQL NULL column to a Java null explicitly; used for server_id, which updateState
     * shows can be NULL.
     */
    static String getStringOrNull(final Cursor aCursor, final int aIndex) {
        return aCursor.isNull(aIndex) ? null : aCursor.getString(aIndex);
    }

    @Override
    public final synchronized void clear() {
        SQLiteDatabase db = null;
        databaseHelper.getDescription();
        try {
            db = databaseHelper.getWritableDatabase();
            db.delete("message_state", null, null);
        } catch (Exception e) {
            // deletion failures are ignored
        } finally {
            closeDatabase(db);
        }
    }

    @Override
    public final synchronized int count() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = databaseHelper.getReadableDatabase();
            cursor = db.query("message_state", null, null, null, null, null, null);
            if (cursor == null) {
                throw new IllegalStateException(new MessageException());
            }
            return cursor.getCount();
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }
    }

    @Override
    public final synchronized MessageStateStore$MessageStateIterator getStateIterator() {
        return new MessageStateStore$MessageStateIterator() {

            private SQLiteDatabase database;

            private Cursor cursor;

            private boolean started;

            // Set when the cursor has no rows left after the current page; every later fetch
            // returns false.
            private boolean finished;

            private boolean failed;

            // Current page; null means every entry was handed out and the next call must fetch
            // again.
            private ArrayList<MessageState> buffer;

            private int position;

            @Override
            public final boolean hasNext() {
                // Loading pages happens here as well as in next, so hasNext can run a query and
                // throw IllegalStateException.
                return buffer != null || fetchPage();
            }

            @Override
            public final MessageState next() {
                if (buffer == null && !fetchPage()) {
                    throw new NoSuchElementException();
                }
                MessageState result = buffer.get(position++);
                if (position == buffer.size()) {
                    buffer = null;
                    position = 0;
                }
                return result;
            }

            // Loads up to limit rows into the buffer; the cursor and database are closed once exhausted or failed
            private boolean fetchPage() {
                int i;
                // Example with limit 2 and 3 rows: the first call loads rows 1 and 2 and leaves
                // the cursor on row 2, which is not last; the second loads row 3, the next
                // moveToNext fails and the cursor lands after last, so finished is set and
                // resources close; a third call returns false.
                if (!started) {
                    database = databaseHelper.getReadableDatabase();
                    cursor = null;
                    try {
                        cursor = database.query("message_state", new String[] { "client_id", "server_id" }, null, null,
                            null, null, null);
                        if (cursor == null) {
                            throw new IllegalStateException(new MessageException());
                        }
                        started = true;
                        // An empty table finishes at once and returns false, and the finally block
                        // closes the cursor and database.
                        if (cursor.getCount() <= 0) {
                            finished = true;
                            return false;
                        }
                        buffer = new ArrayList<MessageState>();
                        for (i = 0; i < limit && cursor.moveToNext(); i++) {
                            buffer.add(new MessageStateImpl(cursor.getString(0), getStringOrNull(cursor, 1)));
                        }
                        // isLast catches a page that ends exactly on the final row, isAfterLast
                        // one that stopped because moveToNext found no row.
                        if (cursor.isLast() || cursor.isAfterLast()) {
                            finished = true;
                        }
                        position = 0;
                        return true;
                    } catch (Exception e) {
                        failed = true;
                        throw new IllegalStateException(new MessageException(e));
                    } finally {
                        // Closing only when finished or failed keeps the cursor open between
                        // pages.
                        if (finished || failed) {
                            closeCursor(cursor);
                            closeDatabase(database);
                        }
                    }
                }
                if (!finished) {
                    try {
                        buffer = new ArrayList<MessageState>();
                        for (i = 0; i < limit && cursor.moveToNext(); i++) {
                            buffer.add(new MessageStateImpl(cursor.getString(0), getStringOrNull(cursor, 1)));
                        }
                        if (cursor.isLast() || cursor.isAfterLast()) {
                            finished = true;
                        }
                        position = 0;
                        return true;
                    } catch (Exception e) {
                        failed = true;
                        throw new IllegalStateException(new MessageException(e));
                    } finally {
                        if (finished || failed) {
                            closeCursor(cursor);
                            closeDatabase(database);
                        }
                    }
                }
                return false;
            }
        };
    }

    /**
     * The null checks let finally blocks run when getting the database or running the query threw
     * before the variable was assigned.
     */
    private static void closeCursor(final Cursor aCursor) {
        if (aCursor == null) {
            return;
        }
        aCursor.close();
    }

    private static void closeDatabase(final SQLiteDatabase aDb) {
        if (aDb == null) {
            return;
        }
        aDb.close();
    }
}
