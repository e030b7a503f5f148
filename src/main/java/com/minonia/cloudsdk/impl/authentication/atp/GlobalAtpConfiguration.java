/*
 * Answers the LCC platform's property lookups for the global ATP service. defaultServer comes from
 * the configured ATP URL, userAgent from the client's custom identifier, and any other key gives
 * null.
 */
package com.minonia.cloudsdk.impl.authentication.atp;

import com.bridato.lcc.platform.Configuration;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.Client;
import com.minonia.util.Log;

/** LCC settings for the global ATP service (sign-in, provisioning, passwords). */
public class GlobalAtpConfiguration implements Configuration {
    protected final ApiConfigManager configuration;
    protected final Log log;
    protected final Client client;

    public GlobalAtpConfiguration(ApiConfigManager configuration, Log log, Client client) {
        this.configuration = configuration;
        this.log = log;
        this.client = client;
    }

    /**
     * Selects which ATP URL getAtpUrl returns; LocalAtpConfiguration overrides it to return false.
     */
    protected boolean isGlobal() {
        return true;
    }

    @Override
    public String getProperty(String key) {
        if ("defaultServer".equals(key)) {
            String url = configuration.getAtpUrl(isGlobal());
            // One trailing slash is removed because ATPOperationFactory appends paths that start
            // with "/": "base/" becomes "base", giving "base/login".
            return url != null && url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        }
        if ("userAgent".equals(key)) {
            return client == null ? null : client.getCustomIdentifier();
        }
        return null;
    }
}
