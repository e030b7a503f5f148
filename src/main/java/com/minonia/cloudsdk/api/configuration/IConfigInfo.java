/*
 * Typed getters read one EConfigInfoKey as Integer, Long, Float, Boolean, String, Uri or list;
 * getValue also takes a raw string key. The return types are all objects, so null can come back.
 */
package com.minonia.cloudsdk.api.configuration;

import android.net.Uri;

/** The client configuration the server handed out, read by key. */
public interface IConfigInfo {
    Object getValue(EConfigInfoKey key);

    Object getValue(String configKey);

    Integer getIntValue(EConfigInfoKey key);

    Long getLongValue(EConfigInfoKey key);

    Float getFloatValue(EConfigInfoKey key);

    Boolean getBooleanValue(EConfigInfoKey key);

    String getStringValue(EConfigInfoKey key);

    Uri getUriValue(EConfigInfoKey key);

    java.util.List<?> getListOfValues(EConfigInfoKey key);
}
