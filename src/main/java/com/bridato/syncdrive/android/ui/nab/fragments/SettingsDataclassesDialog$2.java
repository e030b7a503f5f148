package com.bridato.syncdrive.android.ui.nab.fragments;

import android.app.Activity;

/**
 * Runs shortly after the permission screen returns: the data-class choice is saved when the
 * permissions were granted.
 */
class SettingsDataclassesDialog$2 implements Runnable {

    final SettingsDataclassesDialog dialog;
    final int resultCode;

    SettingsDataclassesDialog$2(SettingsDataclassesDialog dialog, int resultCode) {
        this.dialog = dialog;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (resultCode == Activity.RESULT_OK) {
            dialog.okAfterPermissionCheck();
        }
    }
}
