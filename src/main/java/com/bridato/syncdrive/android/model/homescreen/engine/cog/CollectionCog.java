/*
 * Shared base for cogs that load playlist definitions of one item type and turn them into home
 * screen data. loadAll asks loadPage for one page, sized by pageSize and starting at item 1.
 * loadPage fetches definitions through the PlaylistManager, using parameters from buildParameters,
 * and hands them to the subclass's processPlaylists. Subclasses supply the item type through
 * getTypeOfItem and can call addElements to fetch a definition's elements with the same query
 * settings. Errors during fetching are caught, so a failed load leaves the subclass with whatever
 * it processed before the failure.
 */
package com.bridato.syncdrive.android.model.homescreen.engine.cog;

import android.content.Context;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.homescreen.containers.Thumbnail;
import com.bridato.syncdrive.android.model.mappers.QueryMapper;
import com.minonia.android.vault.playlists.PlaylistManager;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinition;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitionParameters;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitions;
import com.minonia.android.vault.playlists.dv.api.PlaylistElement;
import com.minonia.android.vault.playlists.dv.api.PlaylistNode;
import com.minonia.android.vault.sync.dv.provider.VaultContract;
import com.minonia.android.vault.sync.dv.provider.VaultContract.File;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class CollectionCog extends Cog {
    final static String TAG = "Homescreen." + CollectionCog.class.getSimpleName();

    final VaultContract vaultContract;
    protected final RemoteDescriptionFactory remoteDescriptionFactory;
    final PlaylistManager playlistManager;
    final QueryMapper queryMapper;
    final int pageSize;
    /**
     * Static, so one value is shared by every CollectionCog subclass and instance; loadPage
     * returns it when nothing could be processed.
     */
    protected static int lastResult = -1;

    public CollectionCog(Context context,
                         Log log,
                         PlaylistManager playlistManager,
                         QueryMapper queryMapper,
                         VaultContract vaultContract,
                         ApiConfigManager apiConfigManager,
                         ThumbnailCacheManagerProvider thumbnailCacheManagerProvider,
                         RemoteDescriptionFactory remoteDescriptionFactory,
                         int pageSize) {
        super(context,
                 apiConfigManager,
                 thumbnailCacheManagerProvider,
                 log);
        this.playlistManager = playlistManager;
        this.queryMapper = queryMapper;
        this.vaultContract = vaultContract;
        this.pageSize = pageSize;
        this.remoteDescriptionFactory = remoteDescriptionFactory;
    }

    protected final List<Thumbnail> createThumbnails(int expectedCount,
                                                     final List<PlaylistElement> elements,
                                                     List<String> shares,
                                                     VaultContract.File vaultData) {
        return new ArrayList<>();
    }

    public final void loadAll(Cog.Callback callback) {
        // pageSize serves both as the query's page size and as the cap on how many albums or items
        // processPlaylists counts.
        loadPage(pageSize, callback);
    }

    private int loadPage(int max, Cog.Callback cb) {
        // Starting from lastResult means a missing PlaylistManager or a null definition list also
        // returns that value.
        int result = lastResult;
        PlaylistDefinitions list;

        try {
            if (playlistManager != null) {
                list = playlistManager.fetchDefinitionList(buildParameters(1));
                if (list != null) {
                    // A new VaultContract.File built from vaultContract is created for each page
                    // and passed down to the subclass.
                    result = processPlaylists(list.getDefinitions(), new VaultContract.File(vaultContract), max, cb);
                }
            }
        }
        catch (OutOfMemoryError | Exception e) {
            // OutOfMemoryError is caught alongside exceptions, so a page too large to process ends
            // the load quietly; anything processed before the error stays in place.
            result = lastResult;
        }

        return result;
    }

    /**
     * Appends to the caller's list rather than returning a new one; on failure a warning is logged
     * and the list keeps any elements added before the error.
     */
    public final void addElements(PlaylistDefinition definition,
                                  List<PlaylistElement> elements) {
        try {
            if (playlistManager != null) {
                // The elements are always requested from start item 1.
                PlaylistDefinitionParameters params = buildParameters(1);
                // Narrows the query to this one playlist by its UID.
                params.setSpecificPlaylistUID(definition.getUid());
                PlaylistNode node = playlistManager.fetchNode(params, false);

                if (node != null) {
                    for (PlaylistElement element : node.getElements()) {
                        elements.add(element);
                    }
                }
            }
        }
        catch (OutOfMemoryError | Exception e) {
            log.w(TAG, "Could not fetch playlist elements", e);
        }
    }

    /**
     * Maps a query of this cog's item type, start item and pageSize to playlist parameters with
     * expired playlists hidden; queryMapper must be set.
     */
    private PlaylistDefinitionParameters buildParameters(int start) {
        ListQueryDto listQuery = new ListQueryDto();
        listQuery.setTypeOfItem(getTypeOfItem());
        listQuery.setStartItem(start);
        listQuery.setPageSize(pageSize);
        final PlaylistDefinitionParameters params = queryMapper.toPlaylistDefinitionParameters(listQuery);
        params.setHideExpired(true);
        return params;
    }

    protected abstract String getTypeOfItem();

    protected abstract int processPlaylists(List<PlaylistDefinition> playlists, VaultContract.File vaultData, int max, Cog.Callback cb);
}
