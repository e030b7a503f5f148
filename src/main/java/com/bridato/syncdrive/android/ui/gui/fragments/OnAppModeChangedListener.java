package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.Constants;

/**
 * Told by the launcher activities when the authentication stage, and with it the app mode,
 * changes.
 */
public interface OnAppModeChangedListener {
    void onAppModeChanged(Constants.AuthResponseStage stage, boolean isAuthInProgress);
}
