/*
 * Gathers the state of a handset configuration: the parsed SNC document passed to setSncConfig,
 * the Config applied through applyConfig and the carrier list. Either setCarrierList or
 * applyConfig may replace the carrier list, and whichever of them last stores a list decides what
 * getCarrierList returns.
 */
package com.minonia.configs.snc;

public class SncConfiguration {
    /**
     * Holds the list object it was given, not a copy, so later changes to that list show through
     * getCarrierList.
     */
    protected java.util.List<com.minonia.configs.carrier.CarrierDetails> carrierList;

    protected com.minonia.configs.Config config;

    protected int currentCarrierIndex;

    protected String nabAccountFileUrl;

    protected String nabAccountLocationUrl;

    protected int nabAccountVersion;

    protected boolean opcoConfigLoaded;

    /**
     * Stored as given by setSncConfig; this class neither parses nor checks it.
     */
    protected com.minonia.configs.snc.SncConfig sncConfig;

    protected Object storageConfig;

    protected Object storedSettings;

    public SncConfiguration(com.minonia.util.Log log, String url, long arg2, long arg3, String arg4, String arg5) {
    }

    /** Takes a downloaded or restored configuration, and its carriers where it lists any. */
    public Object applyConfig(com.minonia.configs.Config config, String mimeType) {
        this.config = config;
        // A config with a null or empty carrier list leaves the current list in place, for
        // instance one set earlier through setCarrierList.
        if (config.getCarriers() != null && !config.getCarriers().isEmpty()) {
            carrierList = config.getCarriers();
        }
        // Returns the same Config object it was given.
        return this.config;
    }

    public Object applySettings(Object storedSettings) {
        return null;
    }

    public java.util.List<com.minonia.configs.carrier.CarrierDetails> getCarrierList() {
        return carrierList;
    }

    public com.minonia.configs.Config getConfig() {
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

    public com.minonia.configs.snc.SncConfig getSncConfig() {
        return sncConfig;
    }

    public Object getStorageConfig() {
        return storageConfig;
    }

    public Object getStoredSettings() {
        return storedSettings;
    }

    public void setCarrierList(java.util.List<com.minonia.configs.carrier.CarrierDetails> carrierList) {
        this.carrierList = carrierList;
    }

    public void setOpcoConfigLoaded(boolean opcoConfigLoaded) {
        this.opcoConfigLoaded = opcoConfigLoaded;
    }

    public void setSncConfig(com.minonia.configs.snc.SncConfig sncConfig) {
        this.sncConfig = sncConfig;
    }
}
