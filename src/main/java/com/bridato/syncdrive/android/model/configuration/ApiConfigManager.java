/*
 * Resolves every value through one chain: raw, then the typed readers, which turn a missing or
 * unparsable value into the type's default. Writes go through put, which applies asynchronously;
 * setOpCo and applyServedConfig commit instead. Writing null removes the key, so the shipped
 * default shows again. Alongside the values it keeps in-memory state: whether an operator is
 * configured, the application state, the current activity, change listeners fed by
 * notifyConfigChanged, and a static carrier list shared by every instance. loadDefaults also
 * refreshes the two static flags read by useExactAlarms and isContentSyncEnabled.
 */
package com.bridato.syncdrive.android.model.configuration;

import com.bridato.syncdrive.android.model.ModelException;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.bridato.syncdrive.android.model.R;
import com.minonia.configs.carrier.CarrierDetails;
import com.minonia.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * The app's configuration. Each value has a key (the accessor's name less get/set/is, e.g.
 * getBaseUrl reads "baseUrl"). A value comes from what was set at run time (kept in the
 * "api_config" preferences), else from the defaults in res/raw/api_config.properties, else from
 * the type's default: an empty text, 0, or for flags ending in Enabled or Supported, true.
 */
@Singleton
public class ApiConfigManager {

    /** Told when the configuration changes. */
    public interface ApiConfigManagerChangeListener {
        /**
         * Runs synchronously on the thread that calls notifyConfigChanged, after configChangedType
         * already holds the same value, so getConfigChangedType inside the callback returns it.
         */
        void onConfigChanged(ApiConfigUpdater.ConfigChangedType configChangedType);
    }

    /**
     * Preference file holding every run-time value; resetConfiguration clears all of it at once,
     * including applicationState, opCo and the lastConfigurationPerformed marker.
     */
    private static final String PREFS_NAME = "api_config";
    /**
     * Static and volatile so the static helpers can read them without an instance; each
     * loadDefaults of any instance overwrites both, so the last one loaded wins.
     */
    private static volatile boolean exactAlarms;
    /**
     * Starts true before any load; after loadDefaults it follows the contentSyncEnabled value,
     * which also reads true when absent because the key ends in Enabled.
     */
    private static volatile boolean contentSyncEnabled = true;

    private final Context context;
    private final Log log;
    /**
     * A Provider, resolved only in initConfiguration, so building this singleton does not build
     * the updater.
     */
    private final Provider<ApiConfigUpdater> apiConfigUpdaterProvider;
    /**
     * Shipped defaults; cleared and refilled on each loadDefaults, and left empty when the
     * resource cannot be read.
     */
    private final Properties defaults = new Properties();
    private final SharedPreferences preferences;
    private final List<ApiConfigManagerChangeListener> changeListeners = new ArrayList<ApiConfigManagerChangeListener>();
    /** The carriers of the downloaded SNC configuration, shared like the settings file by every instance. */
    private static final List<CarrierDetails> carriers = new java.util.concurrent.CopyOnWriteArrayList<CarrierDetails>();
    /**
     * In memory only and STARTING for each new instance; saveApplicationState also writes it to
     * preferences, but nothing in this class reads that copy back.
     */
    private ApplicationState applicationState = ApplicationState.STARTING;
    /**
     * Null until init or notifyConfigChanged sets it.
     */
    private ApiConfigUpdater.ConfigChangedType configChangedType;
    /**
     * Strong reference to the last activity passed to setActivity or onActivityResumed; it stays
     * until another activity replaces it.
     */
    private Activity currentActivity;
    /**
     * Turned on by sign-in success or a non-empty marker, turned off by reset,
     * setLastConfigurationPerformed with an empty value, or a missing handset configuration;
     * isConfigured also checks the stored marker, so clearing this alone may leave the app
     * configured.
     */
    private boolean configured;
    /**
     * Guards initConfiguration so the updater gets one forwarding listener per instance however
     * often it runs.
     */
    private boolean updaterListening;

    public boolean apiEnabled = true;

    @Inject
    public ApiConfigManager(Context context, Log log, Provider<ApiConfigUpdater> apiConfigUpdaterProvider) {
        this.context = context;
        this.log = log;
        this.apiConfigUpdaterProvider = apiConfigUpdaterProvider;
        // Opened before loadDefaults because loadDefaults already reads the two static flags
        // through raw, which needs the preferences.
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        loadDefaults();
    }

    private void loadDefaults() {
        // Clearing first means a failed read leaves no stale defaults: every key then falls back
        // to the preferences or the type default.
        defaults.clear();
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(R.raw.api_config);
            // Properties.load reads key=value lines as ISO 8859-1; keys must match the accessor
            // keys exactly, case included.
            defaults.load(in);
        } catch (Exception e) {
            // Any failure, including a missing resource, is logged rather than thrown, so
            // construction goes on with empty defaults.
            log.e("ApiConfigManager", "cannot read the default configuration: %s", e.getMessage());
        } finally {
            // Closed only if opening succeeded; a failing close is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Read after the load so each flag sees a run-time value first and the fresh default
        // second; with neither, exactAlarms is false and contentSyncEnabled true.
        exactAlarms = getBoolean("exactAlarms");
        contentSyncEnabled = getBoolean("contentSyncEnabled");
    }

    private String raw(String key) {
        // Every writer in this class stores strings, so this finds either a string or null, and
        // null means the key is not in the preferences.
        String value = preferences.getString(key, null);
        // The run-time value wins: a stored "" hides a non-empty default, while a removed key lets
        // the default show again.
        return value != null ? value : defaults.getProperty(key);
    }

    private void put(String key, Object value) {
        // A null value removes the key, since SharedPreferences treats putString(key, null) as
        // remove; other values are stored as their String.valueOf text, so setPaused(true) stores
        // "true" and setLastHttpStatus(404) stores "404". apply changes the in-memory value at
        // once and writes to disk in the background.
        preferences.edit().putString(key, value == null ? null : String.valueOf(value)).apply();
    }

    String getString(String key) {
        String value = raw(key);
        // Missing in both sources gives "" rather than null, so callers of the string accessors
        // get no null, but also cannot tell an absent key from an empty one.
        return value == null ? "" : value;
    }

