/*
 * Keeps an in-memory SQLite database made in onCreate, with an sms table and a calls table, and
 * picks the table by the URI's authority: "call_log" maps to calls and any other authority to sms.
 * A query whose last path segment is all digits selects that row by _id and ignores the given
 * selection. Insert, delete and update pass the caller's values and selection straight to the
 * table, and getType returns null.
 */
package com.minonia.android.messages.stores;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Test helper: the device's SMS ("sms") and call log ("call_log") providers, one SQLite table each
 * (Robolectric has neither).
 */
public class DeviceMessagesProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each provider instance starts empty and
        // keeps nothing afterwards.
        db = SQLiteDatabase.create(null);
        // SQLiteDatabase.insert returns -1 for a column missing from this table, so the URI handed
        // back would end in -1.
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT, subject TEXT,"
                + " date INTEGER, date_sent INTEGER, type INTEGER, read INTEGER, seen INTEGER, thread_id INTEGER,"
                + " protocol INTEGER, status INTEGER, reply_path_present INTEGER, service_center TEXT, locked INTEGER,"
                + " error_code INTEGER)");
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
                + " duration INTEGER, type INTEGER, new INTEGER)");
        return true;
    }

    private static String table(Uri uri) {
        return "call_log".equals(uri.getAuthority()) ? "calls" : "sms";
    }

    /** The row id in content://sms/7 or content://call_log/calls/7, else null. */
    private static String rowId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("[0-9]+") ? last : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String id = rowId(uri);
        // The id is digits only, so it can be joined into the where clause as a plain number, and
        // the caller's arguments are dropped with the selection they belonged to.
        return db.query(table(uri), projection, id != null ? "_id=" + id : selection, id != null ? null : selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
