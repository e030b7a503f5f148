/*
 * Declares how a notification is built or shown from a drawable id, and how every notification, or
 * one chosen by its id, is removed or cancelled.
 */
package com.bridato.syncdrive.android.model.application;

import android.app.Notification;

public interface NotificationCreator {

    Notification createNotification(int drawableId);

    void showNotification(int drawableId);

    void removeNotifications();

    /**
     * Cancels all previously shown notifications.
     */
    void cancelAllNotifications();

    void cancelNotification(int notifId);
}
