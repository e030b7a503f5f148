package com.minonia.android.appfeedback.io.providers;

import android.content.Context;

import com.minonia.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The settings from a stored JSON document ({"version", "threshold"}); what it lacks, or a document
 * that can't be read, falls back to no version and the given threshold.
 */
public class FallbackSettingsProvider implements SettingsProvider {
    private final String version;
    private final int threshold;

    public FallbackSettingsProvider(Context context, Log log, InputStream storedSettings, Object remoteSettings,
            int fallbackThreshold) {
        JSONObject settings = new JSONObject();
        try {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; storedSettings != null && (n = storedSettings.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            if (text.size() > 0) {
                settings = new JSONObject(text.toString("UTF-8"));
            }
        } catch (Exception e) {
            log.w("FallbackSettingsProvider", "stored settings not read: %s", e.getMessage());
        }
        version = settings.optString("version", "");
        threshold = settings.optInt("threshold", fallbackThreshold);
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public int getThreshold() {
        return threshold;
    }
}
