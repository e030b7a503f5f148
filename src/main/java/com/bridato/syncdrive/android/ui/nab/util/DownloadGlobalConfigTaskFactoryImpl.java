/*
 * Creates DownloadGlobalConfigTask instances for callers that hold only a Handler, and supplies
 * each task with the injected log, config updater and config manager. As a singleton it keeps just
 * these three shared collaborators. Every call returns a new task bound to the handler it was
 * given.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.os.Handler;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.ApiConfigUpdater;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DownloadGlobalConfigTaskFactoryImpl implements DownloadGlobalConfigTaskFactory {
    private final Log log;
    private final ApiConfigUpdater apiConfigUpdater;
    private final ApiConfigManager apiConfigManager;

    @Inject
    public DownloadGlobalConfigTaskFactoryImpl(Log log, ApiConfigUpdater apiConfigUpdater,
                                               ApiConfigManager apiConfigManager) {
        this.log = log;
        this.apiConfigUpdater = apiConfigUpdater;
        this.apiConfigManager = apiConfigManager;
    }

    @Override
    public DownloadGlobalConfigTask newDownloadGlobalConfigTask(Handler handler) {
        return new DownloadGlobalConfigTask(handler, log, apiConfigUpdater, apiConfigManager);
    }
}
