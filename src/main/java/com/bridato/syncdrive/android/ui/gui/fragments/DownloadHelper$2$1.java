package com.bridato.syncdrive.android.ui.gui.fragments;

/**
 * Once the items of a download are queued, removes, on the main looper, the notification that
 * told the download was being prepared.
 */
class DownloadHelper$2$1 implements Runnable {

    final DownloadHelper$2 task;
    final long time;

    DownloadHelper$2$1(DownloadHelper$2 task, long time) {
        this.task = task;
        this.time = time;
    }

    @Override
    public void run() {
        this.task.helper.notificationManager.cancel(DownloadHelper$2$2.PREPARING_NOTIFICATION_ID);
    }
}
