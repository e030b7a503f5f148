package com.bridato.syncdrive.android.model.cloudsdk.listener;

import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;

/**
 * Listener for groupspace node item and errors handling.
 * 
 */
public interface SDKListenerGroupspace extends SDKListener<IPDGroupspaceItem> {
}
