/*
 * Builds the URL templates and settings that the playlists library reads, all taken from
 * ApiConfigManager on every call. The templates keep %s placeholders that the caller fills in
 * order. Most templates start with the playlists server, the user path and a %s for the user. The
 * file content URL starts from the main server URL instead.
 */
package com.bridato.syncdrive.android.model.util.sync.dv;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.android.vault.playlists.dv.Configuration;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VaultPlaylistsConfiguration implements Configuration {

    private final Log log;

    private final ApiConfigManager apiConfigManager;

    @Inject
    public VaultPlaylistsConfiguration(Log log, ApiConfigManager amm) {
        this.log = log;
        this.apiConfigManager = amm;
    }

    @Override
    public final String getPlaylistsUrl() {
        return baseUrlBuilder().append(apiConfigManager.getPlaylistsPath()).toString();
    }

    @Override
    public final String getPlaylistUrl() {
        // Two placeholders: the user first, then the playlist, appended right after the playlist
        // path.
        return baseUrlBuilder().append(apiConfigManager.getPlaylistPath()).append("%s").toString();
    }

    @Override
    public final String getFileUrl() {
        // Uses getServerUrl rather than the playlists server, so file content and playlists can
        // live on different hosts. Three placeholders in order: user, repository, then the file
        // path as the path query value.
        return new StringBuffer()
                .append(apiConfigManager.getServerUrl())
                .append(apiConfigManager.getUserPath())
                .append("%s")
                .append(apiConfigManager.getRepositoryPath())
                .append("%s")
                .append(apiConfigManager.getFilePath())
                .append(apiConfigManager.getFileContentPath())
                .append("?path=%s").toString();
    }

    @Override
    public final String getPlaylistDefinitionsUrl() {
        return baseUrlBuilder().append(apiConfigManager.getPlaylistDefinitionsPath()).toString();
    }

    @Override
    public final String getPlaylistDefinitionsPath() {
        // Returns the bare path, unlike getPlaylistDefinitionsUrl, which prefixes the server and
        // the user.
        return apiConfigManager.getPlaylistDefinitionsPath();
    }

    @Override
    public final String getPlaylistDefinitionListUrl() {
        // Two placeholders: the user, then the definition, followed by /list.
        return baseUrlBuilder().append(apiConfigManager.getPlaylistDefinitionsPath()).append("%s/list").toString();
    }

    @Override
    public final boolean isPlaylistsEnabled() {
        return apiConfigManager.isPlaylistsEnabled();
    }

    @Override
    public final int getPageSize() {
        return apiConfigManager.getPlaylistsPageSize();
    }

    @Override
    public final int getMaxItems() {
        return apiConfigManager.getPlaylistsMaxItems();
    }

    @Override
    public final boolean isLinkParsingDisabled() {
        // Constant false, so this class never disables link parsing.
        return false;
    }

    @Override
    public final int getThumbnailWidth() {
        return apiConfigManager.getThumbnailWidth();
    }

    @Override
    public final int getThumbnailHeight() {
        return apiConfigManager.getThumbnailHeight();
    }

    private StringBuffer baseUrlBuilder() {
        // A new StringBuffer on every call, so the returned templates share no state. The trailing
        // %s here is always the first placeholder, the user, in every URL built on it.
        return new StringBuffer().append(apiConfigManager.getPlaylistsServerUrl()).append(apiConfigManager.getUserPath()).append("%s");
    }
}
