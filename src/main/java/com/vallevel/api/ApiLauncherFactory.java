package com.vallevel.api;

import android.content.Context;

import com.vallevel.api.impl.DefaultApiLauncher;

/**
 * Entry point of the contacts SDK: starts its service and hands out its APIs.
 */
public final class ApiLauncherFactory {

    private ApiLauncherFactory() {
    }

    /**
     * Starts the SDK service with its service factory configuration and contact accounts
     * configuration (both XML resources).
     */
    public static ApiInstance createInstance(Context context, int serviceFactoryResId, int accountsResId) throws ApiException {
        return DefaultApiLauncher.createInstance(context, serviceFactoryResId, accountsResId);
    }

    public static void closeInstance(Context context, boolean keepServiceRunning) throws ApiException {
        DefaultApiLauncher.closeInstance(context, keepServiceRunning);
    }

    /**
     * The API of the given key, once the service has started.
     */
    public static Object getInstance(ApiInstanceKey key) throws ApiException {
        return DefaultApiLauncher.getInstanceByKey(key);
    }

    public static ApiInstance getSDKInstance() throws ApiException {
        return DefaultApiLauncher.getInstance();
    }

    public static void enableLogs(Context context, boolean enabled) {
        DefaultApiLauncher.enableLogs(context, enabled);
    }
}
