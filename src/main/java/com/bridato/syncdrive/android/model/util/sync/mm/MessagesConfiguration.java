/*
 * Adapts app services to the messages library's Configuration. Most numbers come straight from
 * ApiConfigManager. The other values are computed on each call from the battery state, the
 * permission check, the Wi-Fi preference, storage usage, NabUtil and the cache directory. Nothing
 * is cached, so every getter reflects current state, and getDelay calls UsageManager each time it
 * runs.
 */
package com.bridato.syncdrive.android.model.util.sync.mm;

import android.content.Context;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp.Usage;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.util.WifiStatusProvider;
import com.bridato.syncdrive.android.model.util.listeners.BatteryState;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.minonia.android.messages.Configuration;
import com.minonia.util.Log;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MessagesConfiguration implements Configuration {

    private final ApiConfigManager apiConfigManager;
    private final BatteryState batteryState;
    private final PermissionManager permissionManager;
    private final WifiStatusProvider wifiStatusProvider;
    private final SyncConfigurationPrefHelper syncConfigPrefHelper;
    private final NabUtil nabUtil;
    private final UsageManager usageManager;
    private final Context context;
    private final Log log;

    @Inject
    public MessagesConfiguration(final Context context, final Log log,
                                 final ApiConfigManager apiConfigManager,
                                 final BatteryState batteryState,
                                 final PermissionManager permissionManager,
                                 final WifiStatusProvider wifiStatusProvider,
                                 final SyncConfigurationPrefHelper syncConfigPrefHelper,
                                 final UsageManager usageManager,
                                 final NabUtil nabUtil) {
        this.context = context;
        this.log = log;
        this.apiConfigManager = apiConfigManager;
        this.batteryState = batteryState;
        this.permissionManager = permissionManager;
        this.wifiStatusProvider = wifiStatusProvider;
        this.syncConfigPrefHelper = syncConfigPrefHelper;
        this.usageManager = usageManager;
        this.nabUtil = nabUtil;
    }

    @Override
    public final int getBatchSize() {
        return apiConfigManager.getMessagesBatchSize();
    }

    @Override
    public final int getRetryCount() {
        return apiConfigManager.getMessagesRetryCount();
    }

    @Override
    public final int getTimeout() {
        return apiConfigManager.getMessagesTimeout();
    }

    @Override
    public final boolean isDebug() {
        // Backed by the battery check rather than by any debug setting.
        return batteryState.isBatteryOk();
    }

    @Override
    public final long getSessionTimeout() {
        return apiConfigManager.getMessagesSessionTimeout();
    }

    @Override
    public final boolean isEnabled() {
        return permissionManager.hasMessagesPermission();
    }

    @Override
    public final boolean isSecure() {
        // True when the Wi-Fi-only preference is off, or when it is on and Wi-Fi is connected.
        // Example: with the preference on and no Wi-Fi connection, the result is false.
        return !syncConfigPrefHelper.getBooleanPref("is.wifi.on")
                || wifiStatusProvider.isWifiConnected();
    }

    @Override
    public final String getServerUrl() {
        return apiConfigManager.getStorageLocation();
    }

    @Override
    public final long getDelay() throws ModelException {
        // Computes free space as total minus used, from a usage fetch made with its flag set to
        // true. A null usage yields 0, while a ModelException from the fetch propagates to the
        // caller. Example: total 5000 and used 1200 give 3800.
        final Usage usage = usageManager.getUsage(true);
        return usage != null ? usage.getTotal() - usage.getUsed() : 0;
    }

    @Override
    public final int getPort() {
        return apiConfigManager.getMessagesPort();
    }

    @Override
    public final int getMaxAttempts() {
        return apiConfigManager.getMessagesMaxAttempts();
    }

    @Override
    public final int getPriority() {
        return apiConfigManager.getMessagesPriority();
    }

    @Override
    public final int getThreadCount() {
        return apiConfigManager.getMessagesThreadCount();
    }

    @Override
    public final String getUserAgent() {
        // Returns NabUtil's getDeviceMdn value in place of an agent string.
        return nabUtil.getDeviceMdn();
    }

    @Override
    public final String getLocale() {
        // Builds a file path, not a locale. It joins the cache directory's absolute path, or /
        // when the context has none, to a fixed name with File.separator. With no cache directory
        // and a / separator, the result starts with //.
        String cacheDir = "/";
        if (context.getCacheDir() != null) {
            cacheDir = context.getCacheDir().getAbsolutePath();
        }
        // The format has one %s, filled by the second argument, so the name is the fixed prefix
        // directly followed by mms.sync.attachments.
        final String fileName = String.format(
                "9c892fbd-8cac-4476-adfa-11799eac6ba9%s", "mms.sync.attachments");
        return cacheDir + File.separator + fileName;
    }
}
