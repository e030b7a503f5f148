package com.minonia.storage.configuration;

public interface DeviceProperties {
    // generated-members
    int getDeviceCategory();

    int getMaxRamContainers();

    int getMaxRamItems();

    String getStoragePath();

    int getThreshold();

    boolean isTablet();
    // end-generated


















}
