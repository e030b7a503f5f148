package com.minonia.cloudsdk.impl.configuration;

/** Told when a downloaded configuration was applied. */
public interface SncConfigurationChangeListener {
    void onConfigurationChanged(ApiConfigUpdater.ConfigChangedType type);
}
