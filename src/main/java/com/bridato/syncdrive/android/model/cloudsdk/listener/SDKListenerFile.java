package com.bridato.syncdrive.android.model.cloudsdk.listener;

/***
 * Marker interface for file listeners.
 * 
 */
public interface SDKListenerFile {
}
