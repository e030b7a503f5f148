package com.vallevel.tools;

import android.util.Log;

import com.vallevel.app.CoreConfig;

/**
 * Debug check run when the SDK service starts: logs whether the SDK classes kept their names.
 */
public final class CheckObfuscation {

    private CheckObfuscation() {
    }

    public static void logNames() {
        Log.d(CoreConfig.TAG, "SDK classes " + (CheckObfuscation.class.getName().endsWith(".CheckObfuscation")
                ? "keep their names" : "are renamed"));
    }
}
