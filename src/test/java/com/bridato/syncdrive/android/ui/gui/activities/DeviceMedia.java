/*
 * Backs a content provider with an in-memory SQLite database: onCreate makes one table each for
 * images, video and audio, all with the same columns, and query, insert, delete and update pick
 * their table from the URI's path.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Test helper: Android's media store ("media"; Robolectric has none), one SQLite table per kind
 * (images, video, audio; a song's album, artist and genre) as the path of
 * content://media/external/KIND/media names it.
 */
public class DeviceMedia extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so its rows last only as long as this provider.
        db = SQLiteDatabase.create(null);
        for (String kind : new String[] {"images", "video", "audio"}) {
            db.execSQL("CREATE TABLE " + kind + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _size INTEGER,"
                    + " mime_type TEXT, date_modified INTEGER, _display_name TEXT, title TEXT, album TEXT, artist TEXT, genre TEXT)");
        }
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert gives -1 when the row fails, so the returned URI then ends in -1.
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
