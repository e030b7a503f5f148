package com.bridato.syncdrive.android.model.cloudsdk.listener;

import com.minonia.cloudsdk.api.pdsync.EPDSyncResultCode;

/**
 * Listener for synchronization results and errors handling.
 * 
 */
public interface SDKListenerSync extends SDKListener<EPDSyncResultCode> {
}
