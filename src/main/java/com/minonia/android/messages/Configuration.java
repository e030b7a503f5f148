/*
 * Read-only getters for the connection, timing, retry, batching and flag settings of message
 * handling.
 */
package com.minonia.android.messages;

import com.bridato.syncdrive.android.model.ModelException;

public interface Configuration {
    /**
     * Only getDelay declares ModelException, so callers must handle it there.
     */
    long getDelay() throws ModelException;

    int getPort();

    int getPriority();

    int getRetryCount();

    boolean isDebug();

    String getLocale();

    int getBatchSize();

    String getServerUrl();

    long getSessionTimeout();

    boolean isSecure();

    int getTimeout();

    int getThreadCount();

    boolean isEnabled();

    String getUserAgent();

    int getMaxAttempts();
}
