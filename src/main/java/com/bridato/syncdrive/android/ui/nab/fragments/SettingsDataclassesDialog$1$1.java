package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.minonia.util.Log;

import java.util.Map;

/**
 * Callback for setAccountFilePath in the save task. Success and failure are both accepted without
 * any further action.
 */
class SettingsDataclassesDialog$1$1 implements NabResultHandler {
    final SettingsDataclassesDialog$1 task;

    SettingsDataclassesDialog$1$1(SettingsDataclassesDialog$1 task) {
        this.task = task;
    }

    @Override
    public void onNabCallSuccess(NabActions action, Map<String, Object> details) {
        Log log = task.mLog;
    }

    @Override
    public void onNabCallFail(NabException e) {
        Log log = task.mLog;
    }
}
