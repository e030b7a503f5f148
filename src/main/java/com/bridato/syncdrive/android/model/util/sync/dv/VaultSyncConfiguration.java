/*
 * Supplies the vault sync library's Configuration from app settings. Every value except isActive
 * and reset comes straight from ApiConfigManager, and those two consult AuthenticationManager. No
 * state is kept beyond the three injected collaborators, so each call reads the current settings.
 */
package com.bridato.syncdrive.android.model.util.sync.dv;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.android.vault.sync.dv.Configuration;
import com.minonia.auth.AuthModelException;
import com.minonia.auth.AuthenticationManager;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VaultSyncConfiguration implements Configuration {

    private final Log log;
    private final ApiConfigManager apiConfigManager;
    private final AuthenticationManager authenticationManager;

    @Inject
    public VaultSyncConfiguration(final Log log, final ApiConfigManager apiConfigManager,
                                  final AuthenticationManager authenticationManager) {
        this.log = log;
        this.apiConfigManager = apiConfigManager;
        this.authenticationManager = authenticationManager;
    }

    @Override
    public final String getServerUrl() {
        // Returns a template, not a finished URL. The first %s follows the user path and the
        // second follows the repository path, and the result always ends in /fullsync, so the
        // caller must fill both slots in that order.
        return apiConfigManager.getSyncBaseUrl() + apiConfigManager.getSyncUserPath() + "%s"
                + apiConfigManager.getSyncRepositoryPath() + "%s/fullsync";
    }

    @Override
    public final int getRetryCount() {
        return apiConfigManager.getVaultSyncRetryCount();
    }

    @Override
    public final String getToken() {
        return apiConfigManager.getVaultSyncToken();
    }

    @Override
    public final boolean isEnabled() {
        return apiConfigManager.isVaultSyncEnabled();
    }

    @Override
    public final long getTimestamp() {
        return apiConfigManager.getVaultSyncTimestamp();
    }

    @Override
    public final String getRepository() {
        return apiConfigManager.getVaultSyncRepository();
    }

    @Override
    public final boolean isActive() {
        // A null session token and an empty one both count as inactive.
        return !TextUtils.isEmpty(authenticationManager.getSessionToken());
    }

    @Override
    public final void reset() {
        // Authentication is attempted only when the session token or the user id is null. An
        // AuthModelException from it is caught here, so reset returns normally either way.
        if (authenticationManager.getSessionToken() == null || authenticationManager.getUserId() == null) {
            try {
                authenticationManager.authenticate();
            } catch (AuthModelException e) {
            }
        }
    }
}
