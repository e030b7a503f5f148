/*
 * Receives restore events: start, progress with succeeded and failed counts, completion or
 * failure.
 */
package com.minonia.android.messages;

public interface MessageManager$MessageRestoreListener {
    void onStarted();

    void onProgress(int processed, int total, int succeeded, int failed);

    void onCompleted();

    void onFailed();
}
