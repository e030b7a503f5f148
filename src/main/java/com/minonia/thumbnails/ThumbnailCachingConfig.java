package com.minonia.thumbnails;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.minonia.storage.configuration.DeviceProperties;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThumbnailCachingConfig {
    private final ThumbnailConfigHelper configHelper;
    private final DeviceProperties deviceProperties;

    @Inject
    public ThumbnailCachingConfig(ThumbnailConfigHelper configHelper, DeviceProperties deviceProperties) {
        this.configHelper = configHelper;
        this.deviceProperties = deviceProperties;
    }

    /**
     * Example: base 30 doubles to 60, which is inside 42..84. A threshold of 64 keeps 60.
     * Otherwise a tablet gets 45, while a phone gets 40, which is not above 42, so it falls back
     * to 42. Reduction then multiplies by 0.8.
     */
    final int computeCacheSize() {
        // Twice the base size, kept between 42 and 84
        int max = Math.min(Math.max(configHelper.getBaseCacheSize() * 2, 42), 84);
        int deviceMemLimit = deviceProperties.getThreshold();
        boolean isTablet = deviceProperties.isTablet();

        // a threshold of 64 keeps the clamped size as it is
        if (64 != deviceMemLimit) {
            // A size already at the minimum skips scaling.
            if (max != 42) {
                // scale down; a result not above the minimum falls back to it below
                if (isTablet) {
                    max = (int) (max * 0.75f);
                    if (max <= 42) {
                        max = 0;
                    }
                } else {
                    max = (int) (max * 0.67f);
                    if (max <= 42) {
                        max = 0;
                    }
                }
            }

            if (max == 0) {
                max = 42;
            }

            if (configHelper.shouldReduceCache()) {
                // The compound assignment truncates, so 42 becomes 33 and the result can end up
                // below 42.
                max *= 0.8f;
            }
        }
        return max;
    }

    final int getMemoryLimit() {
        int thumbnails = configHelper.getMaxThumbnails();
        // Example: 100 thumbnails gives 70. Zero or negative gives 20.
        return (thumbnails > 0) ? (int) (thumbnails * 0.7) : 20;
    }

    final int getDiskLimit() {
        int thumbnails = configHelper.getMaxThumbnails();
        // Example: 100 thumbnails gives 1000. Zero or negative gives 300.
        return (thumbnails > 0) ? (thumbnails * 10) : 300;
    }
    
    final void setMaxThumbnails(int thumbnails) {
        configHelper.setMaxThumbnails(thumbnails);
    }

    public final int getPreviewWidth() {
        return this.configHelper.getPreviewWidth();
    }

    public final int getPreviewHeight() {
        return this.configHelper.getPreviewHeight();
    }

    /**
     * Returns the value of the given dimension resource, raised to the device property value when it is smaller.
     */
    public final int getBoundedDimension(Context context, int dimension) {
        // getDimension returns pixels, truncated by the cast. The device threshold acts as a
        // floor.
        int newDimension = deviceProperties.getThreshold();
        int systemValue = (int) context.getResources().getDimension(dimension);

        if (systemValue < newDimension) {
            return newDimension;
        } else {
            return systemValue;
        }
    }

    public final int getDeviceCategory() {
        return deviceProperties.getDeviceCategory();
    }

    /**
     * Obtains screen size of the current device. Width comes in screenSize[0] and height in screenSize[1]
     */
    public static int[] getScreenSizeDp(Context context) {
        int[] screenSize = new int[2];
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        if (metrics.density >= 2.0f) {
            // high density screens use a reduced density factor
            screenSize[0] = (int) (metrics.widthPixels / (metrics.density * 0.85f));
            screenSize[1] = (int) (metrics.heightPixels / (metrics.density * 0.85f));
        } else {
            screenSize[0] = (int) (metrics.widthPixels / metrics.density);
            screenSize[1] = (int) (metrics.heightPixels / metrics.density);
        }
        return screenSize;
    }
}
