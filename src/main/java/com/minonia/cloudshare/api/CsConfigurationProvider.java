/*
 * Supplies the cloud share server address and the user agent string.
 */
package com.minonia.cloudshare.api;

public interface CsConfigurationProvider {
    String getServerUrl();

    String getUserAgent();
}
