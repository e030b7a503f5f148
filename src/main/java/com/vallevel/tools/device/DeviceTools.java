package com.vallevel.tools.device;

import android.content.Context;
import android.os.Build;

/**
 * The device's maker and model, as account configurations name them.
 */
public final class DeviceTools {

    private DeviceTools() {
    }

    /** Lower case and trimmed; "" for null. */
    public static String normalize(String value) {
        return value == null ? "" : value.trim().toLowerCase();
    }

    /** The model. */
    public static String getModel() {
        return Build.MODEL;
    }

    /** The manufacturer. */
    public static String getManufacturer(Context context) {
        return Build.MANUFACTURER;
    }
}
