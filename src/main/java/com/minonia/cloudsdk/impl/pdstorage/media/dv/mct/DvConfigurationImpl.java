/*
 * Holds the DV client settings with built-in defaults that an optional properties file can
 * override, plus a server URL that is set separately. load returns this, so it can be chained
 * after construction. getEndpoint yields that URL as a Retrofit base with no trailing slash.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * DV settings, from an optional properties file (header.NAME=value, authorizationFormat,
 * destinationFolder); the server URL comes from the configuration at each request.
 */
public class DvConfigurationImpl implements DvConfiguration {
    /**
     * Filled only by load. The getter hands out this live map, so headers loaded later show
     * through earlier references.
     */
    private final Map<String, String> additionalHeaders = new HashMap<String, String>();
    /**
     * {token} is the placeholder that getFormattedAuthorizationHeaderValue replaces.
     */
    private String authorizationFormat = "NWB token=\"{token}\" authVersion=\"1.0\"";
    private String destinationFolder = "/SyncDrive";
    private String serverUrl;

    public DvConfigurationImpl load(File file) {
        if (file != null && file.isFile()) {
            Properties properties = new Properties();
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                properties.load(in);
            } catch (Exception e) {
                // Any read failure returns before a single key is applied, so all defaults stay in
                // place. The finally block still closes the stream.
                return this;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception ignored) {
                    // nothing to do
                }
            }
            for (String name : properties.stringPropertyNames()) {
                if (name.startsWith("header.")) {
                    // substring(7) drops the seven-character header. prefix, so a key
                    // header.Accept with value x adds a header Accept with value x.
                    additionalHeaders.put(name.substring(7), properties.getProperty(name));
                }
            }
            // Missing keys keep the current value, so repeated loads layer over each other.
            authorizationFormat = properties.getProperty("authorizationFormat", authorizationFormat);
            destinationFolder = properties.getProperty("destinationFolder", destinationFolder);
        }
        return this;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** The server URL without its trailing "/", as Retrofit's endpoint. */
    public String getEndpoint() {
        // A null URL becomes empty, and only one trailing slash is removed, so a URL ending in
        // /api/ ends in /api.
        String url = serverUrl == null ? "" : serverUrl;
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    @Override
    public Map<String, String> getAdditionalHeaders() {
        return additionalHeaders;
    }

    @Override
    public String getFormattedAuthorizationHeaderValue(String token) {
        // Every {token} occurrence is replaced, and a null token leaves an empty value in its
        // place.
        return authorizationFormat.replace("{token}", token == null ? "" : token);
    }

    @Override
    public File getDestinationFolder() {
        return new File(destinationFolder);
    }
}
