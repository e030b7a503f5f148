/*
 * Write-only holder of the registration fields that the Gson converter turns into the request
 * body. Fields never set stay null, and Gson leaves null fields out by default.
 */
package com.minonia.android.gcm.retrofit.model;

public class GcmRegistrationData {
    /**
     * Field names become JSON keys as written, because the Gson instance sets no naming policy.
     */
    private String token;
    private String senderId;
    private String appVersion;
    private String deviceModel;
    private String osVersion;
    private String packageName;

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
