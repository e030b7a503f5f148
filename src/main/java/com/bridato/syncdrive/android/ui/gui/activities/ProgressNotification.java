package com.bridato.syncdrive.android.ui.gui.activities;

/**
 * Shows and hides a progress indicator while a list works.
 */
public interface ProgressNotification {

    void showDialog();

    void hideDialog();
}
