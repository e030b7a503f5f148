package com.minonia.android.appfeedback;

public class Engine {
    // generated-members
    public Engine(com.minonia.util.Log arg0, com.minonia.android.appfeedback.io.providers.SettingsProvider arg1, com.minonia.android.appfeedback.io.providers.StorageProvider arg2) {
    }

    public void addCallback(com.minonia.android.appfeedback.Engine.Callback arg0) {
    }

    public Object getSession() {
        return null;
    }

    public Object getSettings() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public Object getUserState() {
        return null;
    }

    public boolean isEnabled() {
        return false;
    }

    public void onEvent(String arg0) {
    }

    public void removeCallback(com.minonia.android.appfeedback.Engine.Callback arg0) {
    }

    public void resetUserData() {
    }

    public void save() {
    }

    public void setDeferred(boolean arg0) {
    }

    public void setUserId(String arg0) {
    }

    public void start() {
    }
    // end-generated







    public static interface Callback {
        // generated-members
        void onItemProcessed();

        void onLoaded();
        // end-generated






    }
}
