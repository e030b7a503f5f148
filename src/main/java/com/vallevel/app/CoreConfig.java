package com.vallevel.app;

/**
 * Logging switches of the contacts SDK. "a" is the SDK's log tag.
 */
public final class CoreConfig {

    public static final String TAG = "ContactsSdk";
    public static final String a = TAG;

    public static boolean DEBUG = false;
    /** Traces of provider queries and HTTP packets. */
    public static boolean b = false;

    private CoreConfig() {
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void setLogHttpPackets(boolean enabled) {
        b = enabled;
    }

    /** Same as setDebug, for the service side. */
    public static void a(boolean debug) {
        setDebug(debug);
    }

    /** Same as setLogHttpPackets, for the service side. */
    public static void b(boolean enabled) {
        setLogHttpPackets(enabled);
    }
}
