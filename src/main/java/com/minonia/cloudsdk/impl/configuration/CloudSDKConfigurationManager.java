package com.minonia.cloudsdk.impl.configuration;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.android.transport.http.ClientConfiguration;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.configuration.ConfigurationException;
import com.minonia.cloudsdk.api.configuration.IConfigInfo;
import com.minonia.cloudsdk.api.configuration.IConfigurationManager;
import com.minonia.cloudsdk.impl.api.CloudSDKShareObjectImpl;
import com.minonia.cloudsdk.utils.PreferencesEndPoint;
import com.minonia.cloudsdk.utils.transport.http.HttpRequestDataFactoryImpl;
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
    private IConfigInfo configInfo;

    public CloudSDKConfigurationManager(Context context) {
        this.context = context;
        this.log = CloudSDKShareObjectImpl.getInstance() == null ? null : CloudSDKShareObjectImpl.getInstance().getLog();
    }

    /** The app's configuration, read from the app's settings store (see ApiConfigManager). */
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

    /** The SDK adds no HTTP client settings of its own to the app's. */
    public ClientConfiguration getClientConfiguration() {
        return null;
    }

    /**
     * The SNC configuration updater, made once the app has handed the SDK its HTTP, storage and
     * file services (CloudSDKShareObjectImpl.setServices); null before.
     */
    public synchronized ApiConfigUpdater getApiConfigUpdater() {
        CloudSDKShareObjectImpl share = CloudSDKShareObjectImpl.getInstance();
        if (apiConfigUpdater == null && share != null && share.getHttpRequest() != null && share.getDataStorage() != null
                && share.getFileFactory() != null && share.getFileInputStreamFactory() != null) {
            // The updater parses the downloaded carrier and handset files into its first config.
            java.util.List<Config> configs = new java.util.ArrayList<Config>();
            configs.add(new Config(log, null, 0, 0));
            apiConfigUpdater = new ApiConfigUpdater(log, context, configs, share.getConverter(),
                    share.getHttpRequest(), new HttpRequestDataFactoryImpl(share.getConverter()), share.getDataStorage(),
                    share.getFileFactory(), share.getFileInputStreamFactory(), share.getPreferenceManager(),
                    new PreferencesEndPoint(getApiConfigManager()));
            // The global SNC document is fetched from the configuration's SNC address.
            apiConfigUpdater.setLocationUri(getApiConfigManager().getSncConfigUrl());
            // A carrier's document is fetched from the same address.
            apiConfigUpdater.setStoredLocationUri(getApiConfigManager().getSncConfigUrl());
        }
        return apiConfigUpdater;
    }

    /** The applied configuration file, or null before one was downloaded. */
    @Override
    public Config getConfig() {
        return getApiConfigUpdater() == null ? null : apiConfigUpdater.getSncConfiguration().getConfig();
    }

    /** Forgets the downloaded configuration (sign-out). */
    public void clearConfiguration() {
        configInfo = null;
        if (getApiConfigUpdater() != null) {
            apiConfigUpdater.deleteCachedConfigs();
        }
    }

    public void close() {
        configInfo = null;
    }

    @Override
    public void setOpCo(String opCo) {
        getApiConfigManager().setOpCo(opCo);
    }

    @Override
    public IConfigInfo retrieveDefaultConfig() {
        if (configInfo == null) {
            configInfo = new ConfigInfoImpl(log, getApiConfigManager(), getApiConfigUpdater());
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
            if (getApiConfigUpdater() != null) {
                apiConfigUpdater.downloadGlobalConfig(false);
                // The settings answer the SDK's carrier keys from the downloaded carrier list. A
                // version already held with no carrier files cached leaves the list null.
                java.util.List<com.minonia.configs.carrier.CarrierDetails> carriers = apiConfigUpdater.getSncConfiguration().getCarrierList();
                for (int i = 0; carriers != null && i < carriers.size(); i++) {
                    getApiConfigManager().setCarrierDetails(carriers.get(i));
                }
                // The carrier signed in with (kept in the settings) has its configuration applied.
                String opCo = getApiConfigManager().getOpCo();
                if (!opCo.isEmpty() && !"default".equals(opCo)) {
                    apiConfigUpdater.updateConfig(getApiConfigManager());
                    getApiConfigManager().applyServedConfig(CloudSDKShareObjectImpl.getInstance().getDataStorage().getHandsetConfigPath());
                }
            }
            configInfo = null;
            return retrieveDefaultConfig();
        } catch (CloudSDKException e) {
            // Out of reach of the server, the configuration kept on the device answers, once one was downloaded.
            if (e.getCode() == CloudSDKException.ErrorCode.ERR_IO && CloudSDKShareObjectImpl.getInstance().getPreferenceManager()
                    .getGlobalConfigVersion() > 0 && apiConfigUpdater.restoreConfigFromFiles(true)) {
                configInfo = null;
                return retrieveDefaultConfig();
            }
            return new ConfigurationException(e);
        }
    }
}
