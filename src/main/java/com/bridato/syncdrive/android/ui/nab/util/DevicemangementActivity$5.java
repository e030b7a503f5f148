/*
 * Holds the activity and the exception so that, when run, the exception goes to the activity's
 * errorDisplayer, which shows it as an error dialog.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import com.bridato.syncdrive.android.model.nab.exceptions.NabException;

/**
 * Shows a failed device request's error on the UI thread.
 */
class DevicemangementActivity$5 implements Runnable {

    final DevicemangementActivity activity;
    final NabException exception;

    DevicemangementActivity$5(DevicemangementActivity devicemangementactivity, NabException nabexception) {
        activity = devicemangementactivity;
        exception = nabexception;
    }

    @Override
    public void run() {
        activity.errorDisplayer.showErrorDialog(exception);
    }
}
