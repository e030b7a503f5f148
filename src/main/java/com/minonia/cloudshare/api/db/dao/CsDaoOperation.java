/*
 * Local SQLite cache of shares, keyed by content token, where each row holds the share's
 * Java-serialized bytes and a direction label. storeShares upserts rows by trying an update before
 * an insert, and queryShares reads the rows of one direction back in rowid order, dropping any
 * that fail to deserialize. Serialization errors are logged through the given Log rather than
 * thrown.
 */
package com.minonia.cloudshare.api.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The shares the share manager last synced, kept on the device (cloudshare.db) by direction
 * ("inbound", "outbound"), so that a screen or a notification reads them without asking the
 * service again.
 */
public class CsDaoOperation {
    private static final String TABLE = "shares";

    private final Log log;
    private final SQLiteOpenHelper helper;

    public CsDaoOperation(Context context, Log log) {
        this.log = log;
        // The open helper creates the database lazily on the first getWritableDatabase or
        // getReadableDatabase call, and onCreate builds the single table at that point.
        this.helper = new SQLiteOpenHelper(context, "cloudshare.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // uid is the primary key, so each content token has at most one row.
                db.execSQL("CREATE TABLE " + TABLE + " (uid TEXT PRIMARY KEY, direction TEXT, item BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Keeps the shares as synced; a null direction keeps the one a share already has. */
    public void storeShares(String direction, List<ShareDescriptionItem> shares) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (ShareDescriptionItem share : shares) {
            ContentValues values = new ContentValues();
            values.put("uid", share.getContentToken());
            values.put("item", write(share));
            if (direction != null) {
                values.put("direction", direction);
            }
            // If a row with this token exists, it is overwritten, keeping its direction when
            // direction is null. Only when update reports zero rows is a new row inserted. An
            // insert with a null direction leaves that column NULL, and no "direction = ?" query
            // matches such a row.
            if (db.update(TABLE, values, "uid = ?", new String[] {share.getContentToken()}) == 0) {
                db.insert(TABLE, null, values);
            }
        }
    }

    /** Up to count kept shares of the direction, or just the one of shareUid when it is given. */
    public java.util.List queryShares(String direction, Object since, Object until, Integer count, boolean arg4,
            Object filter, String shareUid) {
        List<ShareDescriptionItem> shares = new ArrayList<ShareDescriptionItem>();
        // With a shareUid, the match narrows to that token within the direction, so at most one
        // row comes back because uid is unique.
        String where = shareUid != null ? "direction = ? AND uid = ?" : "direction = ?";
        String[] args = shareUid != null ? new String[] {direction, shareUid} : new String[] {direction};
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[] {"item"}, where, args, null, null,
                "rowid", count == null ? null : String.valueOf(count));
        try {
            while (cursor.moveToNext()) {
                ShareDescriptionItem share = read(cursor.getBlob(0));
                // A row that fails to deserialize comes back null from read and is skipped rather
                // than failing the whole query.
                if (share != null) {
                    shares.add(share);
                }
            }
        } finally {
            cursor.close();
        }
        return shares;
    }

    private byte[] write(ShareDescriptionItem share) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(share);
        } catch (IOException e) {
            log.e("CsDaoOperation", "share not kept", e);
        }
        return bytes.toByteArray();
    }

    private ShareDescriptionItem read(byte[] bytes) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (ShareDescriptionItem) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            log.e("CsDaoOperation", "kept share unreadable", e);
            return null;
        }
    }
}
