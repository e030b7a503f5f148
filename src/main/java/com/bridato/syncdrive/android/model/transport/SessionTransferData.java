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
    public void setElapsedSeconds(long seconds) {
        finishedSeconds += seconds;
    }

    public void setPausedSeconds(long seconds) {
        pausedSeconds += seconds;
    }

    /** The bytes the last file already held when its transfer began; they took no time. */
    public void setProgressOffset(long bytes) {
        progressOffset += bytes;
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
    public void update(Log log, int filesDone, int filesTotal, long currentFileBytes, long doneFilesBytes, long totalBytes, long currentFileSeconds) {
        inProgress = filesDone < filesTotal;
        long done = doneFilesBytes + currentFileBytes;
        long timed = done - progressOffset;
        long seconds = finishedSeconds + currentFileSeconds;
        remainingTime = inProgress && timed > 0 && seconds > 0 ? Math.max(0, totalBytes - done) * seconds / timed : -1;
        if (log != null) {
            log.d("SessionTransferData", "%d of %d files, %d of %d bytes in %d s (%d s paused): %d s left",
                    filesDone, filesTotal, done, totalBytes, seconds, pausedSeconds, remainingTime);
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
    public void setOperationId(int operationId) {
        this.operationId = operationId;
    }
}
