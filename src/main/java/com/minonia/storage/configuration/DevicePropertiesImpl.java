package com.minonia.storage.configuration;

public class DevicePropertiesImpl implements DeviceProperties {
    // generated-members
    public int getDeviceCategory() {
        return 0;
    }

    public int getMaxRamContainers() {
        return 0;
    }

    public int getMaxRamItems() {
        return 0;
    }

    public String getStoragePath() {
        return null;
    }

    public int getThreshold() {
        return 0;
    }

    public boolean isTablet() {
        return false;
    }
    // end-generated

}
