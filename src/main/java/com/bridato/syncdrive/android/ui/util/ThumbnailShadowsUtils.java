/*
 * Holds four shadow bitmaps and four matching pixel offsets, shared by one instance, and wraps
 * drawables in a ShadowDrawable built from them. ensureLoaded fills each array lazily, only while
 * it is still null. createShadowDrawable indexes both arrays directly, so ensureLoaded must have
 * run first or it throws a NullPointerException. Index 0 to 3 follow the same order in both
 * arrays: top-left, top, top-right, right.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bridato.syncdrive.android.ui.R;
import com.minonia.android.ui.widgets.ShadowDrawable;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThumbnailShadowsUtils {
    
    private final Log log;
    private final Context context;
    private final ResourcesHelper resourcesHelper;
    
    /**
     * Entries may be null when decoding fails; the array itself stays null until ensureLoaded.
     */
    private Bitmap[] shadowBitmaps = null;
    private int[] shadowOffsets = null;
    
    @Inject
    public ThumbnailShadowsUtils(final Log log, final Context context, final ResourcesHelper resourcesHelper) {
        this.log = log;
        this.context = context;
        this.resourcesHelper = resourcesHelper;
    }

    public final void ensureLoaded() {
        // Each array is built once; later calls find it set and skip reloading.
        if (shadowBitmaps == null) {
            shadowBitmaps = new Bitmap[] {
                decodeBitmap(R.drawable.shadow_grid_topleft),
                decodeBitmap(R.drawable.shadow_grid_top),
                decodeBitmap(R.drawable.shadow_grid_topright),
                decodeBitmap(R.drawable.shadow_grid_right)
            };
        }
        if (shadowOffsets == null) {
            // Offsets are read in the same order as the bitmaps above so the indexes line up.
            shadowOffsets = new int[] {
                resourcesHelper.getDimension(R.dimen.shadow_offset_topleft), resourcesHelper.getDimension(R.dimen.shadow_offset_top), resourcesHelper.getDimension(R.dimen.shadow_offset_topright), resourcesHelper.getDimension(R.dimen.shadow_offset_right)
            };
        }
    }

    private Bitmap decodeBitmap(final int resourceId) {
        Bitmap result = null;
        try {
            // Any exception, like a null from decodeResource itself, yields a null bitmap, so one
            // bad resource does not stop the others from loading.
            result = BitmapFactory.decodeResource(context.getResources(), resourceId);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }
    
    public final ShadowDrawable createShadowDrawable(final Drawable base, final boolean checkerboard) {
        // Bitmaps and offsets are passed pairwise by index; changing the order in ensureLoaded
        // changes which edge gets which image.
        return new ShadowDrawable(base, 
                shadowBitmaps[0], shadowBitmaps[1], shadowBitmaps[2], shadowBitmaps[3],
                shadowOffsets[0], shadowOffsets[1], shadowOffsets[2], shadowOffsets[3],
                checkerboard);
    }
    
}
