package com.bridato.syncdrive.android.model.configuration;

import javax.inject.Inject;
import javax.inject.Singleton;


@Singleton
public class LabConfigHelper {

    @Inject
    public LabConfigHelper() {
    }
    public String getLabConfig() {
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
    public void setLabConfig(String arg0, String arg1, String arg2, String arg3) {
        
    }
}
