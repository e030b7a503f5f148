package com.minonia.configs.snc;

public class SncConfig {
    // generated-members
    public SncConfig(com.minonia.util.Log arg0) {
    }

    public Object getCarriers() {
        return null;
    }

    public Object getHandsetConfig() {
        return null;
    }

    public int getVersion() {
        return 0;
    }

    public boolean isValid() {
        return false;
    }

    public Object parseConfig(com.minonia.storage.io.CustomFileInputStream arg0) {
        return null;
    }
    // end-generated






}
