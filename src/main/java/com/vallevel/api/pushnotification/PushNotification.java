package com.vallevel.api.pushnotification;

/**
 * Contacts pushes: the cloud address book changed and the device should sync.
 */
public interface PushNotification {
    void onPushReceived();
}
