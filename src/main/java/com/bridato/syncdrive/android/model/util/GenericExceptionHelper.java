package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.minonia.util.Log;

import java.util.Collections;

/** Logs the failures the app handles, and reports them to the analytics service where one is set. */
public class GenericExceptionHelper {
    private static InstrumentationManager instrumentationManager;

    public static void logException(Log log, Exception exception) {
        handleException(log, exception);
    }
    public static void logError(Object log, Object source) {
        handleException(log instanceof Log ? (Log) log : null, source);
    }
    /** Logs a failure; a caller without an exception names itself as the source. */
    public static void handleException(Log log, Object exceptionOrSource) {
        if (log != null) {
            log.e("GenericExceptionHelper", "handled: %s", exceptionOrSource);
        }
    }
    public static void report(Log log, Exception exception) {
        handleException(log, exception);
        InstrumentationManager manager = instrumentationManager;
        if (manager != null) {
            manager.logEvent("Exception", Collections.singletonMap("message", String.valueOf(exception.getMessage())));
        }
    }
    /** Reports the component the failure happened in. */
    public static void reportContext(Log log, Context context) {
        report(log, new Exception("in " + context.getClass().getName()));
    }
    public static void setInstrumentationManager(InstrumentationManager manager) {
        instrumentationManager = manager;
    }
}
