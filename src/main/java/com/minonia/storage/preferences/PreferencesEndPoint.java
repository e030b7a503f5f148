package com.minonia.storage.preferences;

public interface PreferencesEndPoint {
    // generated-members
    Object clear();

    boolean getBoolean(String arg0);

    int getInt(String arg0);

    int getInt(String arg0, int arg1);

    long getLong(String arg0, int arg1);

    long getLong(String arg0, long arg1);

    android.content.SharedPreferences getPreferences();

    android.content.SharedPreferences getSharedPreferences();

    String getString(String arg0);

    String getString(String arg0, String arg1);

    String getUrl();

    void put(String arg0, String arg1);

    void put(String arg0, boolean arg1);

    void put(String arg0, int arg1);

    void put(String arg0, long arg1);

    void putBoolean(String arg0, boolean arg1);

    void putInt(String arg0, int arg1);

    void putLong(String arg0, long arg1);

    void putString(String arg0, Object arg1);

    void putString(String arg0, String arg1);

    void remove(String arg0);
    // end-generated









}
