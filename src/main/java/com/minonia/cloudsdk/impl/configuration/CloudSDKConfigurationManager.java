package com.minonia.cloudsdk.impl.configuration;

import android.content.Context;
import android.os.AsyncTask;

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
 * The SDK's configuration: the app's ApiConfigManager (handed in with setApiConfigManager) answers
 * the settings; when the app also handed in the SNC updater, retrieveConfig first downloads the
 * global and the carrier configuration.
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

    public ApiConfigManager getApiConfigManager() {
        return apiConfigManager;
    }

    /** The settings the SDK's services read (URLs, application id, retries). */
    public ApiConfigManager getConfiguration() {
        return apiConfigManager;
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
        if (configInfo == null && apiConfigManager != null) {
            configInfo = new ConfigInfoImpl(log, apiConfigManager, apiConfigUpdater);
        }
        return configInfo;
    }

    /** Downloads the configuration off the calling thread and reports it to the callback. */
    @Override
    public void retrieveConfig(final String labConfig, final IConfigurationCallback callback) throws ConfigurationException {
        if (callback == null) {
            throw new ConfigurationException(CloudSDKException.ErrorCode.INVALID_PARAMETER);
        }
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                return retrieveConfigNow();
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof ConfigurationException) {
                    callback.onError((ConfigurationException) result);
                } else {
                    callback.onSuccess((IConfigInfo) result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The configuration, downloaded first when the SNC updater is there; or the failure. */
    Object retrieveConfigNow() {
        if (apiConfigManager == null) {
            return new ConfigurationException(CloudSDKException.ErrorCode.ERR_CLIENT_CONFIGURATION_MISSING);
        }
        try {
            if (apiConfigUpdater != null) {
                apiConfigUpdater.downloadGlobalConfig(false);
                if (opCo != null && !opCo.isEmpty() && !"default".equals(opCo)) {
                    apiConfigUpdater.updateConfig(apiConfigManager);
                }
            }
            configInfo = null;
            return retrieveDefaultConfig();
        } catch (CloudSDKException e) {
            return new ConfigurationException(e);
        }
    }
}
