/*
 * Reads the device's Android ID, falling back to the build serial when the setting returns null,
 * and names the device by manufacturer and model, so maker X and model Y give "X Y".
 */
package com.minonia.cloudsdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.minonia.util.Log;

/** The device's id and the name its backup folder gets. */
public class DeviceDetails {
    private final Context context;
    private final Log log;

    public DeviceDetails(Context context, Log log) {
        this.context = context;
        this.log = log;
    }

    public String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : Build.SERIAL;
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
