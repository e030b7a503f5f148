package com.minonia.configs.snc;

public class SncConfiguration {
    protected Object carrierList;

    protected Object config;

    protected int currentCarrierIndex;

    protected String nabAccountFileUrl;

    protected String nabAccountLocationUrl;

    protected int nabAccountVersion;

    protected boolean opcoConfigLoaded;

    protected Object sncConfig;

    protected Object storageConfig;

    protected Object storedSettings;

    public SncConfiguration(com.minonia.util.Log arg0, String arg1, long arg2, long arg3, String arg4, String arg5) {
    }

    public Object applyConfig(com.minonia.configs.Config arg0, String arg1) {
        return null;
    }

    public Object applySettings(Object arg0) {
        return null;
    }

    public Object getCarrierList() {
        return carrierList;
    }

    public Object getConfig() {
        return config;
    }

    public int getCurrentCarrierIndex() {
        return currentCarrierIndex;
    }

    public String getNabAccountFileUrl() {
        return nabAccountFileUrl;
    }

    public String getNabAccountLocationUrl() {
        return nabAccountLocationUrl;
    }

    public int getNabAccountVersion() {
        return nabAccountVersion;
    }

    public Object getSncConfig() {
        return sncConfig;
    }

    public Object getStorageConfig() {
        return storageConfig;
    }

    public Object getStoredSettings() {
        return storedSettings;
    }

    public void setOpcoConfigLoaded(boolean arg0) {
        this.opcoConfigLoaded = arg0;
    }

    public void setSncConfig(com.minonia.configs.snc.SncConfig arg0) {
        this.sncConfig = arg0;
    }
}
