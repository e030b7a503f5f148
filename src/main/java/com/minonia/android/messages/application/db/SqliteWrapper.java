/*
 * Static wrappers around ContentResolver query, update, insert and delete that catch
 * SQLiteException. handleException decides the outcome: an exception whose message contains "full"
 * is logged as a warning and the wrapper returns its fallback, null for query and insert and -1
 * for update and delete; anything else is rethrown unchanged.
 */
package com.minonia.android.messages.application.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

/**
 * Provider calls of the messaging components. A full disk is logged and answered with null or
 * zero; other SQLite errors are thrown again.
 */
public final class SqliteWrapper {

    private static final String TAG = "SqliteWrapper";

    private SqliteWrapper() {
    }

    /**
     * Returns normally only in the low-storage case; otherwise the same exception propagates to
     * the wrapper's caller.
     */
    public static void handleException(SQLiteException e) {
        if (isLowMemory(e)) {
            Log.w(TAG, "Low storage: " + e.getMessage());
        } else {
            throw e;
        }
    }

    private static boolean isLowMemory(SQLiteException e) {
        // A null message counts as not low storage, so such an exception is rethrown.
        return e.getMessage() != null && e.getMessage().contains("full");
    }

    public static Cursor query(Context context, ContentResolver resolver, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        try {
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (SQLiteException e) {
            handleException(e);
            return null;
        }
    }

    public static int update(Context context, ContentResolver resolver, Uri uri, ContentValues values,
            String where, String[] selectionArgs) {
        try {
            return resolver.update(uri, values, where, selectionArgs);
        } catch (SQLiteException e) {
            handleException(e);
            // On low storage the caller gets -1, unlike the 0 that a successful update matching no
            // rows returns.
            return -1;
        }
    }

    public static Uri insert(Context context, ContentResolver resolver, Uri uri, ContentValues values) {
        try {
            return resolver.insert(uri, values);
        } catch (SQLiteException e) {
            handleException(e);
            return null;
        }
    }

    public static int delete(Context context, ContentResolver resolver, Uri uri, String where, String[] selectionArgs) {
        try {
            return resolver.delete(uri, where, selectionArgs);
        } catch (SQLiteException e) {
            handleException(e);
            return -1;
        }
    }
}
