package com.minonia.syncdrive.android.nab;

/**
 * The client headers that contacts sync sends with each sync: two name/value pairs.
 */
public interface INabParameter {
    String getPlatformHeader();

    String getIdentifierHeader();

    String getPlatform();

    String getIdentifier();
}
