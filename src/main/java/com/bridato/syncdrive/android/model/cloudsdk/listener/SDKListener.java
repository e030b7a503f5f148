package com.bridato.syncdrive.android.model.cloudsdk.listener;

import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;

/**
 * Common listener interface used to notify on responses or errors of requests to the Cloud SDK
 * 
 * @param <T> Type of the result delivered on success.
 */
public interface SDKListener<T> {
    /**
     * Notification about a successful loading of item(s)
     * 
     * @param item Loaded item.
     */
    public void onSuccess(T item);

    /**
     * Notification about error of loading or retrieving of the item(s)
     */
    public void onError(PDStorageManagerException exception);

}
