package com.vallevel.app;

/**
 * Logging switches of the contacts SDK.
 */
public final class CoreConfig {

    public static final String TAG = "ContactsSdk";

    public static boolean DEBUG = false;
    /** Traces of provider queries and HTTP packets. */
    public static boolean LOG_HTTP_PACKETS = false;

    private CoreConfig() {
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void setLogHttpPackets(boolean enabled) {
        LOG_HTTP_PACKETS = enabled;
    }
}
