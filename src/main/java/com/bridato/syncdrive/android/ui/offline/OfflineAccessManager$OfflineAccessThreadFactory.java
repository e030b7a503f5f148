/*
 * Wraps each submitted runnable in a new thread that first lowers its own priority to background
 * and then runs it. Threads are numbered from 1, so the first is named "OfflineAccess #1".
 */
package com.bridato.syncdrive.android.ui.offline;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the offline-access download threads and runs them at background priority.
 */
class OfflineAccessManager$OfflineAccessThreadFactory implements ThreadFactory {

    final OfflineAccessManager manager;
    /**
     * AtomicInteger keeps the names distinct when threads are created concurrently.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    OfflineAccessManager$OfflineAccessThreadFactory(OfflineAccessManager manager, byte unused) {
        this.manager = manager;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }
        }, "OfflineAccess #" + count.getAndIncrement());
    }
}
