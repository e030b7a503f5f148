package com.minonia.storage.preferences;

public class PreferencesEndPointImpl implements PreferencesEndPoint {
    // generated-members
    protected android.content.SharedPreferences preferences;

    protected android.content.SharedPreferences sharedPreferences;

    protected String url;

    public PreferencesEndPointImpl(android.content.Context arg0, String arg1) {
    }

    public Object clear() {
        return null;
    }

    public boolean getBoolean(String arg0) {
        return false;
    }

    public int getInt(String arg0) {
        return 0;
    }

    public int getInt(String arg0, int arg1) {
        return 0;
    }

    public long getLong(String arg0, int arg1) {
        return 0L;
    }

    public long getLong(String arg0, long arg1) {
        return 0L;
    }

    public android.content.SharedPreferences getPreferences() {
        return preferences;
    }

    public android.content.SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public String getString(String arg0) {
        return null;
    }

    public String getString(String arg0, String arg1) {
        return null;
    }

    public String getUrl() {
        return url;
    }

    public void put(String arg0, String arg1) {
    }

    public void put(String arg0, boolean arg1) {
    }

    public void put(String arg0, int arg1) {
    }

    public void put(String arg0, long arg1) {
    }

    public void putBoolean(String arg0, boolean arg1) {
    }

    public void putInt(String arg0, int arg1) {
    }

    public void putLong(String arg0, long arg1) {
    }

    public void putString(String arg0, Object arg1) {
    }

    public void putString(String arg0, String arg1) {
    }

    public void remove(String arg0) {
    }
    // end-generated






}
