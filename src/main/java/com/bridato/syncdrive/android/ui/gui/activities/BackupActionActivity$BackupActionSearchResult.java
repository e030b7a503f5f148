package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.util.UnitValuePair;

/**
 * What BackupActionActivity$LocalContentsSearchTask found on the device: how many items and their
 * total size.
 */
class BackupActionActivity$BackupActionSearchResult {
    final BackupActionActivity activity;
    final int count;
    final UnitValuePair size;

    BackupActionActivity$BackupActionSearchResult(BackupActionActivity activity, int count, UnitValuePair size) {
        this.activity = activity;
        this.count = count;
        this.size = size;
    }
}
