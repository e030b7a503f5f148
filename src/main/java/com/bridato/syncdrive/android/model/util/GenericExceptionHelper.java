package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.minonia.util.Log;

public class GenericExceptionHelper {
    public static void logException(Log arg0, Exception arg1) {
        
    }
    public static void logError(Object arg0, Object arg1) {
        
    }
    /** Logs a failure; a caller without an exception names itself as the source. */
    public static void handleException(Log log, Object exceptionOrSource) {
        if (log != null) {
            log.e("GenericExceptionHelper", "handled: %s", exceptionOrSource);
        }
    }
    public static void report(Log arg0, Exception arg1) {
        
    }
    public static void reportContext(Log arg0, Context arg1) {
        
    }
    public static void setInstrumentationManager(InstrumentationManager arg0) {
        
    }
}
