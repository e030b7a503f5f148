/*
 * Getters for the device's category, RAM container and item limits, storage path, threshold and
 * tablet flag.
 */
package com.minonia.storage.configuration;

public interface DeviceProperties {
    int getDeviceCategory();

    int getMaxRamContainers();

    int getMaxRamItems();

    String getStoragePath();

    int getThreshold();

    boolean isTablet();
}
