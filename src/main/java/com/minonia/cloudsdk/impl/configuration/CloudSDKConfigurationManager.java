package com.minonia.cloudsdk.impl.configuration;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.android.transport.http.ClientConfiguration;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.configuration.ConfigurationException;
import com.minonia.cloudsdk.api.configuration.IConfigInfo;
import com.minonia.cloudsdk.api.configuration.IConfigurationManager;
import com.minonia.cloudsdk.impl.api.CloudSDKShareObjectImpl;
import com.minonia.configs.Config;
import com.minonia.util.Log;

/**
 * The SDK's configuration: the app's ApiConfigManager answers the settings; when the app also
 * handed in the SNC updater, retrieveConfig first downloads the global and the carrier
 * configuration.
 */
public class CloudSDKConfigurationManager implements IConfigurationManager {

    private final Context context;
    private final Log log;
    private ApiConfigManager apiConfigManager;
    private ApiConfigUpdater apiConfigUpdater;
    private ClientConfiguration clientConfiguration;
    private String opCo;
    private IConfigInfo configInfo;

    public CloudSDKConfigurationManager(Context context) {
        this.context = context;
        this.log = CloudSDKShareObjectImpl.getInstance() == null ? null : CloudSDKShareObjectImpl.getInstance().getLog();
    }

    public void setApiConfigManager(ApiConfigManager apiConfigManager) {
        this.apiConfigManager = apiConfigManager;
        this.configInfo = null;
    }

    public void setApiConfigUpdater(ApiConfigUpdater apiConfigUpdater) {
        this.apiConfigUpdater = apiConfigUpdater;
    }

    public void setClientConfiguration(ClientConfiguration clientConfiguration) {
        this.clientConfiguration = clientConfiguration;
    }

    /**
     * The app's configuration. Until the app hands in its own, the SDK reads the same settings
     * store through an instance of its own.
     */
    public synchronized ApiConfigManager getApiConfigManager() {
        if (apiConfigManager == null) {
            apiConfigManager = new ApiConfigManager(context, log, null);
        }
        return apiConfigManager;
    }

    /** The settings the SDK's services read (URLs, application id, retries). */
    public ApiConfigManager getConfiguration() {
        return getApiConfigManager();
    }

    public ClientConfiguration getClientConfiguration() {
        return clientConfiguration;
    }

    public ApiConfigUpdater getApiConfigUpdater() {
        return apiConfigUpdater;
    }

    /** The applied configuration file, or null before one was downloaded. */
    @Override
    public Config getConfig() {
        return apiConfigUpdater == null ? null : apiConfigUpdater.getSncConfiguration().getConfig();
    }

    /** Forgets the downloaded configuration (sign-out). */
    public void clearConfiguration() {
        configInfo = null;
        if (apiConfigUpdater != null) {
            apiConfigUpdater.deleteCachedConfigs();
        }
    }

    public void close() {
        configInfo = null;
    }

    @Override
    public void setOpCo(String opCo) {
        this.opCo = opCo;
    }

    @Override
    public IConfigInfo retrieveDefaultConfig() {
        if (configInfo == null) {
            configInfo = new ConfigInfoImpl(log, getApiConfigManager(), apiConfigUpdater);
        }
        return configInfo;
    }

    /**
     * Downloads the configuration off the calling thread and reports it to the callback from that
     * thread (callers may be waiting on the main thread for it).
     */
    @Override
    public void retrieveConfig(final String labConfig, final IConfigurationCallback callback) throws ConfigurationException {
        if (callback == null) {
            throw new ConfigurationException(CloudSDKException.ErrorCode.INVALID_PARAMETER);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result = retrieveConfigNow();
                if (result instanceof ConfigurationException) {
                    callback.onError((ConfigurationException) result);
                } else {
                    callback.onSuccess((IConfigInfo) result);
                }
            }
        }, "CloudSDK-config").start();
    }

    /** The configuration, downloaded first when the SNC updater is there; or the failure. */
    Object retrieveConfigNow() {
        try {
            if (apiConfigUpdater != null) {
                apiConfigUpdater.downloadGlobalConfig(false);
                if (opCo != null && !opCo.isEmpty() && !"default".equals(opCo)) {
                    apiConfigUpdater.updateConfig(getApiConfigManager());
                }
            }
            configInfo = null;
            return retrieveDefaultConfig();
        } catch (CloudSDKException e) {
            return new ConfigurationException(e);
        }
    }
}
