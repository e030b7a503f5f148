package com.minonia.android.appfeedback;

import com.minonia.android.appfeedback.containers.Events;
import com.minonia.android.appfeedback.containers.Settings;
import com.minonia.android.appfeedback.containers.UserState;
import com.minonia.android.appfeedback.io.providers.SettingsProvider;
import com.minonia.android.appfeedback.io.providers.StorageProvider;
import com.minonia.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The in-app feedback rules: counts the good moments the app reports (events) and, once as many
 * as the settings' threshold have come and no feedback was given, tells its callbacks that the
 * prompt is due. Putting the prompt off (deferred) starts the count again. The counts and the
 * user's state are kept through the storage provider.
 */
public class Engine {

    private static final String TAG = "appfeedback.Engine";

    private final Log log;
    private final SettingsProvider settingsProvider;
    private final StorageProvider storageProvider;
    private final List<Callback> callbacks = new CopyOnWriteArrayList<Callback>();
    private final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
    private Settings settings = new Settings("");
    private UserState userState = new UserState();
    private boolean enabled;
    private boolean deferred;
    private int skipped;
    private String userId;
    private Object session;

    public Engine(Log log, SettingsProvider settingsProvider, StorageProvider storageProvider) {
        this.log = log;
        this.settingsProvider = settingsProvider;
        this.storageProvider = storageProvider;
    }

    /** Reads the settings and the kept state, and starts counting in a new session. */
    public synchronized void start() {
        settings = new Settings(settingsProvider.getVersion());
        counts.clear();
        JSONObject state = storageProvider.read();
        userState.setFeedbackGiven(state.optBoolean("feedbackGiven"));
        skipped = state.optInt("skipped");
        JSONObject stored = state.optJSONObject("events");
        if (stored != null) {
            for (Iterator<String> names = stored.keys(); names.hasNext(); ) {
                String name = names.next();
                counts.put(name, stored.optInt(name));
            }
        }
        session = UUID.randomUUID().toString();
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public synchronized void onEvent(String name) {
        if (!enabled) {
            return;
        }
        Integer count = counts.get(name);
        counts.put(name, count == null ? 1 : count + 1);
        if (!userState.isFeedbackGiven() && total() >= settingsProvider.getThreshold()) {
            log.d(TAG, "prompt due after %d events", total());
            Events events = new Events(counts);
            for (Callback callback : callbacks) {
                callback.tripped(events, skipped);
            }
        }
    }

    private int total() {
        int total = 0;
        for (int count : counts.values()) {
            total += count;
        }
        return total;
    }

    /** Putting the prompt off starts the count again; a prompt that was due counts as skipped. */
    public synchronized void setDeferred(boolean deferred) {
        if (deferred) {
            if (total() >= settingsProvider.getThreshold()) {
                skipped++;
            }
            counts.clear();
        }
        this.deferred = deferred;
    }

    public synchronized void save() {
        try {
            storageProvider.write(new JSONObject().put("feedbackGiven", userState.isFeedbackGiven())
                    .put("skipped", skipped).put("events", new JSONObject(counts)));
        } catch (JSONException e) {
            log.w(TAG, "state not kept: %s", e.getMessage());
        }
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public Object getSession() {
        return session;
    }

    public Settings getSettings() {
        return settings;
    }

    public UserState getUserState() {
        return userState;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static interface Callback {
        /** The engine's rules tripped: the prompt is due, with the events counted so far. */
        void tripped(com.minonia.android.appfeedback.containers.Events events, int completeSkipped);
    }
}
