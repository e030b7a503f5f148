package com.minonia.android.appfeedback.io.providers;

/** Where the engine's rules come from. */
public interface SettingsProvider {
    /** The settings' version, which every rating carries. */
    String getVersion();

    /** How many events make the prompt due. */
    int getThreshold();
}
