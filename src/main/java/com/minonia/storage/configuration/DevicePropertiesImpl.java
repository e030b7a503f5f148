package com.minonia.storage.configuration;

public class DevicePropertiesImpl implements DeviceProperties {
    // generated-members
    public DevicePropertiesImpl(android.content.Context arg0, com.minonia.util.Log arg1, com.minonia.storage.util.Environment arg2, com.minonia.storage.factory.StatFsFactory arg3, int arg4, boolean arg5) {
    }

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
