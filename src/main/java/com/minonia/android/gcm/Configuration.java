/*
 * Abstracts user, backend URL settings, sender ID, enabled flag and a string/long key-value store
 * holding registration state.
 */
package com.minonia.android.gcm;

public interface Configuration {

    String getUserId();
    String getBaseUrl();
    String getUrlPattern();
    String getSenderId();
    boolean isEnabled();
    long getLong(String key, long defaultValue);
    String getString(String key);
    void putString(String key, String value);
    void remove(String key);

    void putLong(String key, long value);
}
