/*
 * Wraps another Platform and forwards getConfiguration, getLog and getFileStreamFactory to it
 * unchanged. It adds only getApiConfig, so OSG code holding this platform can reach the SDK's
 * ApiConfigManager.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.osg;

import com.bridato.lcc.platform.Configuration;
import com.bridato.lcc.platform.FileStreamFactory;
import com.bridato.lcc.platform.Log;
import com.bridato.lcc.platform.Platform;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.Client;

/** The platform of the OSG client: the Android platform, with the SDK's configuration at hand. */
public class OsgPlatform implements Platform {
    /**
     * The platform that every overridden method forwards to; it is set once in the constructor.
     */
    private final Platform platform;
    private final ApiConfigManager apiConfig;

    public OsgPlatform(Platform platform, ApiConfigManager apiConfig, com.minonia.util.Log log, Client client) {
        this.platform = platform;
        this.apiConfig = apiConfig;
    }

    /**
     * Returns the same ApiConfigManager that was passed to the constructor.
     */
    public ApiConfigManager getApiConfig() {
        return apiConfig;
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
}
