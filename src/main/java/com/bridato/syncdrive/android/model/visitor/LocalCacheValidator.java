/*
 * Checks whether the thumbnail cache holds a value for an item's content token and reports the
 * outcome through LocalCacheValidatorListener. An item without a token is reported ready at once,
 * on the calling thread. Otherwise a GET request is submitted to the cache manager, and its answer
 * goes to a LocalCacheValidatorResponseListener built with this instance. One instance keeps only
 * the latest item and data, so validations that overlap on the same instance share them.
 */
package com.bridato.syncdrive.android.model.visitor;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.util.TypeRecognizationUtils;
import com.minonia.containers.DescriptionItem;
import com.minonia.storage.DataStorage;
import com.minonia.thumbnails.ThumbnailCacheManager;
import com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ImageValueCheckType;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType;
import com.minonia.util.Log;

public class LocalCacheValidator {

    private final Log log;
    DescriptionItem item;
    boolean useLocalPathOnly = false;
    private final ThumbnailCacheManagerProvider thumbnailCacheManagerProvider;
    /**
     * Created once per instance and shared by every request this validator submits.
     */
    private final OnLoadResponseListener responseListener = new LocalCacheValidatorResponseListener(this);
    private final TypeRecognizationUtils typeRecognizationUtils;
    /*package*/ final LocalCacheValidatorListener listener;
    /*package*/ final int sizeLimit;
    /*package*/ final String cacheKey;
    Object data;

    public LocalCacheValidator(final Log log, final DataStorage dataStorage,
                               final TypeRecognizationUtils typeRecognizationUtils,
                               final ThumbnailCacheManagerProvider thumbnailCacheManagerProvider,
                               final LocalCacheValidatorListener listener,
                               final ApiConfigManager apiConfigManager, final int sizeLimit) {
        this.log = log;
        this.listener = listener;
        this.typeRecognizationUtils = typeRecognizationUtils;
        this.thumbnailCacheManagerProvider = thumbnailCacheManagerProvider;
        this.sizeLimit = sizeLimit;
        // The key is derived from this class's simple name and the storage location through
        // DataStorage.buildPath.
        cacheKey = dataStorage.buildPath(LocalCacheValidator.class.getSimpleName(),
                apiConfigManager.getStorageLocation());
    }

    /**
     * Whatever is set here is handed to the listener together with the item.
     */
    public final void setData(final Object o) {
        data = o;
    }

    public final void setLocalPathOnly(final boolean b) {
        // The flag is read when a request is built, so it affects only validations started after
        // it is set.
        useLocalPathOnly = b;
    }

    public final void validate(final DescriptionItem item) {
        final String ext = item.getExtension();
        // The extension alone picks the value type; to choose the type yourself, call validateItem
        // directly.
        final ValueType valueType = typeRecognizationUtils.recognizeValueType(ext);
        validateItem(item, valueType);
    }

    public final void validateItem(final DescriptionItem item, final ValueType valueType) {
        // Stored first, so that both branches and anything that later reads the field see this
        // item.
        this.item = item;
        final String contentToken = item.getContentToken();
        if (TextUtils.isEmpty(contentToken)) {
            // nothing to look up in the cache without a content token
            if (listener != null && this.item != null) {
                listener.onLocalCacheReady(this.item, data);
            }
        } else {
            final ThumbnailCacheManager cacheManager = thumbnailCacheManagerProvider.getThumbnailCacheManager();
            // The null argument and GET mode make this a lookup. The answer goes to
            // responseListener and never comes back through this method, which returns void.
            final ValueLoadRequest vlr = new ValueLoadRequest(contentToken,
                    valueType,
                    ValueRequestMode.GET,
                    null,
                    cacheManager.getLoadConfiguration(),
                    responseListener);
            // LOCAL_PATH_ONLY when setLocalPathOnly was last called with true on this instance,
            // otherwise PREVIEW_THEN_LOCAL.
            vlr.setImageValueCheckType(useLocalPathOnly ? ImageValueCheckType.LOCAL_PATH_ONLY :
                    ImageValueCheckType.PREVIEW_THEN_LOCAL);
            vlr.setDescriptionItem(item);
            cacheManager.submitRequest(vlr);
        }
    }

    /** Hears how the validation of an item ended. */
    public interface LocalCacheValidatorListener {
        /** The cache answered with an error code; the item's local copy stands. */
        void onLocalCacheError(int errcode, DescriptionItem item, Object data);

        /** The cache holds nothing usable for the item. */
        void onLocalCacheReady(DescriptionItem item, Object data);
    }
}
