package com.minonia.storage.configuration;

public class DevicePropertiesImpl implements DeviceProperties {
    protected int deviceCategory;

    protected int maxRamContainers;

    protected int maxRamItems;

    protected String storagePath;

    protected boolean tablet;

    protected int threshold;

    public DevicePropertiesImpl(android.content.Context arg0, com.minonia.util.Log arg1, com.minonia.storage.util.Environment arg2, com.minonia.storage.factory.StatFsFactory arg3, int arg4, boolean arg5) {
    }

    public int getDeviceCategory() {
        return deviceCategory;
    }

    public int getMaxRamContainers() {
        return maxRamContainers;
    }

    public int getMaxRamItems() {
        return maxRamItems;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public int getThreshold() {
        return threshold;
    }

    public boolean isTablet() {
        return tablet;
    }
}
