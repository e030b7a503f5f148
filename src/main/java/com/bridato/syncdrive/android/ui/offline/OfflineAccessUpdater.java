package com.bridato.syncdrive.android.ui.offline;

/**
 * A list that shows offline-access states and redraws when they change.
 */
public interface OfflineAccessUpdater {
    void refreshOnUiThread();
}
