/*
 * Implements Platform by forwarding configuration, log and file-stream requests to a wrapped
 * Platform, and adds access to an authentication configuration provider. The constructor stores
 * its three collaborators without checks, so a null platform fails only when a forwarding getter
 * runs.
 */
package com.minonia.auth.atp;

import com.bridato.lcc.platform.Configuration;
import com.bridato.lcc.platform.FileStreamFactory;
import com.bridato.lcc.platform.Log;
import com.bridato.lcc.platform.Platform;
import com.minonia.auth.AuthenticationConfigurationProvider;

/**
 * The Android platform as the ATP-signed message operations see it: the wrapped platform's
 * configuration, log and files, together with the authentication configuration.
 */
public class AtpPlatform implements Platform {
    private final com.minonia.util.Log log;
    /**
     * Target of the three Platform methods below; each returns whatever this platform returns for
     * the same call.
     */
    private final Platform platform;
    private final AuthenticationConfigurationProvider authenticationConfigurationProvider;

    public AtpPlatform(com.minonia.util.Log log, Platform platform,
            AuthenticationConfigurationProvider authenticationConfigurationProvider) {
        this.log = log;
        this.platform = platform;
        this.authenticationConfigurationProvider = authenticationConfigurationProvider;
    }

    @Override
    public Configuration getConfiguration() {
        return platform.getConfiguration();
    }

    @Override
    public Log getLog() {
        return platform.getLog();
    }

    @Override
    public FileStreamFactory getFileStreamFactory() {
        return platform.getFileStreamFactory();
    }

    /**
     * Not part of Platform, so callers must hold the AtpPlatform type to reach it.
     */
    public AuthenticationConfigurationProvider getAuthenticationConfigurationProvider() {
        return authenticationConfigurationProvider;
    }
}
