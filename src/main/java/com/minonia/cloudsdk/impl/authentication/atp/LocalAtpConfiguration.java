/*
 * Answers the same lookups as the global configuration, but points at the local ATP URL.
 */
package com.minonia.cloudsdk.impl.authentication.atp;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.Client;
import com.minonia.util.Log;

/** LCC settings for the carrier's own ATP service (token refresh). */
public class LocalAtpConfiguration extends GlobalAtpConfiguration {

    public LocalAtpConfiguration(ApiConfigManager configuration, Log log, Client client) {
        super(configuration, log, client);
    }

    /**
     * Returning false makes getProperty read getAtpUrl(false), the URL DefaultAtpHelper checks
     * before a refresh.
     */
    @Override
    protected boolean isGlobal() {
        return false;
    }
}
