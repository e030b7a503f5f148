package com.minonia.android.messages;

/**
 * Callbacks for one backup run, passed to startBackup.
 */
public interface MessageManager$MessageBackupListener {
    void onStarted();

    void onProgress(int current, int total);

    void onFinished(int processed, int total);
}
