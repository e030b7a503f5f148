package com.minonia.android.vault.sync.dv;

/**
 * Interface for the configuration used for sync engine
 */
public interface Configuration {

    /**
     * Accessors only. Ranges, defaults and what reset clears are left to implementations.
     */
    String getToken();

    int getRetryCount();

    String getServerUrl();

    boolean isEnabled();

    long getTimestamp();

    String getRepository();

    boolean isActive();

    void reset();

}
