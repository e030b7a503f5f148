package com.bridato.syncdrive.android.model.transport;

import com.minonia.util.Log;

/**
 * One transfer session's progress for the status screen: the files and bytes done, the time spent
 * (paused time left out), and from their rate the time the rest will take, in seconds.
 */
public class SessionTransferData {

    private long finishedSeconds;
    private long pausedSeconds;
    private long progressOffset;
    private boolean inProgress;
    private long remainingTime = -1;
    private int operationId;

    /** Adds the transfer time of a file that finished to the session's. */
    public void setElapsedSeconds(long arg0) {
        finishedSeconds += arg0;
    }

    public void setPausedSeconds(long arg0) {
        pausedSeconds += arg0;
    }

    /** The bytes the last file already held when its transfer began; they took no time. */
    public void setProgressOffset(long arg0) {
        progressOffset += arg0;
    }

    public void complete() {
        inProgress = false;
        remainingTime = -1;
    }

    public void reset() {
        finishedSeconds = 0;
        pausedSeconds = 0;
        progressOffset = 0;
        complete();
    }

    /**
     * Takes the queue's state: files done and in all, the current file's bytes, the bytes of the
     * files done, the bytes in all and the current file's seconds.
     */
    public void update(Log arg0, int arg1, int arg2, long arg3, long arg4, long arg5, long arg6) {
        inProgress = arg1 < arg2;
        long done = arg4 + arg3;
        long timed = done - progressOffset;
        long seconds = finishedSeconds + arg6;
        remainingTime = inProgress && timed > 0 && seconds > 0 ? Math.max(0, arg5 - done) * seconds / timed : -1;
        if (arg0 != null) {
            arg0.d("SessionTransferData", "%d of %d files, %d of %d bytes in %d s (%d s paused): %d s left",
                    arg1, arg2, done, arg5, seconds, pausedSeconds, remainingTime);
        }
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public boolean hasRemainingTime() {
        return inProgress && remainingTime >= 0;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    /** The operation whose existence check the session waits on. */
    public void setOperationId(int arg0) {
        operationId = arg0;
    }
}
