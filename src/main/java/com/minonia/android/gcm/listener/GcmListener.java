/*
 * Callback contract for a new registration id and incoming message extras.
 */
package com.minonia.android.gcm.listener;

import android.os.Bundle;

public interface GcmListener {
    public void onRegistrationIdReceived(String registrationId);
    public void onMessageReceived(Bundle extras);

}
