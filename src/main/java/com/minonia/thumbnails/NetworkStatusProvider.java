package com.minonia.thumbnails;

/**
 * Whether thumbnails may be fetched from the network now.
 */
public interface NetworkStatusProvider {
    boolean isInOfflineMode();
}
