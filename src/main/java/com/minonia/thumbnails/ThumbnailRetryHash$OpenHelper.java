/*
 * SQLiteOpenHelper for the thumbnails.db database at schema version 1, whose single retryHash
 * table holds url hashes with error codes under an autoincrement id.
 */
package com.minonia.thumbnails;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens thumbnails.db, which holds the retryHash table of ThumbnailRetryHash.
 */
class ThumbnailRetryHash$OpenHelper extends SQLiteOpenHelper {
    final ThumbnailRetryHash retryHash;

    ThumbnailRetryHash$OpenHelper(ThumbnailRetryHash retryHash, Context context) {
        super(context, "thumbnails.db", null, 1);
        this.retryHash = retryHash;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE retryHash (_id INTEGER PRIMARY KEY AUTOINCREMENT, urlHash TEXT, errCode INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored row along with the table before recreating it.
        db.execSQL("DROP TABLE IF EXISTS retryHash");
        onCreate(db);
    }
}
