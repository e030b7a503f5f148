package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Builds a thumbnail helper that loads into one image view of an activity.
 */
public interface ThumbnailHelperFactory {
    ThumbnailHelper create(Activity activity, ImageView imageView);
}
