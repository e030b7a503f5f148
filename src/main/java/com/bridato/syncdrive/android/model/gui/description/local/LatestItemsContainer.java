/*
 * Wraps parallel arrays of cursors and URIs and picks the cursor whose upcoming row has the
 * greatest DATE_ADDED value. getLatestCursor records the chosen position in currentIndex, and
 * getLatestUri reads it back, so the two calls belong in that order. getTotalCount sums rows
 * across the open cursors.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import android.database.Cursor;
import android.database.StaleDataException;
import android.net.Uri;
import android.provider.MediaStore;

import com.minonia.util.Log;

/**
 * Determines which of its content is the latest item (with help of its date value).
 * 
 * For plain one content it basically wraps the given content to avoid repeated counting of that.
 * @see Cursor
 */

public class LatestItemsContainer {

    private final Cursor[] cursors;
    /**
     * Read by the same index as cursors, so each URI must sit at its cursor's position.
     */
    private final Uri[] uris;

    private final Log mLog;

    /**
     * Starts at 0 by default and is set to -1 when nothing is chosen.
     */
    private int currentIndex;

    public LatestItemsContainer(final Log log,
                                final Cursor[] cursors,
                                final Uri[] uris) {
        mLog = log;
        this.cursors = cursors;
        this.uris = uris;
    }

    /**
     * Null or closed cursors add nothing, and a stale cursor counts as 0 rows.
     */
    public final int getTotalCount() {
        int count = 0;
        for (final Cursor cursor : cursors) {
            if (cursor != null && !cursor.isClosed()) {
                count += getCursorCount(cursor);
            }
        }
        return count;
    }

    private static int getCursorCount(final Cursor cursor) {
        int count = 0;
        try {
            count = cursor.getCount();
        } catch (StaleDataException sde) {
            // do nothing
        }
        return count;
    }

    public final Cursor getLatestCursor() {
        // In case there is no content or no date value we return nothing.
        currentIndex = -1;
        Cursor latestCursor = null;
        // A single cursor is returned unchecked, whether it is null or has no date.
        if (cursors.length == 0) {
            return null;
        } else if (cursors.length == 1) {
            latestCursor = cursors[currentIndex = 0];
        } else {
            long[] lastModifiedDates = new long[cursors.length];
            int index = 0;
            for (final Cursor cursor : cursors) {
                // Peeks at the row after the current position and then steps back, so the cursor's
                // position is unchanged afterwards.
                if (cursor != null && cursor.moveToNext()) {
                    int idx = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED);
                    if (idx >= 0) {
                        lastModifiedDates[index] = cursor.getLong(idx);
                    }
                    cursor.moveToPrevious();
                }
                ++index;
            }
            long latestDate = 0;
            currentIndex = -1;
            index = 0;
            // Dates that are missing stay 0 and never win. Because the comparison is strict, ties
            // go to the lower index: for dates [5, 9, 9] index 1 is chosen. If every date is 0,
            // the result is null.
            for (final long date : lastModifiedDates) {
                if (date > latestDate) {
                    currentIndex = index;
                    latestDate = date;
                }
                ++index;
            }
            if (currentIndex >= 0) {
                latestCursor = cursors[currentIndex];
            }
        }
        return latestCursor;
    }

    /**
     * If getLatestCursor has not been called yet, currentIndex is still 0 and the first URI is
     * returned.
     */
    public final Uri getLatestUri() {
        Uri latestUri = null;
        if (currentIndex >= 0) {
            latestUri = uris[currentIndex];
        }
        return latestUri;
    }

    public final Cursor[] getCursors() {
        return this.cursors;
    }
}
