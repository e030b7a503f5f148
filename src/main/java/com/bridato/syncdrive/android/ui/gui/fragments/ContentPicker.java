package com.bridato.syncdrive.android.ui.gui.fragments;

import com.minonia.containers.DescriptionItem;

/**
 * A listing opened to pick a file for another app: it hands the picked file back, or reports
 * that the pick failed or was cancelled.
 */
public interface ContentPicker {

    void onPickStarted(DescriptionItem item);

    void onPickCompleted(String localPath);

    void onPickFailed(boolean cancelled);

    void onPickCancelled();

    String getContentType();

    String getCollectionName();
}
