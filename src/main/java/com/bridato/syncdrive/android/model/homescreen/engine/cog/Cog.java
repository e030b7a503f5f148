package com.bridato.syncdrive.android.model.homescreen.engine.cog;

import android.content.Context;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.homescreen.containers.ContainerType;
import com.minonia.util.Log;

/**
 * A part of the home-screen engine that loads one kind of content.
 */
public abstract class Cog {

    /** Hears a cog's progress: the end of loading, and, for those who want it, each item processed. */
    public interface Callback {
        void onLoaded();

        default void onItemProcessed() {
        }
    }

    protected final Context context;
    protected final ApiConfigManager apiConfigManager;
    protected final ThumbnailCacheManagerProvider thumbnailCacheManagerProvider;
    protected final Log log;

    protected Cog(Context context, ApiConfigManager apiConfigManager,
                  ThumbnailCacheManagerProvider thumbnailCacheManagerProvider, Log log) {
        this.context = context;
        this.apiConfigManager = apiConfigManager;
        this.thumbnailCacheManagerProvider = thumbnailCacheManagerProvider;
        this.log = log;
    }

    /** The vault's media type code for a kind of content: 1 images, 2 music, 3 videos, 4 documents. */
    protected static int createCountValue(ContainerType containerType) {
        switch (containerType) {
            case images:
                return 1;
            case music:
                return 2;
            case videos:
                return 3;
            default:
                return 4;
        }
    }
}
