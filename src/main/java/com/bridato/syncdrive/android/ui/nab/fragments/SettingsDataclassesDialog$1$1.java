/*
 * Result listener that the save task hands to NabManager.setAccountFilePath; both callbacks are
 * empty, so neither outcome of that call changes anything.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import com.minonia.syncdrive.android.nab.NabManager;

class SettingsDataclassesDialog$1$1 implements NabManager.INabAccountResultListener {
    final SettingsDataclassesDialog$1 task;

    SettingsDataclassesDialog$1$1(SettingsDataclassesDialog$1 task) {
        this.task = task;
    }

    @Override
    public void onSuccess(boolean isSuccess) {
    }

    @Override
    public void onFailure(boolean isFailure) {
    }
}
