package com.bridato.syncdrive.android.ui.nativeintegration;

import com.minonia.syncdrive.android.nab.NabManager;

/**
 * Result of applying a new contacts account file after a configuration change. The file is
 * applied in the background and its outcome needs no answer on screen.
 */
class NabManagerChangeListener implements NabManager.INabAccountResultListener {

    @Override
    public void onSuccess(boolean isSuccess) {
    }

    @Override
    public void onFailure(boolean isFailure) {
    }
}
