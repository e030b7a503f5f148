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
    public static String a(String value) {
        return value == null ? "" : value.trim().toLowerCase();
    }

    /** The model. */
    public static String c() {
        return Build.MODEL;
    }

    /** The manufacturer. */
    public static String d(Context context) {
        return Build.MANUFACTURER;
    }
}
