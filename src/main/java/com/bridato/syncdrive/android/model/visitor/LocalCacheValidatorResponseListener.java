package com.bridato.syncdrive.android.model.visitor;

import android.text.TextUtils;

import com.minonia.thumbnails.ThumbnailCacheManager;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest;
import com.minonia.thumbnails.ValueLoadResult;

/**
 * Hands the cache's answer for the validated item to the validator's listener: a local copy found
 * in the cache becomes the item's local file (onLocalCacheError), anything else onLocalCacheReady.
 */
public class LocalCacheValidatorResponseListener implements ThumbnailCacheManager.OnLoadResponseListener {
    private final LocalCacheValidator validator;

    public LocalCacheValidatorResponseListener(LocalCacheValidator validator) {
        this.validator = validator;
    }

    @Override
    public void onResponse(ValueLoadResult result) {
        if (validator.listener == null || validator.item == null) {
            return;
        }
        if (result != null && !TextUtils.isEmpty(result.getPath())) {
            validator.item.setLocalFilePath(result.getPath());
            validator.listener.onLocalCacheError(0, validator.item, validator.data);
        } else {
            validator.listener.onLocalCacheReady(validator.item, validator.data);
        }
    }

    @Override
    public void onError(ValueLoadRequest request, Exception error) {
        onResponse(null);
    }
}
