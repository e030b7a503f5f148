/*
 * Stand-in for Countly's old Android API (ly.count.android.api, not served by any registry): the
 * shared instance and its logging switch. Nothing is sent anywhere.
 */
package ly.count.android.api;

public class Countly {

    private static final Countly SHARED = new Countly();

    private boolean loggingEnabled;

    public static Countly sharedInstance() {
        return SHARED;
    }

    public synchronized void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }
}
