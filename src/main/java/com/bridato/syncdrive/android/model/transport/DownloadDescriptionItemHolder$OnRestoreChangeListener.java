package com.bridato.syncdrive.android.model.transport;

/**
 * Told when the items held for a restore start or stop being downloaded.
 */
public interface DownloadDescriptionItemHolder$OnRestoreChangeListener {
    void onRestoreStarted();

    void onRestoreStopped();
}
