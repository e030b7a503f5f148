package com.bridato.syncdrive.android.ui.nab.util;

import android.app.Activity;

/**
 * Makes the ErrorDisplayer a screen shows its NAB errors with, and translates an error code into
 * a short message.
 */
public interface ErrorDisplayFactory {

    ErrorDisplayer newErrorDisplayer(Activity activity);

    /**
     * Returns the text that translations gives for errorCode (items of the form "code:text"), or
     * defaultError when none does.
     */
    String getError(String defaultError, int errorCode, String[] translations);
}
