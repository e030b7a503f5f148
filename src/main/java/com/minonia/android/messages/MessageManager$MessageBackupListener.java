package com.minonia.android.messages;

/**
 * Callbacks for one backup run, passed to startBackup.
 */
public interface MessageManager$MessageBackupListener {
    void onStarted();

    void onProgress(int current, int total);

    void onFinished(int processed, int total);

    /**
     * Server copies of messages deleted on the device were removed: calls, then texts.
     */
    void onDeleteProgress(int calls, int messages);
}
