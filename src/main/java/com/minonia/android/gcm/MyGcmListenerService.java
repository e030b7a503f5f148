package com.minonia.android.gcm;

/**
 * Receives GCM messages (com.google.android.c2dm.intent.RECEIVE); GcmIntentService hands them to
 * the registration manager's listener.
 */
public class MyGcmListenerService extends GcmIntentService {
}
