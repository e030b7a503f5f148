package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Notification;

/**
 * Shows, on the main looper, the notification telling that the download is being prepared.
 */
class DownloadHelper$2$2 implements Runnable {

    static final int PREPARING_NOTIFICATION_ID = 53657;

    final DownloadHelper$2 task;
    final long time;
    final Notification notification;

    DownloadHelper$2$2(DownloadHelper$2 task, long time, Notification notification) {
        this.task = task;
        this.time = time;
        this.notification = notification;
    }

    @Override
    public void run() {
        if (this.notification != null) {
            this.task.helper.notificationManager.notify(PREPARING_NOTIFICATION_ID, this.notification);
        }
    }
}
