package com.minonia.configs.snc;

public class SncConfiguration {
    // generated-members
    public SncConfiguration(com.minonia.util.Log arg0, String arg1, long arg2, long arg3, String arg4, String arg5) {
    }

    public Object applyConfig(com.minonia.configs.Config arg0, String arg1) {
        return null;
    }

    public Object applySettings(Object arg0) {
        return null;
    }

    public Object getCarrierList() {
        return null;
    }

    public Object getConfig() {
        return null;
    }

    public int getCurrentCarrierIndex() {
        return 0;
    }

    public String getNabAccountFileUrl() {
        return null;
    }

    public String getNabAccountLocationUrl() {
        return null;
    }

    public int getNabAccountVersion() {
        return 0;
    }

    public Object getSncConfig() {
        return null;
    }

    public Object getStorageConfig() {
        return null;
    }

    public Object getStoredSettings() {
        return null;
    }

    public Object setOpcoConfigLoaded(boolean arg0) {
        return null;
    }

    public Object setSncConfig(com.minonia.configs.snc.SncConfig arg0) {
        return null;
    }
    // end-generated






}
