package com.minonia.configs;

/**
 * Analytics settings of a Config, read by XmlConfigParser into its package-private fields.
 */
public class Config$Analytics {
    final Config config;
    boolean enabled;

    public Config$Analytics(final Config config) {
        this.config = config;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
