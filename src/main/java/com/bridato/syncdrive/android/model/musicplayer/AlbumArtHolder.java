/*
 * Pairs a bitmap with the string key it was loaded for, so callers can test whether held art
 * belongs to a key and free the bitmap when done.
 */
package com.bridato.syncdrive.android.model.musicplayer;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class AlbumArtHolder {

    private String key;

    private Bitmap albumArt;

    public AlbumArtHolder(final String key, final Bitmap albumArt) {
        super();
        this.key = key;
        this.albumArt = albumArt;
    }

    public final boolean matches(final String otherKey) {
        // Null or empty keys never match, not even each other.
        return !TextUtils.isEmpty(this.key) && !TextUtils.isEmpty(otherKey) && key.equals(otherKey);
    }

    public final Bitmap getAlbumArt() {
        return albumArt;
    }

    public final void recycle() {
        if (albumArt != null) {
            albumArt.recycle();
        }
        // Clearing both fields makes later matches calls return false and getAlbumArt return null.
        albumArt = null;
        key = null;
    }
}
