/*
 * Creates an ErrorDisplayer for a given activity from the shared log and dialog factory, and looks
 * up error text in "code:text" strings.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.app.Activity;

import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ErrorDisplayFactoryImpl implements ErrorDisplayFactory {
    private final Log log;
    private final DialogFactory dialogFactory;

    @Inject
    public ErrorDisplayFactoryImpl(Log log, DialogFactory dialogFactory) {
        this.log = log;
        this.dialogFactory = dialogFactory;
    }

    @Override
    public ErrorDisplayer newErrorDisplayer(Activity activity) {
        return new ErrorDisplayer(log, dialogFactory, activity);
    }

    @Override
    public String getError(String defaultError, int errorCode, String[] translations) {
        // The colon keeps the prefix match exact: for code 5 the key "5:" matches "5:Timeout" but
        // not "50:Busy". The first match wins, and only the text after the key is returned.
        String key = errorCode + ":";
        if (translations != null) {
            for (String translation : translations) {
                if (translation.startsWith(key)) {
                    return translation.substring(key.length());
                }
            }
        }
        return defaultError;
    }
}
