/*
 * Converts raw byte counts from a transfer into whole-percent callbacks, or passes each raw
 * position on to a ProgressUpdate. Each constructor leaves the other of listener and update null.
 * update must run before finish, and finish only tops up to 100 after some percent was reported.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.util.Log;

/** Turns bytes done into percent steps: the listener hears each new whole percent once. */
public class ProgressPercent implements IProgress {

    /** Told each new whole percent. */
    public interface IProgressListener {
        void onProgress(int percent);
    }

    private final Log log;
    private final IProgressListener listener;
    private final ProgressUpdate update;
    private final long size;
    /**
     * -1 means nothing has been reported yet, so the first update always fires, even at 0 percent.
     * finish also uses it to skip runs that never reported.
     */
    private int lastPercent = -1;

    public ProgressPercent(Log log, IProgressListener listener, long size) {
        this.log = log;
        this.listener = listener;
        this.update = null;
        this.size = size;
    }

    public ProgressPercent(Log log, ProgressUpdate update, long size) {
        this.log = log;
        this.listener = null;
        this.update = update;
        this.size = size;
    }

    @Override
    public void update(long done, long total, boolean last) {
        if (update != null) {
            update.update(done);
        }
        // A positive total wins over the constructor size. For example, done 512 of 2048 gives 25,
        // while a last call gives 100 whatever the bytes. With neither total nor size, 0 is
        // reported.
        long of = total > 0 ? total : size;
        int percent = last ? 100 : of > 0 ? (int) Math.min(100, done * 100 / of) : 0;
        if (percent != lastPercent) {
            lastPercent = percent;
            if (listener != null) {
                listener.onProgress(percent);
            }
        }
    }

    @Override
    public void finish() {
        if (lastPercent != 100 && lastPercent >= 0 && listener != null) {
            lastPercent = 100;
            listener.onProgress(100);
        }
    }
}
