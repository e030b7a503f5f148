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

    private String appKey;
    private final java.util.List<String> recordedKeys = new java.util.ArrayList<String>();

    public synchronized void init(android.content.Context context, String appKey) {
        this.appKey = appKey;
    }

    public synchronized void recordEvent(String key, java.util.Map<String, String> segmentation, int count) {
        if (appKey != null) {
            recordedKeys.add(key);
        }
    }
}
