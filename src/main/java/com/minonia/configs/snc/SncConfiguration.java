package com.minonia.configs.snc;

public class SncConfiguration {
    // generated-members
    public void applyConfig(com.minonia.configs.Config arg0, String arg1) {
    }

    public java.util.List<com.minonia.configs.carrier.CarrierDetails> getCarrierList() {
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

    public float getNabAccountVersion() {
        return 0f;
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

    public void setOpcoConfigLoaded(boolean arg0) {
    }

    public void setSncConfig(com.minonia.configs.snc.SncConfig arg0) {
    }
    // end-generated




}
