/*
 * Decodes images from file paths, content URIs and app resources into ARGB_8888 bitmaps
 * downsampled toward a requested size, and reads image bounds without decoding pixels. File and
 * URI loads both go through decodeBitmap, which first decodes bounds only, picks a sample size
 * with calculateInSampleSize, then decodes again with the same options object. Each call creates a
 * fresh BufferedBitmapDecoder with the injected log, and clearDecoder calls that decoder's static
 * releaseBuffers.
 */
package com.minonia.thumbnails;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PictureHelper {
    private final Log log;

    @Inject
    public PictureHelper(Log log) {
        this.log = log;
    }

    public final Bitmap loadBitmap(String filePath, int maxImageWidth, int maxImageHeight, boolean immutable) {
        return loadScaledBitmap(filePath, maxImageWidth, maxImageHeight, true, immutable);
    }

    public final Bitmap loadScaledBitmap(String filePath, int maxImageWidth, int maxImageHeight, boolean inScaled, boolean immutable) {
        Bitmap mScaledBitmap = null;

        // Without a file path there is nothing to decode
        if (!TextUtils.isEmpty(filePath)) {
            // ContentResolver and Uri are null because a non-empty filePath makes decodeBitmap
            // take the file branch in both passes.
            mScaledBitmap = decodeBitmap(new BufferedBitmapDecoder(log), filePath, null, null, maxImageWidth, maxImageHeight, immutable, inScaled, null);
        }
        return mScaledBitmap;
    }

    /** The viewers' name for getImageDimensions. */
    public final int[] getImageSize(String filePath, byte[] byteArray) {
        return getImageDimensions(filePath, byteArray);
    }

    public final int[] getImageDimensions(String filePath, byte[] byteArray) {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // Lends the caller's array to the decoder as scratch space; null is allowed.
        bmOptions.inTempStorage = byteArray;
        bmOptions.inJustDecodeBounds = true;
        BitmapDecoder decoder = new BufferedBitmapDecoder(log);
        // Bounds-only decode: no pixels are produced, and outWidth and outHeight are read back
        // from the same options object.
        decoder.decodeFile(filePath, bmOptions, true);
        return new int[] { bmOptions.outWidth, bmOptions.outHeight };
    }

    public final Bitmap loadBitmapFromUri(ContentResolver contentResolver, Uri uri, int maxImageWidth, int maxImageHeight, byte[] byteArray) {
        BitmapDecoder decoder = new BufferedBitmapDecoder(log);
        // filePath is null, so decodeBitmap takes the URI branch in both passes.
        return decodeBitmap(decoder, null, contentResolver, uri, maxImageWidth, maxImageHeight, true, true, byteArray);
    }

    private Bitmap decodeBitmap(BitmapDecoder bitmapDecoder, String filePath, ContentResolver contentResolver, Uri uri, int maxImageWidth,
            int maxImageHeight, boolean immutable, boolean inScaled, byte[] byteArray) {
        // Create bitmap options and decode image bounds
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inTempStorage = byteArray;
        Bitmap result;
        if (!TextUtils.isEmpty(filePath)) {
            bitmapDecoder.decodeFile(filePath, options, immutable);
        } else {
            // The result of this first pass is ignored; only the size fields written into options
            // matter.
            bitmapDecoder.decodeUri(contentResolver, uri, null, options);
        }

        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;
        // If either side is already below its limit the image is decoded at full resolution, e.g.
        // 300x2000 with limits 400x400 keeps sample size 1.
        if (originalWidth < maxImageWidth || originalHeight < maxImageHeight) {
            options.inSampleSize = 1;
        } else {
            // Otherwise the shorter limit is the target for both sides, e.g. 4000x3000 with limits
            // 500x400 targets 400 and gets sample size 7.
            options.inSampleSize = calculateInSampleSize(options, Math.min(maxImageWidth, maxImageHeight));
        }
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Must be cleared before the second pass, or it would again decode bounds only.
        options.inJustDecodeBounds = false;
        options.inScaled = inScaled;
        if (!TextUtils.isEmpty(filePath)) {
            result = bitmapDecoder.decodeFile(filePath, options, immutable);
        } else {
            result = bitmapDecoder.decodeUri(contentResolver, uri, null, options);
        }
        return result;
    }

    public final Bitmap loadResourceBitmap(Context context, int resId, int maxImageWidth, int maxImageHeight) {
        // Create bitmap options and decode resource bounds
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Unlike decodeBitmap, this path uses BitmapFactory directly and always computes a sample
        // size, which falls back to 1 for images smaller than the target.
        BitmapFactory.decodeResource(context.getResources(), resId, options);

        // Options would now have the width and height of the bitmap loaded from the resources
        options.inSampleSize = calculateInSampleSize(options, Math.min(maxImageWidth, maxImageHeight));

        // Read bitmap
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);

        return bitmap;
    }

    /**
     * Returns the smaller of the two integer ratios of original size to thumbLength, at least 1,
     * so each side stays at or above thumbLength after sampling; e.g. 4000x3000 with 400 gives
     * ratios 10 and 7, hence 7, leaving 571x428. thumbLength must be positive, since it is a
     * divisor.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int thumbLength) {
        final int originalWidth = options.outWidth;
        final int originalHeight = options.outHeight;
        final int widthRatio = originalWidth / thumbLength;
        final int heightRatio = originalHeight / thumbLength;
        int inSampleSize;
        inSampleSize = Math.min(widthRatio, heightRatio);
        if (inSampleSize == 0) {
            inSampleSize = 1; // Sample size cannot be zero - must be at least 1
        } else {
            if (originalWidth > thumbLength && originalWidth / inSampleSize < thumbLength && inSampleSize >
                    1) {
                inSampleSize--; // Make sure at least the desired thumb width is met
            }

            if (originalHeight > thumbLength && originalHeight / inSampleSize < thumbLength && inSampleSize >
                    1) {
                inSampleSize--; // Make sure at least the desired thumb height is met -
                // subtract to ensure size will be
                // larger than desired
            }
        }
        return inSampleSize;
    }

    public final void clearDecoder() {
        // Static call on BufferedBitmapDecoder, not tied to any decoder instance this helper
        // created.
        BufferedBitmapDecoder.releaseBuffers(log);
    }
}
