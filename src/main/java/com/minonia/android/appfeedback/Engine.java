package com.minonia.android.appfeedback;

public class Engine {
    protected boolean deferred;

    protected boolean enabled;

    protected Object session;

    protected com.minonia.android.appfeedback.containers.Settings settings = new com.minonia.android.appfeedback.containers.Settings();

    protected String userId;

    protected com.minonia.android.appfeedback.containers.UserState userState = new com.minonia.android.appfeedback.containers.UserState();

    public Engine(com.minonia.util.Log arg0, com.minonia.android.appfeedback.io.providers.SettingsProvider arg1, com.minonia.android.appfeedback.io.providers.StorageProvider arg2) {
    }

    public void addCallback(com.minonia.android.appfeedback.Engine.Callback arg0) {
    }

    public Object getSession() {
        return session;
    }

    public com.minonia.android.appfeedback.containers.Settings getSettings() {
        return settings;
    }

    public String getUserId() {
        return userId;
    }

    public com.minonia.android.appfeedback.containers.UserState getUserState() {
        return userState;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void onEvent(String arg0) {
    }

    public void removeCallback(com.minonia.android.appfeedback.Engine.Callback arg0) {
    }

    public Object resetUserData() {
        return null;
    }

    public void save() {
    }

    public void setDeferred(boolean arg0) {
        this.deferred = arg0;
    }

    public void setUserId(String arg0) {
        this.userId = arg0;
    }

    public void start() {
    }

    public static interface Callback {
        /** The engine's rules tripped: the prompt is due, with the events counted so far. */
        void tripped(com.minonia.android.appfeedback.containers.Events events, int completeSkipped);
    }
}
