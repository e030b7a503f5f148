/*
 * Adapts app services to the push library's Configuration contract: the sender id fixed at
 * injection, a registration URL pattern chosen from API or lab settings, the user id and enabled
 * state from authentication storage, and a key-value store backed by the preferences endpoint.
 * Nothing is cached, so each getter reflects the current state of those services.
 */
package com.bridato.syncdrive.android.model.gcm;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.Client;
import com.bridato.syncdrive.android.model.configuration.LabConfigHelper;
import com.minonia.android.gcm.Configuration;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.storage.preferences.PreferencesEndPoint;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class GcmConfigurationImpl implements Configuration {

    private final String senderId;

    private final ApiConfigManager apiConfigManager;

    private final LabConfigHelper labConfigHelper;

    private final AuthenticationStorage authenticationStorage;

    private final PreferencesEndPoint preferencesEndPoint;

    private final Client client;

    @Inject
    public GcmConfigurationImpl(ApiConfigManager apiConfigManager,
                                LabConfigHelper labConfigHelper,
                                AuthenticationStorage authenticationStorage,
                                PreferencesEndPoint preferencesEndPoint,
                                Client client,
                                @Named("share_sender_id") String senderId) {
        this.apiConfigManager = apiConfigManager;
        this.labConfigHelper = labConfigHelper;
        this.authenticationStorage = authenticationStorage;
        this.preferencesEndPoint = preferencesEndPoint;
        this.client = client;
        this.senderId = senderId;
    }

    @Override
    public final String getSenderId() {
        return senderId;
    }

    @Override
    public final String getUrlPattern() {
        // A non-empty notifier URL from the API config wins; otherwise the lab base URL is used
        // with "/notifier" inserted, so both end in the same path. The {0} placeholder is returned
        // unfilled.
        return (!TextUtils.isEmpty(apiConfigManager.getNotifierUrl()))
                ? apiConfigManager.getNotifierUrl() + "/public/user/{0}/registration/gcm"
                : labConfigHelper.getBaseUrl() + "/notifier/public/user/{0}/registration/gcm";
    }

    @Override
    public final String getUserId() {
        return authenticationStorage.getUserId();
    }

    @Override
    public final boolean isEnabled() {
        // Registration counts as enabled exactly while the authentication storage reports an
        // authenticated user.
        return authenticationStorage.isAuthenticated();
    }

    /**
     * The key-value methods below pass straight through to the preferences endpoint, adding no key
     * prefix or caching.
     */
    @Override
    public final String getString(String key) {
        return preferencesEndPoint.getString(key);
    }

    @Override
    public final void putString(String key, String value) {
        preferencesEndPoint.putString(key, value);
    }

    @Override
    public final long getLong(String key, long defValue) {
        return preferencesEndPoint.getLong(key, defValue);
    }

    @Override
    public final void putLong(String key, long value) {
        preferencesEndPoint.putLong(key, value);
    }

    @Override
    public final void remove(String key) {
        preferencesEndPoint.remove(key);
    }

    @Override
    public final String getBaseUrl() {
        // Returns the client's custom identifier, not either URL used by getUrlPattern.
        return client.getCustomIdentifier();
    }
}