    int getInt(String key) {
        try {
            // A missing key makes raw return null and trim throw, which the catch turns into 0, as
            // with unparsable text: " 42 " reads 42, while "4k" or "3000000000" (beyond int range)
            // read 0.
            return Integer.parseInt(raw(key).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    long getLong(String key) {
        try {
            // Same rules as getInt over the long range: "3000000000" reads 3000000000, while "1e3"
            // reads 0.
            return Long.parseLong(raw(key).trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    float getFloat(String key) {
        try {
            // Float.parseFloat accepts forms such as "0.25", "1e-2" and "15" (15.0); anything
            // else, or a missing key, reads 0.
            return Float.parseFloat(raw(key).trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    boolean getBoolean(String key) {
        String value = raw(key);
        if (value == null) {
            // Absent flags default by key name: "documentsEnabled" and "contactsSyncSupported"
            // read true, while "uploadDisabled" or "requiresPermissionCheck" read false.
            return key.endsWith("Enabled") || key.endsWith("Supported");
        }
        // A value that is present but empty or not "true" in any case reads false, so a stored ""
        // switches off even an Enabled flag; "TRUE" reads true, "yes" reads false.
        return Boolean.parseBoolean(value.trim());
    }

    List<String> getList(String key) {
        String value = raw(key);
        List<String> list = new ArrayList<String>();
        // Null and "" both give an empty list rather than null.
        if (!TextUtils.isEmpty(value)) {
            // Splits on every comma and drops pieces that are blank after trimming: "a, ,b," gives
            // [a, b].
            for (String item : value.split(",")) {
                if (!item.trim().isEmpty()) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }

    // Life cycle and configuration state.

    public void init() {
        // Rereads the defaults, which also refreshes the static alarm and content-sync flags, but
        // unlike reload it notifies no listener.
        loadDefaults();
        // The client's configuration is in: the types it names (documents, songs) can be read.
        if (configChangedType == null) {
            configChangedType = ApiConfigUpdater.ConfigChangedType.CLIENT;
        }
    }

    public void initOnLaunch() {
        // Only the in-memory state is reset; an applicationState name stored by
        // saveApplicationState stays in preferences.
        applicationState = ApplicationState.STARTING;
    }

    public void initConfiguration() {
        // Fetched on every call, so the provider may hand out the same or a new updater; the
        // listener below is registered only on the first one this instance sees.
        ApiConfigUpdater updater = apiConfigUpdaterProvider.get();
        if (!updaterListening) {
            updaterListening = true;
            // Forwards each updater change into notifyConfigChanged, so this class's own listeners
            // hear updater changes too.
            updater.addConfigChangeListener(new ApiConfigUpdater.SncConfigurationChangeListener() {
                @Override
                public void onConfigurationChanged(ApiConfigUpdater.ConfigChangedType configChangedType) {
                    notifyConfigChanged(configChangedType);
                }
            });
        }
        // A carrier cached from an earlier download joins the shared list, replacing any entry
        // with the same opco.
        CarrierDetails cached = updater.getCachedCarrierDetails();
        if (cached != null) {
            setCarrierDetails(cached);
        }
        // Can only turn configured on; a value that is already true stays true even when the
        // stored marker is empty.
        configured = configured || !TextUtils.isEmpty(getCurrentConfiguration());
    }

    public void reload() {
        // Unlike init, reports CLIENT to every listener after rereading the defaults, and
        // overwrites configChangedType even when it was already set.
        loadDefaults();
        notifyConfigChanged(ApiConfigUpdater.ConfigChangedType.CLIENT);
    }

    public void reloadConfiguration() {
        // Same as reload.
        reload();
    }

    public void resetConfiguration() {
        // Clears every run-time value at once, so afterwards each key reads only from the shipped
        // defaults.
        preferences.edit().clear().apply();
        // The carrier list is static, so this empties it for every other instance as well.
        carriers.clear();
        configured = false;
        // Reloaded after the clear, so the static flags now come from the defaults alone; no
        // listener is notified.
        loadDefaults();
    }

    public void ensureConfigured() {
        if (!isConfigured()) {
            // Writes defaultOpCo into opCo but does not set configured, so isConfigured stays
            // false until sign-in succeeds or a marker is stored; each later call rewrites opCo
            // again.
            applyDefaultOpCo();
        }
    }

    /** True once a configuration was performed for a signed-in opco (see onAuthSuccess). */
    public boolean isConfigured() {
        // The marker may come from the preferences or from the shipped defaults, since getString
        // reads both.
        return configured || !TextUtils.isEmpty(getCurrentConfiguration());
    }

    public boolean isConfigReady() throws ModelException {
        // getCarrierDetails falls back to the first carrier, so this is true whenever configured
        // and at least one carrier is known, even if none matches opCo.
        return isConfigured() && getCarrierDetails() != null;
    }

    public String getCurrentConfiguration() {
        return getString("lastConfigurationPerformed");
    }

    public void setLastConfigurationPerformed(String value) {
        // A null value removes the key and sets configured to false; an empty text is stored and
        // also sets it to false.
        put("lastConfigurationPerformed", value);
        configured = !TextUtils.isEmpty(value);
    }

    public void onApplicationStarted() {
        // Changes only the in-memory state; nothing is persisted.
        applicationState = ApplicationState.RUNNING;
    }

    public void onHandsetConfigMissing() {
        log.w("ApiConfigManager", "no handset configuration; the defaults stay in force");
        // Clears only the field: a stored non-empty lastConfigurationPerformed still makes
        // isConfigured return true.
        configured = false;
    }

    public void onRepositoriesLoaded() {
        // Stored as the text "true" under repositoriesLoaded.
        put("repositoriesLoaded", true);
    }

    public void prepareForAuth() {
        // Same as ensureConfigured: opCo falls back to defaultOpCo when no configuration is known
        // yet.
        ensureConfigured();
    }

    public void onAuthSuccess() {
        // Set before the marker is written, so isConfigured is true at once, even when opCo is
        // empty and the stored marker therefore empty.
        configured = true;
        // The marker names the configured operator: with opCo "abc", lastConfigurationPerformed
        // becomes "abc" and getCurrentConfiguration returns it.
        put("lastConfigurationPerformed", getOpCo());
    }

    // Operator (OpCo) and carrier.

    public String getOpCo() {
        return getString("opCo");
    }

    public String getOpco() {
        // Same as getOpCo, with the other casing; both read the opCo key.
        return getOpCo();
    }

    public String getDefaultOpCo() {
        return getString("defaultOpCo");
    }

    public void applyDefaultOpCo() {
        // An empty defaultOpCo stores "" in opCo, which then hides any opCo from the shipped
        // defaults until setOpCo or a reset.
        put("opCo", getDefaultOpCo());
    }

    /** The carrier the user signs in with: its configuration is the one the app runs on. */
    public void setOpCo(String opCo) {
        // Writes all three keys in one edit and commits, so they are on disk when this returns,
        // unlike put's apply; a null opCo removes all three. getSelectedOpco and
        // getLastSelectedOpco read back what this writes.
        preferences.edit().putString("opCo", opCo).putString("selectedOpco", opCo).putString("lastSelectedOpco", opCo).commit();
    }

    /** Takes the values of a served configuration document (its elements' texts, by name) over the shipped ones. */
    public void applyServedConfig(String path) {
        // One editor gathers every value so that they land in a single commit.
        SharedPreferences.Editor editor = preferences.edit();
        // A missing or unreadable file is caught below; the empty editor is then committed and
        // nothing changes.
        try (InputStream in = new java.io.FileInputStream(path)) {
            org.xmlpull.v1.XmlPullParser parser = android.util.Xml.newPullParser();
            parser.setInput(in, null);
            // Name of the element whose text may follow; any other event resets it, so only text
            // directly inside an element counts.
            String name = null;
            for (int event = parser.next(); event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == org.xmlpull.v1.XmlPullParser.START_TAG) {
                    // For <baseUrl> the key becomes "baseUrl"; attributes are ignored, and the
                    // element name must match an accessor key exactly to be read back.
                    name = parser.getName();
                } else if (event == org.xmlpull.v1.XmlPullParser.TEXT && name != null && !parser.isWhitespace()) {
                    // Example: <maxRetries> 3 </maxRetries> stores "3" under maxRetries, which
                    // getMaxRetries later reads as 3; the value overrides any earlier run-time
                    // value or shipped default for that key.
                    editor.putString(name, parser.getText().trim());
                } else {
                    // End tags, whitespace between elements and other events end the current name,
                    // so a <config> holding only child elements stores nothing under config.
                    name = null;
                }
            }
        } catch (Exception e) {
            // A parse error mid-document is logged, but the values gathered before it are still
            // committed below.
            log.e("ApiConfigManager", "cannot read the served configuration: %s", e.getMessage());
        }
        // Committed outside the try, so partial results persist; loadDefaults is not called, so
        // the static alarm and content-sync flags keep their earlier values.
        editor.commit();
    }

    public void setCarrierDetails(CarrierDetails carrierDetails) {
        // Walks backwards so that removing index i does not shift entries still to be visited; the
        // match is exact and null-safe, so "abc" and "ABC" are both kept.
        for (int i = carriers.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(carriers.get(i).getOpco(), carrierDetails.getOpco())) {
                carriers.remove(i);
            }
        }
        // The newest details go to the end: with [A, B] and a new A', the list becomes [B, A'].
        carriers.add(carrierDetails);
    }

    public CarrierDetails getCarrierDetails() {
        CarrierDetails details = getCarrierDetails(getOpCo());
        // Example: with carriers [A, B], opCo "b" finds B case-insensitively, while opCo "" or "z"
        // falls back to A; with no carriers the result is null.
        return details != null || carriers.isEmpty() ? details : carriers.get(0);
    }

    public CarrierDetails getCarrierDetails(String opco) {
        for (CarrierDetails details : carriers) {
            // A case-insensitive match on opco; a null opco matches nothing, and when two entries
            // differ only in case, the first one in the list is returned.
            if (opco != null && opco.equalsIgnoreCase(details.getOpco())) {
                return details;
            }
        }
        return null;
    }

    /** The carriers of the downloaded configuration; null when none was downloaded. */
    public List<CarrierDetails> getCarrierDetailsList() {
        // A copy, so a caller that changes it leaves the shared list alone.
        return carriers.isEmpty() ? null : new ArrayList<CarrierDetails>(carriers);
    }

    public List<String> getCarriers() {
        List<String> names = new ArrayList<String>();
        for (CarrierDetails details : carriers) {
            // Names come in list order, where setCarrierDetails moves a replaced carrier to the
            // end; the result is an empty list, not null, when there are no carriers.
            names.add(details.getOpco());
        }
        return names;
    }

    public String getAtpUrl(boolean global) {
        // true reads globalAtpUrl and false reads atpUrl; each is "" when unset.
        return getString(global ? "globalAtpUrl" : "atpUrl");
    }

    public String getThumbnailRecipe() {
        return getString("thumbnailRecipe");
    }

    public Float getBatteryLevel() {
        // Boxed from getFloat, so it is never null: a missing value reads 0.0.
        return getFloat("batteryLevel");
    }

    // Change listeners.

    public void addChangeListener(ApiConfigManagerChangeListener listener) {
        // Guarded by the list's own lock, the same lock notifyConfigChanged takes to copy the
        // list.
        synchronized (changeListeners) {
            // A listener already present by equals is not added twice, so it hears each change
            // once.
            if (!changeListeners.contains(listener)) {
                changeListeners.add(listener);
            }
        }
    }

    public void notifyConfigChanged(ApiConfigUpdater.ConfigChangedType type) {
        // Recorded before any listener runs, so a listener that calls getConfigChangedType sees
        // the new type.
        configChangedType = type;
        List<ApiConfigManagerChangeListener> copy;
        synchronized (changeListeners) {
            // Listeners are called on a copy, outside the lock, so one may add listeners during
            // its callback without a ConcurrentModificationException; listeners added then hear
            // only later changes.
            copy = new ArrayList<ApiConfigManagerChangeListener>(changeListeners);
        }
        for (ApiConfigManagerChangeListener listener : copy) {
            // Called in order of registration; an exception from one listener stops the rest and
            // reaches the caller.
            listener.onConfigChanged(type);
        }
    }

    public ApiConfigUpdater.ConfigChangedType getConfigChangedType() {
        return configChangedType;
    }

    // Application state and activities.

    public ApplicationState getApplicationState() {
        return applicationState;
    }

    public void setApplicationState(ApplicationState state) {
        // Memory only; saveApplicationState is the variant that also persists the name.
        applicationState = state;
    }

    public void updateApplicationState(ApplicationState state) {
        // Same as setApplicationState.
        applicationState = state;
    }

    public void saveApplicationState(ApplicationState state) {
        applicationState = state;
        // Persisted as the enum's name, for example CRASHED, under applicationState; put uses
        // apply, so the write to disk is asynchronous.
        put("applicationState", state.name());
    }

    public void setActivity(Activity activity) {
        currentActivity = activity;
    }

    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public AndroidVersion getAndroidVersion() {
        // The same constant on every device.
        return AndroidVersion.AFTER_2_0_VERSION;
    }

    // Helpers that depend on no instance state.

    public static boolean useExactAlarms() {
        // Reflects the last loadDefaults run by any instance; false until one has run.
        return exactAlarms;
    }

    public static boolean isContentSyncEnabled() {
        // True until the first loadDefaults, then whatever that load read.
        return contentSyncEnabled;
    }

    /** A one-way hash of the subscriber id, so that a SIM change can be seen without keeping the IMSI. */
    public static String hashImsi(String imsi) {
        if (imsi == null) {
            return null;
        }
        try {
            // SHA-256 of the UTF-8 bytes gives 32 bytes, printed below as 64 lowercase hex digits.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(imsi.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // "%02x" pads each byte to two digits, and a negative byte such as -1 prints as ff
                // because the formatter adds 256 to negative byte values.
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // If the digest or the encoding fails, the result is the decimal String.hashCode
            // instead of hex.
            return String.valueOf(imsi.hashCode());
        }
    }

    /** The title to show for an item: its name without the extension, for music and movies. */
    public static String formatTitle(String title, String itemType) {
        if (title == null) {
            return "";
        }
        // Only the last dot counts: for a SONG, "a.b.mp3" becomes "a.b".
        int dot = title.lastIndexOf('.');
        // dot > 0 keeps a name that starts with its only dot, such as ".mp3", whole; other item
        // types, such as pictures, keep their extension.
        if (dot > 0 && ("MOVIE".equals(itemType) || "SONG".equals(itemType) || "VIDEO".equals(itemType))) {
            return title.substring(0, dot);
        }
        return title;
    }

    /** The title with its file extension; an empty text for none. */
    public static String getFileNameWithExtension(String title, String mediaType) {
        // The result depends only on title: the title as given, or "" for null.
        return title == null ? "" : title;
    }

    /** The downloaded SNC configuration, as text; empty until one was applied. */
    public String getSncConfig() {
        return getString("sncConfig");
    }

    /** The storage configuration (where the app keeps its files) that the storage layer reads. */
    public String getStorageConfig() {
        return getString("storageConfig");
    }

    /** True when the date is set and not in the future. */
    public boolean checkDate(Date date) {
        // Rejects null, the epoch itself or any earlier time (0 or less), and any time later than
        // the device clock at the moment of the call.
        return date != null && date.getTime() > 0 && date.getTime() <= System.currentTimeMillis();
    }

    public String getMimeType(String fileName, Uri uri) {
        // The explicit name wins; the URI's last path segment is used only when fileName is null.
        String name = fileName != null ? fileName : (uri != null ? uri.getLastPathSegment() : null);
        // Takes the text after the last dot: "Photo.JPG" gives "JPG", while "notes" and "a." give
        // "".
        String extension = name == null || name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
        // Lowercased before the lookup, since the platform map is keyed by lowercase extensions:
        // "JPG" finds image/jpeg.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        // Unknown or missing extensions fall back to the generic binary type.
        return type != null ? type : "application/octet-stream";
    }

    /** Gives a downloaded file the extension that its mime type calls for, when it has none. */
    public static String adjustFileName(String fileName, String mimeType) {
        // A dot after the last slash means the name already has an extension, so "/dl/a.txt" is
        // returned as is, while "/dl.d/file" (dot before the slash) and "file" get one; a null
        // name or type returns the name unchanged.
        if (fileName == null || mimeType == null || fileName.lastIndexOf('.') > fileName.lastIndexOf('/')) {
            return fileName;
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        // Example: "/dl/file" with image/png becomes "/dl/file.png"; a type the platform map does
        // not know leaves the name unchanged.
        return TextUtils.isEmpty(extension) ? fileName : fileName + "." + extension;
    }

    // Values, each read and written under its key.

    public String getAcceptHeader() {
        // Each accessor below reads one key through the typed readers, so a missing string is "",
        // a missing number is 0, and a missing flag is true only when its key ends in Enabled or
        // Supported.
        return getString("acceptHeader");
    }

    public String getAcceptHeaderName() {
        // acceptHeaderName, acceptHeaderValue and acceptHeader are three separate keys; setting
        // one leaves the others untouched.
        return getString("acceptHeaderName");
    }

    public String getAcceptHeaderValue() {
        return getString("acceptHeaderValue");
    }

    public String getAccountPath() {
        return getString("accountPath");
    }

    public int getAlbumThumbnailSize() {
        // 0 when unset or not a whole number, such as "96px".
        return getInt("albumThumbnailSize");
    }

    public int getAlternativeStreamRel() {
        return getInt("alternativeStreamRel");
    }

    public String getAnalyticsAppId() {
        return getString("analyticsAppId");
    }

    public String getAnalyticsAppKey() {
        return getString("analyticsAppKey");
    }

    public int getAnalyticsPeriodicSendInterval() {
        return getInt("analyticsPeriodicSendInterval");
    }

    public String getAnalyticsProvider() {
        return getString("analyticsProvider");
    }

    public String getAnalyticsUrl() {
        return getString("analyticsUrl");
    }

    public String getAppMandatoryVersion() {
        return getString("appMandatoryVersion");
    }

    public String getAppOptionalVersion() {
        return getString("appOptionalVersion");
    }

    public String getAppStorageFolder() {
        return getString("appStorageFolder");
    }

    public String getAppUpgradeUrl() {
        return getString("appUpgradeUrl");
    }

    public String getApplicationId() {
        return getString("applicationId");
    }

    public String getApplicationName() {
        return getString("applicationName");
    }

    public String getAudioExtensions() {
        return getString("audioExtensions");
    }

    public String getAudioRecipe() {
        return getString("audioRecipe");
    }

    public int getAuthClientId() {
        // Read as an int, so a client id containing letters, or one beyond int range, reads 0.
        return getInt("authClientId");
    }

    public String getAuthToken() {
        // Returns what setAuthToken last stored, or the shipped default when nothing is stored.
        return getString("authToken");
    }

    public long getAverageCallSize() {
        // The long readers parse digits only: "2048" reads 2048, while "2 KB" reads 0.
        return getLong("averageCallSize");
    }

    public long getAverageMmsSize() {
        return getLong("averageMmsSize");
    }

    public long getAverageSmsSize() {
        return getLong("averageSmsSize");
    }

    public int getBackupDontStartSecs() {
        return getInt("backupDontStartSecs");
    }

    public String getBaseUrl() {
        return getString("baseUrl");
    }

    public float getBatteryThreshold() {
        // Read as a float, so "0.15" reads 0.15; getLowBatteryThreshold and getMinBatteryLevel
        // read other keys, as ints.
        return getFloat("batteryThreshold");
    }

    public int getBufferSize() {
        return getInt("bufferSize");
    }

    public String getCacheDirName() {
        return getString("cacheDirName");
    }

    public int getCallDeletePageSize() {
        return getInt("callDeletePageSize");
    }

    public int getCallImportPageSize() {
        return getInt("callImportPageSize");
    }

    public String getChangePasswordUrl() {
        return getString("changePasswordUrl");
    }

    public String getClientPlatform() {
        return getString("clientPlatform");
    }

    public int getClientVersion() {
        return getInt("clientVersion");
    }

    public String getCloudShareServerUrl() {
        return getString("cloudShareServerUrl");
    }

    public int getConcurrentChunks() {
        // 0 when unset or unparsable.
        return getInt("concurrentChunks");
    }

    public long getConfirmAfterMobileUploadSizeKb() {
        return getLong("confirmAfterMobileUploadSizeKb");
    }

    public int getConnectionTimeout() {
        return getInt("connectionTimeout");
    }

    public String getContentTypeHeaderName() {
        return getString("contentTypeHeaderName");
    }

    public String getCountParam() {
        return getString("countParam");
    }

    public String getCountParamName() {
        return getString("countParamName");
    }

    public String getCsUrl() {
        return getString("csUrl");
    }

    public long getCsabImportPollingDelay() {
        return getLong("csabImportPollingDelay");
    }

    public int getCsabImportPollingLimit() {
        return getInt("csabImportPollingLimit");
    }

    public String getDataStorageMode() {
        return getString("dataStorageMode");
    }

    public String getDefaultRepoName() {
        // defaultRepoName and defaultRepositoryName are two separate keys; each reads only its own
        // value.
        return getString("defaultRepoName");
    }

    public String getDefaultRepositoryName() {
        // See getDefaultRepoName: this reads defaultRepositoryName alone.
        return getString("defaultRepositoryName");
    }

    public String getDefaultRetryAfter() {
        // Kept as text, not parsed here; "" when unset.
        return getString("defaultRetryAfter");
    }

    public String getDefaultStorageLocation() {
        return getString("defaultStorageLocation");
    }

    public String getDeviceDisplayName() {
        // Round trip with setDeviceDisplayName, which writes this same key.
        return getString("deviceDisplayName");
    }

    public String getDeviceFolderPath() {
        return getString("deviceFolderPath");
    }

    public String getDocumentExtensions() {
        return getString("documentExtensions");
    }

    public String getDocumentsPath() {
        return getString("documentsPath");
    }

    public String getDocumentsRestorePath() {
        return getString("documentsRestorePath");
    }

    public String getDownloadFolder() {
        return getString("downloadFolder");
    }

    public String getDownloadPath() {
        return getString("downloadPath");
    }

    public String getDvConfigurationPath() {
        return getString("dvConfigurationPath");
    }

    public String getDvContextPath() {
        return getString("dvContextPath");
    }

    public String getDvExtUrl() {
        return getString("dvExtUrl");
    }

    public String getDvFolderPath() {
        return getString("dvFolderPath");
    }

    public int getDvMediaType() {
        return getInt("dvMediaType");
    }

    public String getDvRepositoryPath() {
        return getString("dvRepositoryPath");
    }

    public String getDvServerUrl() {
        return getString("dvServerUrl");
    }

    public String getDvUrl() {
        return getString("dvUrl");
    }

    public String getDvUserPath() {
        return getString("dvUserPath");
    }

    public String getEncryptionKey() {
        return getString("encryptionKey");
    }

    public long getEstimatedDvDownloadRate() {
        return getLong("estimatedDvDownloadRate");
    }

    public long getEstimatedMmDownloadRate() {
        return getLong("estimatedMmDownloadRate");
    }

    public String getFieldParam() {
        return getString("fieldParam");
    }

    public String getFileContentPath() {
        return getString("fileContentPath");
    }

    public int getFileCreateSocketTimeoutSecs() {
        return getInt("fileCreateSocketTimeoutSecs");
    }

    public String getFilePath() {
        return getString("filePath");
    }

    public int getFileSizeThresholdKb() {
        return getInt("fileSizeThresholdKb");
    }

    public String getFilesPathSegment() {
        // Reads filePath, the same key as getFilePath.
        return getFilePath();
    }

    public String getFolderDateFormat() {
        return getString("folderDateFormat");
    }

    public String getFolderNamePattern() {
        return getString("folderNamePattern");
    }

    public String getGrantType() {
        return getString("grantType");
    }

    public String getHelpUrl() {
        return getString("helpUrl");
    }

    public int getHomeScreenFirstLimit() {
        return getInt("homeScreenFirstLimit");
    }

    public int getHomeScreenSecondLimit() {
        return getInt("homeScreenSecondLimit");
    }

    public int getHttpInitialRetryInterval() {
        return getInt("httpInitialRetryInterval");
    }

    public int getHttpMaxAttempt() {
        return getInt("httpMaxAttempt");
    }

    public long getInitialStorageSize() {
        return getLong("initialStorageSize");
    }

    public int getLargeFileThresholdKb() {
        return getInt("largeFileThresholdKb");
    }

    public String getLastSelectedOpco() {
        // setOpCo writes this key together with opCo and selectedOpco.
        return getString("lastSelectedOpco");
    }

    public String getLocalExcludePathsDocuments() {
        return getString("localExcludePathsDocuments");
    }

    public String getLocalExcludePathsMusic() {
        return getString("localExcludePathsMusic");
    }

    public String getLocalExcludePathsPictures() {
        return getString("localExcludePathsPictures");
    }

    public String getLocalExcludePathsVideos() {
        return getString("localExcludePathsVideos");
    }

    public String getLocalIncludePathsDocuments() {
        return getString("localIncludePathsDocuments");
    }

    public String getLocalIncludePathsMusic() {
        return getString("localIncludePathsMusic");
    }

    public String getLocalIncludePathsPictures() {
        return getString("localIncludePathsPictures");
    }

    public String getLocalIncludePathsVideos() {
        return getString("localIncludePathsVideos");
    }

    public int getLowBatteryThreshold() {
        return getInt("lowBatteryThreshold");
    }

    public int getMaxChunkSize() {
        // Nothing keeps minChunkSize at or below this value; each is read on its own and is 0 when
        // unset.
        return getInt("maxChunkSize");
    }

    public int getMaxDownloadSizeKb() {
        return getInt("maxDownloadSizeKb");
    }

    public int getMaxEmailSizeKb() {
        return getInt("maxEmailSizeKb");
    }

    public int getMaxFileSize() {
        // maxFileSize and maxFileSizeKb are separate keys, with no conversion between them.
        return getInt("maxFileSize");
    }

    public int getMaxFileSizeKb() {
        // Independent of getMaxFileSize; 0 when unset.
        return getInt("maxFileSizeKb");
    }

    public int getMaxRetries() {
        return getInt("maxRetries");
    }

    public int getMaxSongSize() {
        return getInt("maxSongSize");
    }

    public int getMaxTranscodeSizeKb() {
        return getInt("maxTranscodeSizeKb");
    }

    public int getMaxUploadSizeKb() {
        return getInt("maxUploadSizeKb");
    }

    public String getMediaUrl() {
        return getString("mediaUrl");
    }

    public long getMessageDelta() {
        return getLong("messageDelta");
    }

    public int getMessageListPageSize() {
        return getInt("messageListPageSize");
    }

    public int getMessagesBatchSize() {
        return getInt("messagesBatchSize");
    }

    public int getMessagesMaxAttempts() {
        return getInt("messagesMaxAttempts");
    }

    /** The message stores take this as the platform's API level: which provider columns they read and write. */
    public int getMessagesPort() {
        return Build.VERSION.SDK_INT;
    }

    public int getMessagesPriority() {
        return getInt("messagesPriority");
    }

    public int getMessagesRetryCount() {
        return getInt("messagesRetryCount");
    }

    public long getMessagesSessionTimeout() {
        return getLong("messagesSessionTimeout");
    }

    public int getMessagesThreadCount() {
        return getInt("messagesThreadCount");
    }

    public int getMessagesTimeout() {
        return getInt("messagesTimeout");
    }

    public int getMeterLowerPercent() {
        return getInt("meterLowerPercent");
    }

    public long getMeterThresholdBytes() {
        return getLong("meterThresholdBytes");
    }

    public int getMeterUpperPercent() {
        return getInt("meterUpperPercent");
    }

    public int getMinBatteryLevel() {
        return getInt("minBatteryLevel");
    }

    public int getMinChunkSize() {
        return getInt("minChunkSize");
    }

    public String getMmUrl() {
        return getString("mmUrl");
    }

    public int getMmsBackupPageSize() {
        return getInt("mmsBackupPageSize");
    }

    public int getMmsDeletePageSize() {
        return getInt("mmsDeletePageSize");
    }

    public int getMmsImportPageSize() {
        return getInt("mmsImportPageSize");
    }

    public String getMsgUrl() {
        return getString("msgUrl");
    }

    public String getMsisdn() {
        return getString("msisdn");
    }

    public void setMsisdn(String msisdn) {
        // A null msisdn removes the key, so getMsisdn falls back to the shipped default or "".
        put("msisdn", msisdn);
    }

    public String getMusicPath() {
        return getString("musicPath");
    }

    public String getMusicRestorePath() {
        return getString("musicRestorePath");
    }

    public String getNabAccountFilePath() {
        return getString("nabAccountFilePath");
    }

    public String getNabAccountUrl() {
        return getString("nabAccountUrl");
    }

    public String getNabBaseUrl() {
        return getString("nabBaseUrl");
    }

    /** The contacts (NAB) server that sign-in hands the session to: the config's nabServerUrl. */
    public String getNabConfig() {
        // Same value as getNabServerUrl; all three NAB accessors read nabServerUrl.
        return getNabServerUrl();
    }

    public String getNabConfiguration() {
        // Same as getNabConfig.
        return getNabServerUrl();
    }

    public String getNabServerUrl() {
        return getString("nabServerUrl");
    }

    public String getNameParamName() {
        return getString("nameParamName");
    }

    public String getNatco() {
        return getString("natco");
    }

    public int getNightlyBackupWindowEndSecs() {
        // Each window edge is read as a whole number of seconds; an unset edge reads 0.
        return getInt("nightlyBackupWindowEndSecs");
    }

    public int getNightlyBackupWindowStartSecs() {
        return getInt("nightlyBackupWindowStartSecs");
    }

    public String getNotifierUrl() {
        return getString("notifierUrl");
    }

    public String getOsgUrl() {
        return getString("osgUrl");
    }

    public String getPageParam() {
        return getString("pageParam");
    }

    public String getPageParamName() {
        return getString("pageParamName");
    }

    public int getPageSize() {
        // The page-size keys here are read independently; an unset specific size reads 0, not the
        // general pageSize.
        return getInt("pageSize");
    }

    public int getPageSizeBrowseAllFiles() {
        return getInt("pageSizeBrowseAllFiles");
    }

    public int getPageSizeMyDocuments() {
        return getInt("pageSizeMyDocuments");
    }

    public int getPageSizeMyMusic() {
        return getInt("pageSizeMyMusic");
    }

    public int getPageSizeMyPictures() {
        return getInt("pageSizeMyPictures");
    }

    public int getPageSizeMyVideos() {
        return getInt("pageSizeMyVideos");
    }

    public int getPageSizeRecentlyUploaded() {
        return getInt("pageSizeRecentlyUploaded");
    }

    public String getPassword() {
        return getString("password");
    }

    public String getPathParamName() {
        return getString("pathParamName");
    }

    public long getPauseThreshold() {
        return getLong("pauseThreshold");
    }

    public String getPicturesPath() {
        return getString("picturesPath");
    }

    public String getPicturesRestorePath() {
        return getString("picturesRestorePath");
    }

    public String getPlaylistDefinitionsPath() {
        return getString("playlistDefinitionsPath");
    }

    public String getPlaylistPath() {
        return getString("playlistPath");
    }

    public int getPlaylistsMaxItems() {
        return getInt("playlistsMaxItems");
    }

    public int getPlaylistsPageSize() {
        return getInt("playlistsPageSize");
    }

    public String getPlaylistsPath() {
        return getString("playlistsPath");
    }

    public String getPlaylistsServerUrl() {
        return getString("playlistsServerUrl");
    }

    public String getPrivacyPolicyUrl() {
        // privacyPolicyUrl and privacyUrl are separate keys.
        return getString("privacyPolicyUrl");
    }

    public String getPrivacyUrl() {
        return getString("privacyUrl");
    }

    public String getPurgeParamName() {
        return getString("purgeParamName");
    }

    public String getPvaUrl() {
        return getString("pvaUrl");
    }

    public String getQueryConjunction() {
        return getString("queryConjunction");
    }

    public String getQueryParam() {
        return getString("queryParam");
    }

    public String getQuerySeparator() {
        return getString("querySeparator");
    }

    public long getRemindMeLaterIntervalMs() {
        // Read through the long reader, so an interval beyond int range still parses.
        return getLong("remindMeLaterIntervalMs");
    }

    public int getRepositoryKey() {
        return getInt("repositoryKey");
    }

    public String getRepositoryName() {
        return getString("repositoryName");
    }

    public String getRepositoryPath() {
        return getString("repositoryPath");
    }

    public String getRepositoryPathSegment() {
        // Reads repositoryPath, the same key as getRepositoryPath.
        return getRepositoryPath();
    }

    public String getRepositoryPrefix() {
        return getString("repositoryPrefix");
    }

    public int getRetryCount() {
        return getInt("retryCount");
    }

    public int getRetryDelay() {
        return getInt("retryDelay");
    }

    public String getRootFolderName() {
        return getString("rootFolderName");
    }

    public String getSearchExtensions() {
        // Reads raw, so a missing or empty value gives null instead of the "" that the string
        // reader would give.
        String extensions = raw("searchExtensions");
        return TextUtils.isEmpty(extensions) ? null : extensions;
    }

    public String getSearchPath() {
        return getString("searchPath");
    }

    public String getSearchPathSuffix() {
        return getString("searchPathSuffix");
    }

    public String getSelectedOpco() {
        // Written by setOpCo together with opCo.
        return getString("selectedOpco");
    }

    public String getSelectedShareServer() {
        return getString("selectedShareServer");
    }

    public String getServerUrl() {
        return getString("serverUrl");
    }

    public String getServiceId() {
        return getString("serviceId");
    }

    public int getShareNotificationItemLimit() {
        return getInt("shareNotificationItemLimit");
    }

    public String getShowDeletedParamName() {
        return getString("showDeletedParamName");
    }

    public int getSmartAlbumNotificationItemLimit() {
        return getInt("smartAlbumNotificationItemLimit");
    }

    public int getSmsBackupDaysSince() {
        return getInt("smsBackupDaysSince");
    }

    public int getSmsDeletePageSize() {
        return getInt("smsDeletePageSize");
    }

    public int getSmsImportPageSize() {
        return getInt("smsImportPageSize");
    }

    public String getSncConfigUrl() {
        return getString("sncConfigUrl");
    }

    public String getSncLocationUri() {
        return getString("sncLocationUri");
    }

    public int getSocketTimeout() {
        return getInt("socketTimeout");
    }

    public String getSongExtensions() {
        return getString("songExtensions");
    }

    public String getSortParam() {
        return getString("sortParam");
    }

    public String getSortParamName() {
        return getString("sortParamName");
    }

    public String getStorageLocation() {
        return getString("storageLocation");
    }

    public String getStorageMode() {
        return getString("storageMode");
    }

    public String getStorageUrl() {
        // Reads the serverUrl key; no storageUrl key is read.
        return getServerUrl();
    }

    /** The sign-in service: the global one, or the carrier's own. */
    public String getAuthenticationUrl(boolean global) {
        // Same as getAtpUrl.
        return getAtpUrl(global);
    }

    public int getSummaryLinkHeight() {
        return getInt("summaryLinkHeight");
    }

    public int getSummaryLinkWidth() {
        return getInt("summaryLinkWidth");
    }

    public String getSummaryPath() {
        return getString("summaryPath");
    }

    public String getSyncBaseUrl() {
        return getString("syncBaseUrl");
    }

    public String getSyncFolderName() {
        return getString("syncFolderName");
    }

    public String getSyncRepositoryPath() {
        return getString("syncRepositoryPath");
    }

    public String getSyncUserPath() {
        return getString("syncUserPath");
    }

    public String getTempUploadPath() {
        return getString("tempUploadPath");
    }

    public String getTermsAndConditionsUrl() {
        // termsAndConditionsUrl, termsOfServiceUrl and termsUrl are three distinct keys, each read
        // on its own.
        return getString("termsAndConditionsUrl");
    }

    public String getTermsOfServiceUrl() {
        return getString("termsOfServiceUrl");
    }

    public String getTermsUrl() {
        return getString("termsUrl");
    }

    public int getTh() {
        return getInt("th");
    }

    public int getThresholdFraction() {
        return getInt("thresholdFraction");
    }

    public int getThumbnailApiVersion() {
        return getInt("thumbnailApiVersion");
    }

    public String getThumbnailBaseUrl() {
        return getString("thumbnailBaseUrl");
    }

    public String getThumbnailFormat() {
        return getString("thumbnailFormat");
    }

    public int getThumbnailHeight() {
        return getInt("thumbnailHeight");
    }

    public String getThumbnailHost() {
        return getString("thumbnailHost");
    }

    public int getThumbnailMaxHeight() {
        return getInt("thumbnailMaxHeight");
    }

    public int getThumbnailMaxWidth() {
        return getInt("thumbnailMaxWidth");
    }

    public String getThumbnailPath() {
        return getString("thumbnailPath");
    }

    public int getThumbnailQuality() {
        return getInt("thumbnailQuality");
    }

    public String getThumbnailQuery() {
        return getString("thumbnailQuery");
    }

    public String getThumbnailServerUrl() {
        return getString("thumbnailServerUrl");
    }

    public String getThumbnailServiceName() {
        return getString("thumbnailServiceName");
    }

    public int getThumbnailWidth() {
        return getInt("thumbnailWidth");
    }

    public long getTimelineDateUnknown() {
        return getLong("timelineDateUnknown");
    }

    public int getTransferSizeLimit() {
        return getInt("transferSizeLimit");
    }

    public String getTvUrl() {
        return getString("tvUrl");
    }

    public int getTw() {
        return getInt("tw");
    }

    public int getUpgradeStoragePercentage() {
        return getInt("upgradeStoragePercentage");
    }

    public int getUpgradeStoragePercentagePersistent() {
        return getInt("upgradeStoragePercentagePersistent");
    }

    public String getUpgradeUrl() {
        return getString("upgradeUrl");
    }

    public String getUrlLogin() {
        return getString("urlLogin");
    }

    public String getUserAgent() {
        return getString("userAgent");
    }

    public int getUserId() {
        return getInt("userId");
    }

    public String getUserPath() {
        return getString("userPath");
    }

    public String getUserPathSegment() {
        // Reads userPath, the same key as getUserPath.
        return getUserPath();
    }

    public String getUserUid() {
        return getString("userUid");
    }

    public String getVaultSyncRepository() {
        return getString("vaultSyncRepository");
    }

    public int getVaultSyncRetryCount() {
        return getInt("vaultSyncRetryCount");
    }

    public long getVaultSyncTimestamp() {
        // Uses the long reader, so a millisecond timestamp beyond int range still reads correctly.
        return getLong("vaultSyncTimestamp");
    }

    public String getVaultSyncToken() {
        return getString("vaultSyncToken");
    }

    public String getVersionUidParamName() {
        return getString("versionUidParamName");
    }

    public int getVideoSizeThresholdKb() {
        return getInt("videoSizeThresholdKb");
    }

    public String getVideoTranscodeRecipe() {
        return getString("videoTranscodeRecipe");
    }

    public String getVideoTranscodeRecipeWidth() {
        return getString("videoTranscodeRecipeWidth");
    }

    public String getVideosPath() {
        return getString("videosPath");
    }

    public String getVideosRestorePath() {
        return getString("videosRestorePath");
    }

    public int getViewMode() {
        return getInt("viewMode");
    }

    public int getWritableFreeSpaceThreshold() {
        return getInt("writableFreeSpaceThreshold");
    }

    public boolean hideAccountOptions() {
        // Flag keys without the Enabled or Supported suffix, like hideAccountOptions, read false
        // when absent.
        return getBoolean("hideAccountOptions");
    }

    public boolean isAddToGroupEnabled() {
        // Reads true when absent, because of its Enabled suffix.
        return getBoolean("addToGroupEnabled");
    }

    public boolean isAlreadySynced() {
        return getBoolean("alreadySynced");
    }

    public boolean isAnalyticsEnabled() {
        return getBoolean("analyticsEnabled");
    }

    public boolean isAppInForeground() {
        // Round trip with setAppInForeground; reads false until a value is stored.
        return getBoolean("appInForeground");
    }

    public boolean isCallLogsBackupEnabled() {
        return getBoolean("callLogsBackupEnabled");
    }

    public boolean isCallLogsSyncSupported() {
        return getBoolean("callLogsSyncSupported");
    }

    public boolean isCamera() {
        return getBoolean("camera");
    }

    public boolean isClientConfigRetrieved() {
        return getBoolean("clientConfigRetrieved");
    }

    public boolean isCloudShareEnabled() {
        return getBoolean("cloudShareEnabled");
    }

    public boolean isConcurrentQueriesEnabled() {
        return getBoolean("concurrentQueriesEnabled");
    }

    public boolean isContactsBackupEnabled() {
        return getBoolean("contactsBackupEnabled");
    }

    public boolean isContactsBackupHidden() {
        // contactsBackupHidden has no default suffix, so it reads false when absent, while
        // contactsBackupEnabled and contactsBackupSupported read true.
        return getBoolean("contactsBackupHidden");
    }

    public boolean isContactsBackupSupported() {
        return getBoolean("contactsBackupSupported");
    }

    public boolean isContactsEnabled() {
        return getBoolean("contactsEnabled");
    }

    public boolean isContactsMigrationNotificationEnabled() {
        return getBoolean("contactsMigrationNotificationEnabled");
    }

    public boolean isContactsSyncSupported() {
        return getBoolean("contactsSyncSupported");
    }

    public boolean isContentRestoreEnabled() {
        return getBoolean("contentRestoreEnabled");
    }

    public boolean isContentTokenForAllTypesEnabled() {
        return getBoolean("contentTokenForAllTypesEnabled");
    }

    public boolean isCsabFeatureEnabled() {
        return getBoolean("csabFeatureEnabled");
    }

    public boolean isCsabImportEnabled() {
        return getBoolean("csabImportEnabled");
    }

    public boolean isCsabImportPollingEnabled() {
        return getBoolean("csabImportPollingEnabled");
    }

    public boolean isDelayedAnalyticsEnabled() {
        return getBoolean("delayedAnalyticsEnabled");
    }

    public boolean isDirectQueryEnabled() {
        return getBoolean("directQueryEnabled");
    }

    public boolean isDocumentUploadEnabled() {
        return getBoolean("documentUploadEnabled");
    }

    public boolean isDocumentsBackupEnabled() {
        return getBoolean("documentsBackupEnabled");
    }

    public boolean isDocumentsEnabled() {
        return getBoolean("documentsEnabled");
    }

    public boolean isExcludeAlternates() {
        return getBoolean("excludeAlternates");
    }

    public boolean isExitRequested() {
        return getBoolean("exitRequested");
    }

    public boolean isFavoritesEnabled() {
        return getBoolean("favoritesEnabled");
    }

    public boolean isForceMediaStreamOverHttp() {
        return getBoolean("forceMediaStreamOverHttp");
    }

    public boolean isGalleryEnabled() {
        return getBoolean("galleryEnabled");
    }

    public boolean isGalleryUploadEnabled() {
        return getBoolean("galleryUploadEnabled");
    }

    public boolean isGroupFeatureEnabled() {
        return getBoolean("groupFeatureEnabled");
    }

    public boolean isGroupShareEnabled() {
        return getBoolean("groupShareEnabled");
    }

    public boolean isLinkParsingDisabled() {
        // Ends in Disabled, which is not a default suffix, so it reads false when absent.
        return getBoolean("linkParsingDisabled");
    }

    public boolean isMessageCountEnabled() {
        return getBoolean("messageCountEnabled");
    }

    public boolean isMessagesBackupEnabled() {
        return getBoolean("messagesBackupEnabled");
    }

    public boolean isMessagesSyncSupported() {
        return getBoolean("messagesSyncSupported");
    }

    public boolean isMusicBackupEnabled() {
        return getBoolean("musicBackupEnabled");
    }

    public boolean isMusicEnabled() {
        return getBoolean("musicEnabled");
    }

    public boolean isMusicShareEnabled() {
        return getBoolean("musicShareEnabled");
    }

    public boolean isMusicUploadEnabled() {
        return getBoolean("musicUploadEnabled");
    }

    public boolean isOutFileEnabled() {
        return getBoolean("outFileEnabled");
    }

    public boolean isPermissionCheckEnabled() {
        // Reads true when absent, while requiresPermissionCheck below reads false: the key's
        // suffix, not its meaning, picks the default.
        return getBoolean("permissionCheckEnabled");
    }

    public boolean isPhotosBackupEnabled() {
        return getBoolean("photosBackupEnabled");
    }

    public boolean isPlaylistsEnabled() {
        return getBoolean("playlistsEnabled");
    }

    public boolean isRepositoryEnabled() {
        return getBoolean("repositoryEnabled");
    }

    public boolean isRestoreNotificationEnabled() {
        return getBoolean("restoreNotificationEnabled");
    }

    public boolean isRuntimePermissionRequired() {
        return getBoolean("runtimePermissionRequired");
    }

    public boolean isSdCardToastEnabled() {
        return getBoolean("sdCardToastEnabled");
    }

    public boolean isSentCountEnabled() {
        return getBoolean("sentCountEnabled");
    }

    public boolean isShareEnabled() {
        // shareEnabled and sharingEnabled are separate keys; both read true when absent.
        return getBoolean("shareEnabled");
    }

    public boolean isSharingEnabled() {
        return getBoolean("sharingEnabled");
    }

    public boolean isSongPickerDisabled() {
        return getBoolean("songPickerDisabled");
    }

    public boolean isSyncDownloadEnabled() {
        return getBoolean("syncDownloadEnabled");
    }

    public boolean isToolsEnabled() {
        return getBoolean("toolsEnabled");
    }

    public boolean isUploadDisabled() {
        // Reads false when absent, independently of any upload Enabled flag.
        return getBoolean("uploadDisabled");
    }

    public boolean isUploadPauseSupported() {
        return getBoolean("uploadPauseSupported");
    }

    public boolean isVaultCacheEnabled() {
        return getBoolean("vaultCacheEnabled");
    }

    public boolean isVaultEnabled() {
        return getBoolean("vaultEnabled");
    }

    public boolean isVaultSyncEnabled() {
        return getBoolean("vaultSyncEnabled");
    }

    public boolean isVideosBackupEnabled() {
        return getBoolean("videosBackupEnabled");
    }

    public boolean requiresPermissionCheck() {
        // No default suffix, so false when absent.
        return getBoolean("requiresPermissionCheck");
    }

    public void setAppInForeground(boolean value) {
        // Stored as "true" or "false" and read back by isAppInForeground.
        put("appInForeground", value);
    }

    /** The signed-in session's access token, as the sign-in at start hands it on. */
    public void setAuthToken(String value) {
        put("authToken", value);
    }

    public void setCachePath(String value) {
        put("cachePath", value);
    }

    public void setClientIdentifier(String value) {
        put("clientIdentifier", value);
    }

    public void setDeviceDisplayName(String value) {
        put("deviceDisplayName", value);
    }

    public void setLastHttpStatus(int value) {
        // Stored as decimal text, so getInt("lastHttpStatus") reads it back as a number.
        put("lastHttpStatus", value);
    }

    public void setLastStatusCode(int value) {
        put("lastStatusCode", value);
    }

    public void setLogoutInProgress(boolean value) {
        // Stored as "true" or "false"; the key has no default suffix.
        put("logoutInProgress", value);
    }

    public void setPaused(boolean value) {
        put("paused", value);
    }

    public void setRefreshRequired(boolean value) {
        put("refreshRequired", value);
    }

    public void setScreenHeight(int value) {
        put("screenHeight", value);
    }

    public void setScreenWidth(int value) {
        put("screenWidth", value);
    }

    public void setStartupFlag(boolean value) {
        put("startupFlag", value);
    }

    public void setStoragePath(String value) {
        put("storagePath", value);
    }

    public void setThumbnailKind(int value) {
        put("thumbnailKind", value);
    }

    public void setThumbnailKindName(String value) {
        put("thumbnailKindName", value);
    }

    public void setMaxThumbnails(int value) {
        put("maxThumbnails", value);
    }

    public void setThumbnailSize(int value) {
        put("thumbnailSize", value);
    }

    public void setWritableFreeSpaceThreshold(int value) {
        // Round trip with getWritableFreeSpaceThreshold: 500 is stored as "500" and read back as
        // 500.
        put("writableFreeSpaceThreshold", value);
    }

    public boolean shouldFilterDocuments() {
        // The filter flags have no default suffix, so each reads false until a source sets it.
        return getBoolean("shouldFilterDocuments");
    }

    public boolean shouldFilterPictures() {
        return getBoolean("shouldFilterPictures");
    }

    public boolean shouldFilterSongs() {
        return getBoolean("shouldFilterSongs");
    }

    public boolean shouldFilterVideos() {
        return getBoolean("shouldFilterVideos");
    }

    /** The header naming this client on transfers. */
    public String getClientHeaderName() {
        return getString("clientHeaderName");
    }

    public String getClientHeaderValue() {
        // Read from its own key, separate from clientHeaderName; "" when unset.
        return getString("clientHeaderValue");
    }
}
