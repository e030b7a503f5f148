package com.minonia.android.appfeedback.containers;

/** The feedback prompt's settings; a rating carries their version. */
public class Settings {
    private final String version;

    public Settings(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
