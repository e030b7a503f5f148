package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;

/**
 * Builds the album and playlist helper for an activity.
 */
public interface NewAlbumHelperFactory {
    NewAlbumHelper create(Activity activity);
}
