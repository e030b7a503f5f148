/*
 * Builds Album objects from playlist definitions fetched by CollectionCog and files each one under
 * the time interval its date falls in. CollectionCog.loadPage hands a page of definitions to
 * processPlaylists. For each definition, processPlaylists fetches its elements with addElements,
 * turns it into an album with buildAlbum, and adds it to albumsByInterval. The map is a field kept
 * between calls, and getAlbumsByInterval exposes that same map, so callers read what earlier loads
 * collected. GALLERY_ALBUMS is the item type sent in the playlist query.
 */
package com.bridato.syncdrive.android.model.homescreen.engine.cog;

import android.content.Context;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.homescreen.containers.Album;
import com.bridato.syncdrive.android.model.homescreen.containers.Thumbnail;
import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;
import com.bridato.syncdrive.android.model.homescreen.engine.Utils;
import com.bridato.syncdrive.android.model.mappers.QueryMapper;
import com.minonia.android.vault.playlists.PlaylistManager;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinition;
import com.minonia.android.vault.playlists.dv.api.PlaylistElement;
import com.minonia.android.vault.sync.dv.provider.VaultContract;
import com.minonia.android.vault.sync.dv.provider.VaultContract.File;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumCog extends CollectionCog {
    static final String TAG2 = "Homescreen." + AlbumCog.class.getSimpleName();

    /**
     * Keyed by the window from Utils.getIntervalOf; nothing in this class removes entries, so
     * albums from repeated loads accumulate in the lists.
     */
    final Map<TimeInterval, List<Album>> albumsByInterval = new HashMap<>();

    public AlbumCog(Context context,
                    Log log,
                    PlaylistManager playlistManager,
                    QueryMapper queryMapper,
                    VaultContract vaultContract,
                    ApiConfigManager apiConfigManager,
                    ThumbnailCacheManagerProvider thumbnailCacheManagerProvider,
                    RemoteDescriptionFactory remoteDescriptionFactory,
                    int pageSize) {
        super(context, log,
                 playlistManager,
                 queryMapper,
                 vaultContract,
                 apiConfigManager,
                 thumbnailCacheManagerProvider,
                 remoteDescriptionFactory,
                 pageSize);
    }

    /**
     * Returns how many albums were built, stopping once that count reaches max. An album dated
     * before the month window is counted and reported to the callback but not stored in the map.
     * Definitions that yield no album neither count nor trigger the callback.
     */
    @Override
    protected final int processPlaylists(List<PlaylistDefinition> definitions, VaultContract.File vaultData, int max, Cog.Callback cb) {
        int result = 0;
        for (PlaylistDefinition p : definitions) {
            List<PlaylistElement>
                    elements = new ArrayList<>();
            // One element fetch per definition, made before buildAlbum so the elements can go into
            // the album's PlaylistDetail.
            addElements(p, elements);

            Album album = buildAlbum(p, elements, vaultData);
            if (album != null) {
                result++;

                TimeInterval
                        interval = Utils.getIntervalOf(album.getDate());
                if (interval != null) {
                    // Creates the list for an interval on its first album.
                    if (!albumsByInterval.containsKey(interval)) {
                        albumsByInterval.put(interval, new ArrayList<Album>());
                    }
                    albumsByInterval.get(interval).add(album);
                }

                if(cb != null) {
                    cb.onItemProcessed();
                }
            }

            // Checked after every definition, including ones that built no album; with max 3 the
            // loop ends right after the third album is built.
            if (result == max) {
                break;
            }
        }
        return result;
    }

    /**
     * Returns null when the definition has no paths or a count of zero. Otherwise the album's
     * fields come from the definition, apart from the thumbnails and the element list passed in.
     */
    public final Album buildAlbum(PlaylistDefinition definition,
                                  List<PlaylistElement> elements,
                                  VaultContract.File vaultData) {
        Album album = null;
        if(!definition.getPaths().isEmpty()) {
            int count = definition.getCount();
            if(count != 0) {
                Date date = definition.getDate();
                String name = definition.getTitle();

                GroupDescriptionItem descriptionItem = remoteDescriptionFactory.createDescriptionItem(definition);
                String albumId = definition.getUid();
                List<String> shares = definition.getShares();

                List<Thumbnail> thumbnails = createThumbnails(count, elements, shares, vaultData);

                boolean isSmart = false;
                Map<String, String> extras = definition.getExtras();

                if(extras != null) {
                    // equalsIgnoreCase returns false for a null category, so a missing key leaves
                    // isSmart false; SmartAlbum or SmartFolder in any letter case marks the album
                    // smart.
                    String category = extras.get("Category");
                    if("SmartAlbum".equalsIgnoreCase(category)
                            || "SmartFolder".equalsIgnoreCase(category)) {
                        isSmart = true;
                    }
                }

                album = new Album(name, count, date, albumId, thumbnails, descriptionItem, isSmart, new PlaylistDetail(elements));
            }
        }
        return album;
    }

    @Override
    protected final String getTypeOfItem() {
        return "GALLERY_ALBUMS";
    }

    public final Map<TimeInterval, List<Album>> getAlbumsByInterval() {
        return albumsByInterval;
    }
}
