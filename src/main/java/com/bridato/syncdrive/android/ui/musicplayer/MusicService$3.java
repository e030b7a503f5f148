package com.bridato.syncdrive.android.ui.musicplayer;

/**
 * Runs 500 ms after the last listener left while a track plays: the service moves to the
 * foreground, unless a listener came back meanwhile.
 */
class MusicService$3 implements Runnable {

    final MusicService service;

    MusicService$3(MusicService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        synchronized (service.listeners) {
            if (!service.listeners.isEmpty()) {
                return;
            }
        }
        service.showForegroundNotification(service.currentTitle);
    }
}
