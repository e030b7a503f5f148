/*
 * Installs a process-wide uncaught exception handler. It saves the text of the most recent
 * uncaught exception in preferences under the key uncaught_exception, then passes the exception on
 * to whatever handler was the default before. register() must be called for any of this to take
 * effect, and the previous default is captured at that moment.
 */
package com.bridato.syncdrive.android.model.application;

import android.text.TextUtils;

import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Registers a default exception handler that stores a string representing the last uncaught exception.
 */
@Singleton
public class UncaughtExceptionHelper {
    final PreferencesEndPoint preferencesEndPoint;
    private final Log log;

    @Inject
    public UncaughtExceptionHelper(Log log, PreferencesEndPoint preferencesEndPoint) {
        this.log = log;
        this.preferencesEndPoint = preferencesEndPoint;
    }

    public final void register() {
        // The ExceptionHandler constructor reads the current default before this call replaces it;
        // that saved handler is what the exception is forwarded to afterwards.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
    }

    /**
     * Holds the helper, for its preferences store, and the default handler that was active when
     * this object was built.
     */
    static class ExceptionHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler defaultHandler;
        final UncaughtExceptionHelper uncaughtExceptionHelper;

        /**
         * Stores the original default exception handler.
         */
        public ExceptionHandler(UncaughtExceptionHelper aHelper) {
            uncaughtExceptionHelper = aHelper;
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        @Override
        public void uncaughtException(Thread thread, Throwable exception) {
            String lastExceptionString;

            // Remove this as default exception handler before processing the caught exception.
            thread.setUncaughtExceptionHandler(null);
            Thread.setDefaultUncaughtExceptionHandler(null);

            // A null throwable is recorded as the literal text "null", so a value is still written
            // for it.
            lastExceptionString = (exception == null) ? "null" : exception.toString();

            if (TextUtils.isEmpty(lastExceptionString)) {
                uncaughtExceptionHelper.preferencesEndPoint.remove("uncaught_exception");
            } else {
                uncaughtExceptionHelper.preferencesEndPoint.putString("uncaught_exception", lastExceptionString);
            }
            // Puts this handler back as the default after the write, so later uncaught exceptions
            // on other threads are recorded too.
            Thread.setDefaultUncaughtExceptionHandler(this);

            // Continue toward the original default exception handler.
            defaultHandler.uncaughtException(thread, exception);
        }
    }

}
