/*
 * Gives access to a ThumbnailCacheManager and wraps its loading calls. Drawables come back
 * directly from getThumbnail or load. Values are requested by path, value type, request mode and
 * file URI, and the answer arrives later through an OnLoadResponseListener, with an optional tag
 * passed along.
 */
package com.bridato.syncdrive.android.model.application;

import android.graphics.drawable.Drawable;

import com.minonia.thumbnails.ThumbnailCacheManager;
import com.minonia.thumbnails.ThumbnailCacheManager.LoadRequest;
import com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType;

public interface ThumbnailCacheManagerProvider {

    ThumbnailCacheManager getThumbnailCacheManager();

    Drawable getThumbnail(ThumbnailCacheManager.LoadRequest loadValueRequest);

    /** The viewers' name for getThumbnail. */
    default Drawable load(ThumbnailCacheManager.LoadRequest loadRequest) {
        // Forwards straight to getThumbnail, so an implementation only overrides getThumbnail and
        // both names return the same drawable.
        return getThumbnail(loadRequest);
    }

    void setCacheEnabled(boolean isEnabled);


    void loadValue(String path, ValueType valueType,
            ValueRequestMode requestMode, String fileUri,
            ThumbnailCacheManager.OnLoadResponseListener onLoadResponseListener);

    /**
     * Takes the same arguments as loadValue, plus a tag object that goes along with the request.
     */
    void loadValueWithTag(String path, ValueType valueType,
            ValueRequestMode requestMode, String fileUri,
            ThumbnailCacheManager.OnLoadResponseListener onLoadResponseListener, Object tag);
}
