/*
 * Getters for thumbnail, UI, timeout, retry and user-agent settings. Only the writable free-space
 * threshold also has a setter.
 */
package com.minonia.auth;

public interface ConfigHelper {

    int getMaxThumbnailSize();

    boolean isTabletUi();

    int getWritableFreeSpaceThreshold();

    void setWritableFreeSpaceThreshold(int writableFreeSpaceThresholdInkBytes);

    int getConnectionTimeout();

    int getSocketTimeout();

    String getApplicationName();

    int getRetryCount();

    int getRetryDelay();

    String getUserAgent();
}
