/*
 * Loads carrier and client configuration from the cloud SDK's configuration manager and caches the
 * latest result in the volatile configInfo, which every typed getter reads through a local copy.
 * fetchConfig turns the SDK's callback-based retrieveConfig into a blocking call: it waits on a
 * per-call lock until onSuccess or onError sets a flag. On success, registered listeners are then
 * told CARRIER_AND_CLIENT. The OpCo update methods validate an OpCo name, then run fetchConfig
 * with the downloading flag raised. The class also deletes on-disk config files and keeps location
 * URIs in the "ch_prefs" shared preferences.
 */
package com.bridato.syncdrive.android.model.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.R;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.configuration.ConfigurationException;
import com.minonia.cloudsdk.api.configuration.EConfigInfoKey;
import com.minonia.cloudsdk.api.configuration.IConfigInfo;
import com.minonia.cloudsdk.api.configuration.IConfigurationManager;
import com.minonia.cloudsdk.api.configuration.IConfigurationManager.IConfigurationCallback;
import com.minonia.cloudsdk.impl.configuration.CloudSDKConfigurationManager;
import com.minonia.configs.Config;
import com.minonia.configs.UpgradeMessages;
import com.minonia.configs.carrier.CarrierDetails;
import com.minonia.storage.DataStorage;
import com.minonia.storage.factory.FileFactory;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class ApiConfigUpdater {

    /**
     * Listeners are guarded by locking the list itself, both in addConfigChangeListener and while
     * onSuccess iterates it.
     */
    final List<ApiConfigUpdater.SncConfigurationChangeListener> listeners = new ArrayList<>();
    /**
     * Null until a default or fetched configuration is held, and reset to null by a failed fetch.
     * Readers copy it to a local before the null check so a concurrent callback cannot null it
     * between the check and the use.
     */
    volatile IConfigInfo configInfo = null;

    private final Converter converter;
    private final Context context;
    private final DataStorage dataStorage;
    private final FileFactory fileFactory;
    private final Log log;
    private final PreferenceManager preferenceManager;
    private final LabConfigHelper labConfigHelper;
    /**
     * This can be null when the SDK supplies no manager; the constructor and fetchConfig then skip
     * every SDK call and configInfo stays null.
     */
    private IConfigurationManager configurationManager;
    private final DebugProperties debugProperties;
    /**
     * True only while downloadLocalConfig is blocked inside fetchConfig.
     */
    private boolean downloading = false;

    private final Provider<Config> configProvider;

    @Inject
    public ApiConfigUpdater(final Log log, final Context ctx,
                            final Provider<Config> configProvider,
                            final Converter converter,
                            final DataStorage dataStorage,
                            final FileFactory fileFactory,
                            final PreferenceManager preferenceManager,
                            final DebugProperties debugProperties,
                            final LabConfigHelper labConfigHelper,
                            final CloudSDK cloudsdk) {
        this.log = log;
        this.context = ctx;
        this.configProvider = configProvider;
        this.converter = converter;
        this.dataStorage = dataStorage;
        this.fileFactory = fileFactory;
        this.preferenceManager = preferenceManager;
        this.debugProperties = debugProperties;
        this.labConfigHelper = labConfigHelper;
        this.configurationManager = cloudsdk.getConfigurationManager();
        try {
            // Seeding with the SDK default config gives the getters values before the first fetch;
            // a ConfigurationException leaves configInfo null.
            configInfo = configurationManager != null ? configurationManager.retrieveDefaultConfig() : null;
        } catch (com.minonia.cloudsdk.api.configuration.ConfigurationException ex) {

        }
    }

    /**
     * Always runs a blocking fetchConfig first, then reads the global config entry cast to
     * CarrierDetails. Returns null when no configuration is held afterwards, for example after the
     * error callback.
     */
    public final synchronized CarrierDetails fetchCarrierDetails(boolean forceRefresh) {
        fetchConfig();
        final IConfigInfo info = configInfo;
        return info != null ? (CarrierDetails) info.getValue(EConfigInfoKey.SNCR_CLOUD_SDK_GLOBAL_CONFIG) : null;
    }

    public final synchronized CarrierDetails getCarrierDetails() {
        // Also blocks on a fetch; getCachedCarrierDetails reads the held value without fetching.
        return fetchCarrierDetails(false);
    }

    public final synchronized void updateConfigForOpCo(final ApiConfigManager configManager)
            throws ModelException {
        // An empty or "default" OpCo makes downloadLocalConfig throw ModelException before
        // anything is fetched.
        final String opCo = configManager.getOpCo();
        downloadLocalConfig(opCo);
    }

    public final synchronized void updateConfigForOpCoWithFlag(
            final ApiConfigManager configManager, boolean shouldDelete)
            throws ModelException {
        final String opCo = configManager.getOpCo();
        downloadLocalConfig(opCo);
    }

    private synchronized void downloadLocalConfig(final String opCo) throws ModelException {
        // The check only validates the name. fetchConfig takes the OpCo it sends from the
        // opco_name string resource.
        if (TextUtils.isEmpty(opCo) || "default".equals(opCo)) {
            throw new ModelException("err_illegalargument",
                    String.format("Invalid OpCo (%s) - Can not download local config", opCo));
        }
        // isDownloading reports true for as long as fetchConfig blocks here.
        downloading = true;
        fetchConfig();
        downloading = false;
    }

    public final boolean isDownloading() {
        return downloading;
    }

    public final boolean hasLocalConfigFile() {
        boolean result = false;
        try {
            // Any exception while resolving the path or checking existence is swallowed, and the
            // method then reports false.
            result = fileFactory.createFile(dataStorage.getLocalConfigFilePath()).exists();
        } catch (Exception ex) {

        }
        return result;
    }

    public final void setLocationUri(final String locationUri) {
        // A null or empty value removes the key instead of storing an empty string, and commit
        // writes synchronously. setPrevLocationUri follows the same pattern in the same file.
        final SharedPreferences settings = context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(locationUri)) {
            settings.edit().remove("location.uri").commit();
        } else {
            settings.edit().putString("location.uri", locationUri).commit();
        }
    }

    public final void setPrevLocationUri(final String prevLocUri) {
        final SharedPreferences settings = context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(prevLocUri)) {
            settings.edit().remove("prev_location.uri").commit();
        } else {
            settings.edit().putString("prev_location.uri", prevLocUri).commit();
        }
    }

    public final void deleteConfigFiles() {
        // Covers the main, local and backup config files.
        final String[] configFilesToRemove = new String[] {
            dataStorage.getConfigFilePath(),
            dataStorage.getLocalConfigFilePath(),
            dataStorage.getConfigBackupFilePath(),
        };

        for (final String fileLocation : configFilesToRemove) {
            boolean exists = fileFactory.createFile(fileLocation).exists();
            // Only files that exist are deleted. A SecurityException on one delete is ignored, so
            // the remaining files are still tried.
            if (exists) {
                try {
                    fileFactory.createFile(fileLocation).delete();
                } catch (SecurityException ex) {
                }
            }
        }
    }

    public final void addConfigChangeListener(
            final ApiConfigUpdater.SncConfigurationChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public final CarrierDetails getCachedCarrierDetails() {
        // Never fetches, so this returns null until the constructor default or a fetch has set
        // configInfo.
        final IConfigInfo info = configInfo;
        return info != null ? (CarrierDetails) info.getValue(EConfigInfoKey.SNCR_CLOUD_SDK_GLOBAL_CONFIG) :
                null;
    }

    public final boolean hasConfig() {
        return configInfo != null;
    }

    @Nullable
    public final <T> T getConfigValue(EConfigInfoKey key) {
        final IConfigInfo info = configInfo;
        return info != null ? (T) info.getValue(key) : null;
    }

    public final int getIntConfigValue(EConfigInfoKey key) {
        Integer value = null;
        final IConfigInfo info = configInfo;
        if (info != null) {
            value = info.getIntValue(key);
        }
        // Returns -1 both when no config is held and when the SDK returns null for the key, so a
        // stored -1 cannot be told apart from a missing one.
        return value != null ? value : -1;
    }

    public final long getLongConfigValue(EConfigInfoKey key) {
        Long value = null;
        final IConfigInfo info = configInfo;
        if (info != null) {
            value = info.getLongValue(key);
        }
        return value != null ? value : -1;
    }

    public final float getFloatConfigValue(EConfigInfoKey key) {
        Float value = null;
        final IConfigInfo info = configInfo;
        if (info != null) {
            value = info.getFloatValue(key);
        }
        return value != null ? value : -1f;
    }

    public final boolean getBooleanConfigValue(EConfigInfoKey key) {
        Boolean value = null;
        final IConfigInfo info = configInfo;
        if (info != null) {
            value = info.getBooleanValue(key);
        }
        // Returns false when no config is held or the SDK returns null for the key.
        return value != null ? value : false;
    }

    public final String getStringConfigValue(EConfigInfoKey key) {
        // The empty-string default applies only when no config is held. Otherwise the SDK's result
        // is returned as it is.
        String value = "";
        final IConfigInfo info = configInfo;
        if (info != null) {
            value = info.getStringValue(key);
        }
        return value;
    }

    public final boolean fetchConfig() {
        try {
            if (configurationManager != null) {
                // The lock and flag are local to each call, so every caller waits only for its own
                // callback.
                final Object lock = new Object();
                // Set with the result, so a callback that comes before the wait is not missed.
                final boolean[] answered = new boolean[1];
                // The OpCo comes from the opco_name resource and is pushed to the manager only
                // when non-empty; otherwise the manager keeps whatever OpCo it already had.
                String opCoName = context.getString(R.string.opco_name);
                if(!TextUtils.isEmpty(opCoName))
                    configurationManager.setOpCo(opCoName);
                configurationManager.retrieveConfig(labConfigHelper.getLabConfig(), new IConfigurationManager.IConfigurationCallback() {
                    @Override
                    public void onError(ConfigurationException ex) {
                        synchronized (lock) {
                            // Clearing the cache on error makes hasConfig false, makes the getters
                            // return their defaults, and makes fetchConfig return false.
                            configInfo = null;
                            answered[0] = true;
                            lock.notify();
                        }
                    }
                    @Override
                    public void onSuccess(IConfigInfo iConfigInfo) {
                        synchronized (lock) {
                            configInfo = iConfigInfo;
                            answered[0] = true;
                            lock.notify();
                        }
                        // Listeners run after the waiter has been released, on whichever thread
                        // delivers the callback, while the listener list is held locked.
                        synchronized (listeners) {
                            for (ApiConfigUpdater.SncConfigurationChangeListener listener : listeners) {
                                listener.onConfigurationChanged(ApiConfigUpdater.ConfigChangedType.CARRIER_AND_CLIENT);
                            }
                        }
                    }
                });
                // Block until the callback above reports success or error
                synchronized (lock) {
                    try {
                        // The flag covers a callback that arrives before wait is reached (no wait
                        // happens) as well as spurious wakeups.
                        while (!answered[0]) {
                            lock.wait();
                        }
                    } catch (InterruptedException e) {
                        // Restores the interrupt status and returns false at once; a later
                        // callback may still set configInfo.
                        Thread.currentThread().interrupt();
                        return false;
                    }
                }
            }
        } catch (com.minonia.cloudsdk.api.configuration.ConfigurationException ex) {
        }
        // Also reached after a ConfigurationException or when there is no manager; the result then
        // reflects whatever configuration was already held.
        return configInfo != null;
    }

    /**
     * Return the upgrade messages used in the app: those read from the SDK configuration,
     * or the default config messages when none are available there.
     */
    public final UpgradeMessages getUpgradeMessages() {
        UpgradeMessages upgradeMessages = getConfigUpgradeMessages();
        if (upgradeMessages == null) {
            //set default config messages
            upgradeMessages = configProvider.get().getUpgradeMessages();
        }
        return upgradeMessages;
    }

    /**
     * @return UpgradeMessages parsed from the config, or null
     */
    private UpgradeMessages getConfigUpgradeMessages() {
        try {
            // Messages come only from a CloudSDKConfigurationManager. Any other manager type, or
            // any exception, gives null, and getUpgradeMessages then falls back to Config.
            if (configurationManager instanceof CloudSDKConfigurationManager) {
                return ((CloudSDKConfigurationManager) configurationManager).getConfig().getUpgradeMessages();
            }
        } catch (Exception ex) {

        }
        return null;
    }

    /** Which part of the configuration changed: the carrier's, the client's, or both. */
    public enum ConfigChangedType {
        CARRIER, CLIENT, CARRIER_AND_CLIENT
    }

    /** Told when a newly fetched configuration is applied. */
    public interface SncConfigurationChangeListener {
        /**
         * Called while the listener list is locked, so addConfigChangeListener on another thread
         * blocks until every listener has returned.
         */
        void onConfigurationChanged(ConfigChangedType configChangedType);
    }
}
