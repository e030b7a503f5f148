/*
 * Turns playlist definitions from the vault into Playlist items for the home screen, files each
 * one under the time interval its date falls in, and stops once a set number have been built.
 * processPlaylists drives the work: for each definition it gathers elements with addElements,
 * builds the item with createPlaylist, adds it to the shared playlistsByInterval map and reports
 * progress through the callback. The map lives as long as the object and is read through
 * getPlaylistsByInterval.
 */
package com.bridato.syncdrive.android.model.homescreen.engine.cog;

import android.content.Context;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.homescreen.containers.Playlist;
import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;
import com.bridato.syncdrive.android.model.homescreen.engine.Utils;
import com.bridato.syncdrive.android.model.mappers.QueryMapper;
import com.minonia.android.vault.playlists.PlaylistManager;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinition;
import com.minonia.android.vault.playlists.dv.api.PlaylistElement;
import com.minonia.android.vault.sync.dv.provider.VaultContract;
import com.minonia.containers.SongGroupsDescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaylistCog extends CollectionCog {
    static final String LOG_TAG = "Homescreen." + PlaylistCog.class.getSimpleName();

    public PlaylistCog(final Context context, final Log log, final PlaylistManager playlistManager,
                       final QueryMapper queryMapper, final VaultContract vaultContract,
                       final ApiConfigManager apiConfigManager,
                       ThumbnailCacheManagerProvider thumbnailCacheManager,
                       RemoteDescriptionFactory remoteDescriptionFactory,
                       int limit) {
        super(context, log, playlistManager, queryMapper, vaultContract, apiConfigManager,
                thumbnailCacheManager, remoteDescriptionFactory, limit);
    }

    /**
     * Nothing in this class clears this map, so repeated processPlaylists calls append to the
     * same lists, each in arrival order.
     */
    final Map<TimeInterval, List<Playlist>> playlistsByInterval = new HashMap<>();

    /**
     * Returns how many playlists were built, stopping once that count reaches itemCount. A
     * definition for which createPlaylist returns null is not counted and does not fire the
     * callback. Example: itemCount 3 and five definitions where the second yields null: the count
     * goes 1, 1, 2, 3, the loop breaks after the fourth definition, and the result is 3.
     */
    @Override
    protected final int processPlaylists(final List<PlaylistDefinition> definitions,
                                           final VaultContract.File directory,
                                           final int itemCount, final Cog.Callback callback) {
        int result = 0;
        for (PlaylistDefinition definition : definitions) {
            // A fresh list is needed for each definition because createPlaylist keeps it by
            // reference inside the PlaylistDetail. Reusing one list would make every playlist
            // share the same elements.
            final List<PlaylistElement> elements = new ArrayList<>();
            addElements(definition, elements);
            final Playlist playlist = createPlaylist(definition, elements, directory);
            if (playlist != null) {
                final TimeInterval timeInterval = Utils.getIntervalOf(playlist.getDate());
                // A playlist whose date maps to no interval is left out of the map but is still
                // counted and still reported to the callback.
                if (timeInterval != null) {
                    // The bucket for an interval is created on first use.
                    if (!playlistsByInterval.containsKey(timeInterval)) {
                        playlistsByInterval.put(timeInterval, new ArrayList<Playlist>());
                    }
                    playlistsByInterval.get(timeInterval).add(playlist);
                }

                result++;
                if (callback != null) {
                    callback.onItemProcessed();
                }
            }
            // This check runs after every definition, whether or not a playlist was built from it.
            if (result == itemCount) {
                break;
            }
        }
        return result;
    }

    /**
     * Returns null when the definition has no paths or a count of zero. The elements list is held
     * by reference in the PlaylistDetail.
     */
    public final Playlist createPlaylist(final PlaylistDefinition playlistDefinition,
                                         final List<PlaylistElement> elements,
                                         final VaultContract.File directory) {
        Playlist playlist = null;
        if (!playlistDefinition.getPaths().isEmpty()) {
            final int elementCount = playlistDefinition.getCount();
            if (elementCount != 0) {
                final Date time = playlistDefinition.getDate();
                final String uid = playlistDefinition.getUid();
                // The cast requires the factory to return a SongGroupsDescriptionItem for a
                // playlist definition. Any other type throws ClassCastException here.
                final SongGroupsDescriptionItem sgdi =
                        (SongGroupsDescriptionItem)
                                remoteDescriptionFactory.createDescriptionItem(playlistDefinition);

                // Thumbnails are built from the element count, the elements, the definition's
                // shares and the directory.
                playlist = new Playlist(uid, elementCount, time, playlistDefinition.getTitle(),
                        createThumbnails(elementCount, elements, playlistDefinition.getShares(), directory),
                        sgdi, new PlaylistDetail(elements));
            }
        }
        return playlist;
    }

    @Override
    protected final String getTypeOfItem() {
        return "PLAYLISTS";
    }

    /**
     * Returns the live map rather than a copy, so callers see later additions and any change a
     * caller makes affects this object.
     */
    public final Map<TimeInterval, List<Playlist>> getPlaylistsByInterval() {
        return playlistsByInterval;
    }
}
