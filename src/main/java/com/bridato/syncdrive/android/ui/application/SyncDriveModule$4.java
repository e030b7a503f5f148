/*
 * Gives the CloudShare API its server address and user agent. The address comes from
 * ApiConfigManager, and the user agent comes from the Client's custom identifier, each read fresh
 * on every call.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.Client;
import com.minonia.cloudshare.api.CsConfigurationProvider;

class SyncDriveModule$4 implements CsConfigurationProvider {

    final SyncDriveModule module;

    final ApiConfigManager apiConfigManager;

    final Client client;

    SyncDriveModule$4(SyncDriveModule syncDriveModule, ApiConfigManager apiConfigManager, Client client) {
        this.module = syncDriveModule;
        this.apiConfigManager = apiConfigManager;
        this.client = client;
    }

    @Override
    public final String getServerUrl() {
        return this.apiConfigManager.getCloudShareServerUrl();
    }

    @Override
    public final String getUserAgent() {
        // Uses the same custom identifier that SyncDriveModule$5 sends as the User-Agent header.
        return this.client.getCustomIdentifier();
    }
}
