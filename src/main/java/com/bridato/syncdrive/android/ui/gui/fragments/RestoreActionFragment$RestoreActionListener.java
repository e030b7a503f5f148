package com.bridato.syncdrive.android.ui.gui.fragments;

/**
 * Host of a RestoreActionFragment, told when the user starts the restore.
 */
public interface RestoreActionFragment$RestoreActionListener {
    void onRestoreSelected();
}
