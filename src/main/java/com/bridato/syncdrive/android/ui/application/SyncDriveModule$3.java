/*
 * Reports whether the CloudShare feature is on by asking ApiConfigManager on every call, so a
 * configuration change shows up on the next check.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.cloudshare.CloudShareOptionsProvider;

class SyncDriveModule$3 implements CloudShareOptionsProvider {

    final SyncDriveModule module;

    final ApiConfigManager apiConfigManager;

    SyncDriveModule$3(SyncDriveModule syncDriveModule, ApiConfigManager apiConfigManager) {
        this.module = syncDriveModule;
        this.apiConfigManager = apiConfigManager;
    }

    @Override
    public final boolean isEnabled() {
        return this.apiConfigManager.isCloudShareEnabled();
    }
}
