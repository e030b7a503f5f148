package com.minonia.configs.snc;

public class SncConfig {
    protected Object carriers;

    protected Object handsetConfig;

    protected boolean valid;

    protected int version;

    public SncConfig(com.minonia.util.Log arg0) {
    }

    public Object getCarriers() {
        return carriers;
    }

    public Object getHandsetConfig() {
        return handsetConfig;
    }

    public int getVersion() {
        return version;
    }

    public boolean isValid() {
        return valid;
    }

    public Object parseConfig(com.minonia.storage.io.CustomFileInputStream arg0) {
        return null;
    }
}
