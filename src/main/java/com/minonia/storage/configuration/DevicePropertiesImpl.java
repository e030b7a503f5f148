/*
 * Each getter returns its protected field as it stands, with no computation or checks. The fields
 * are protected, so a subclass or code in the same package can fill them. A field nobody sets
 * keeps its Java default: 0, false or null.
 */
package com.minonia.storage.configuration;

public class DevicePropertiesImpl implements DeviceProperties {
    protected int deviceCategory;

    protected int maxRamContainers;

    protected int maxRamItems;

    protected String storagePath;

    protected boolean tablet;

    protected int threshold;

    public DevicePropertiesImpl(android.content.Context context, com.minonia.util.Log log, com.minonia.storage.util.Environment environment, com.minonia.storage.factory.StatFsFactory statFsFactory, int screenLayout, boolean supportTabletUI) {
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
