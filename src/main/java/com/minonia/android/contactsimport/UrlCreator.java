/*
 * Builds request URLs by appending the configured paths to the base URL, with no separator added
 * between them.
 */
package com.minonia.android.contactsimport;

public class UrlCreator {

    final Config config;

    public UrlCreator(Config config) {
        this.config = config;
    }

    public String getStatusUrl() {
        return config.getBaseUrl() + config.getStatusPath();
    }

    public String getPinUrl(String msisdn) {
        // Every $msisdn is replaced literally, so a pin path of /pin/$msisdn with msisdn 123 gives
        // the base URL followed by /pin/123.
        return config.getBaseUrl() + config.getPinPath().replace("$msisdn", msisdn);
    }

    public String getMigrateUrl() {
        return config.getBaseUrl() + config.getMigratePath();
    }
}
