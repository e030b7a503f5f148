package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.minonia.util.Log;

import java.util.Collections;

/** Logs the failures the app handles, and reports them to the analytics service where one is set. */
public class GenericExceptionHelper {
    private static InstrumentationManager instrumentationManager;

    public static void logException(Log arg0, Exception arg1) {
        handleException(arg0, arg1);
    }
    public static void logError(Object arg0, Object arg1) {
        handleException(arg0 instanceof Log ? (Log) arg0 : null, arg1);
    }
    /** Logs a failure; a caller without an exception names itself as the source. */
    public static void handleException(Log log, Object exceptionOrSource) {
        if (log != null) {
            log.e("GenericExceptionHelper", "handled: %s", exceptionOrSource);
        }
    }
    public static void report(Log arg0, Exception arg1) {
        handleException(arg0, arg1);
        InstrumentationManager manager = instrumentationManager;
        if (manager != null) {
            manager.logEvent("Exception", Collections.singletonMap("message", String.valueOf(arg1.getMessage())));
        }
    }
    /** Reports the component the failure happened in. */
    public static void reportContext(Log arg0, Context arg1) {
        report(arg0, new Exception("in " + arg1.getClass().getName()));
    }
    public static void setInstrumentationManager(InstrumentationManager arg0) {
        instrumentationManager = arg0;
    }
}
