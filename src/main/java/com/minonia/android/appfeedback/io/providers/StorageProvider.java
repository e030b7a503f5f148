package com.minonia.android.appfeedback.io.providers;

import org.json.JSONObject;

/** Keeps the engine's state between runs. */
public interface StorageProvider {
    /** The kept state; empty when nothing was kept. */
    JSONObject read();

    void write(JSONObject state);
}
