package com.vallevel.tools.systrace;

import android.util.Log;

import com.vallevel.app.CoreConfig;

/**
 * Traces provider queries when the SDK logs are on.
 */
public final class SqlTools {

    private SqlTools() {
    }

    public static void traceQuery(String tag, String query, String caller) {
        if (CoreConfig.DEBUG) {
            Log.d(tag, query + " (" + caller + ")");
        }
    }
}
