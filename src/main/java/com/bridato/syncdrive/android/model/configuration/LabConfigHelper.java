package com.bridato.syncdrive.android.model.configuration;


public class LabConfigHelper {
    public Object getLabConfig() {
        return null;
    }
    public int getBaseUrl() {
        return 0;
    }
    public String getLastConfigurationPerformed() {
        return null;
    }
    public String getCountlyKey() {
        return null;
    }
}
