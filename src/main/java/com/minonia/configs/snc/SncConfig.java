package com.minonia.configs.snc;

public class SncConfig {
    protected String carriers;

    protected String handsetConfig;

    protected boolean valid;

    protected String version;

    public SncConfig(com.minonia.util.Log arg0) {
    }

    public String getCarriers() {
        return carriers;
    }

    public String getHandsetConfig() {
        return handsetConfig;
    }

    public String getVersion() {
        return version;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean parseConfig(com.minonia.storage.io.CustomFileInputStream arg0) throws org.xmlpull.v1.XmlPullParserException {
        return false;
    }
}
