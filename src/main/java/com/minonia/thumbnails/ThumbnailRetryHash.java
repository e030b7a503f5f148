/*
 * Keeps a SQLite record of URL and error-code pairs that failed, storing a CRC32 hex hash of the
 * URL in place of the URL itself. Each public method takes the static lock, opens the database,
 * runs one insert, query or delete on the retryHash table, and closes the database in a finally
 * block, so no connection stays open between calls.
 */
package com.minonia.thumbnails;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.minonia.util.Log;

import java.util.zip.CRC32;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThumbnailRetryHash {
    private final Context context;
    final Log log;
    private final CRC32 crc32;
    /**
     * Static and created lazily on the first open, so all instances share the helper built with
     * the first instance; openDatabase only runs while holding lock.
     */
    private static ThumbnailRetryHash$OpenHelper openHelper;
    /**
     * Static, so it also guards the per-instance crc32 and database fields across instances.
     */
    private static Object lock = new Object();

    private SQLiteDatabase database;

    @Inject
    public ThumbnailRetryHash(Context context, Log log) {
        this.context = context;
        this.log = log;
        crc32 = new CRC32();
    }

    private boolean openDatabase() {
        boolean resetCall = false;
        // Reopens when the previous call closed the connection; returns true only when a new
        // connection was taken.
        if (database == null || !database.isOpen()) {
            if (openHelper == null) {
                openHelper = new ThumbnailRetryHash$OpenHelper(this, context);
            }
            database = openHelper.getWritableDatabase();
            resetCall = true;
        }
        return resetCall;
    }

    private void closeDatabase() {
        if (database != null && database.isOpen()) {
            database.close();
            database = null;
        }
    }

    /**
     * Hashes the URL's bytes in the platform default charset; the hex string has no leading zeros,
     * so a CRC of 0x0000abcd becomes abcd. Distinct URLs with equal CRC32 values share a hash.
     */
    private String hashUrl(String url) {
        crc32.reset();
        crc32.update(url.getBytes());
        String hash = Long.toHexString(crc32.getValue());
        crc32.reset();
        return hash;
    }

    public final long recordRetryFailure(String url, int errCode) {
        long ret = -1;
        if (!TextUtils.isEmpty(url)) {
            synchronized (lock) {
                // Called before the try, so a failure to open reaches the caller instead of
                // yielding -1.
                openDatabase();
                ContentValues cv = new ContentValues();
                try {
                    cv.put("urlHash", hashUrl(url));
                    cv.put("errCode", errCode);
                    ret = database.insert("retryHash", null, cv);
                    return ret;
                } catch (Exception exception) {
                    // insert failures leave the result at -1
                } finally {
                    closeDatabase();
                }
            }
        }
        return ret;
    }

    public final boolean hasRetryFailure(String url, int errCode) {
        if (!TextUtils.isEmpty(url)) {
            Cursor cursor = null;
            synchronized (lock) {
                openDatabase();
                try {
                    cursor = database.query(
                            "retryHash",
                            new String[] { "urlHash",
                                    "errCode" }, "urlHash = ? AND errCode = ?", new String[] {
                                    hashUrl(url), String.valueOf(errCode) }, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        return true;
                    }
                } catch (Exception ex) {
                    // lookup failures are reported as no recorded failure
                } finally {
                    // Also runs on the early true return, so the cursor and the connection are
                    // closed either way.
                    closeCursor(cursor);
                    closeDatabase();
                }
            }
        }
        return false;
    }

    private static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    public final void clearRetryHashes() {
        synchronized (lock) {
            try {
                // Here the open sits inside the try, so a failure to open is swallowed as well.
                openDatabase();
                database.delete("retryHash", null, null);
            } catch (Exception exception) {
                // failures to clear the table are ignored
            } finally {
                closeDatabase();
            }
        }
    }
}
