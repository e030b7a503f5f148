package com.bridato.syncdrive.android.model.application;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.minonia.storage.preferences.PreferencesEndPoint;

/**
 * Records a crash before the platform's handler ends the process: the application state becomes
 * CRASHED (so the next start knows), the preferences keep a crash flag, and the error listener
 * hears the message.
 */
public class ApplicationUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    static final String KEY_CRASHED = "application_crashed";

    private final Thread.UncaughtExceptionHandler previous;
    private final ErrorListener errorListener;
    private final PreferencesEndPoint preferences;
    private final ApiConfigManager apiConfigManager;

    public ApplicationUncaughtExceptionHandler(Thread.UncaughtExceptionHandler previous, ErrorListener errorListener,
                                               PreferencesEndPoint preferences, ApiConfigManager apiConfigManager) {
        this.previous = previous;
        this.errorListener = errorListener;
        this.preferences = preferences;
        this.apiConfigManager = apiConfigManager;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            apiConfigManager.saveApplicationState(ApplicationState.CRASHED);
            preferences.put(KEY_CRASHED, true);
            errorListener.onError(String.valueOf(throwable));
        } finally {
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }
}
