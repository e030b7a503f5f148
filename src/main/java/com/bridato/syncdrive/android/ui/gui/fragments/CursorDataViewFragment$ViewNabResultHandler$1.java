/*
 * Posted from the address book result handler so that the error dialog for a failed call is built
 * on the UI thread rather than on the callback's thread.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.nab.exceptions.NabException;

/**
 * Shows a failed address book call's error on the UI thread.
 */
class CursorDataViewFragment$ViewNabResultHandler$1 implements Runnable {
    final CursorDataViewFragment$ViewNabResultHandler handler;
    final NabException exception;

    CursorDataViewFragment$ViewNabResultHandler$1(CursorDataViewFragment$ViewNabResultHandler viewNabResultHandler, NabException nabException) {
        this.handler = viewNabResultHandler;
        this.exception = nabException;
    }

    @Override
    public void run() {
        // The exception captured when this runnable was posted is shown through the handler's
        // error displayer.
        handler.errorDisplayer.showErrorDialog(exception);
    }
}
