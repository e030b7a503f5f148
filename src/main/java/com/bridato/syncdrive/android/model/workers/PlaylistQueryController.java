/*
 * Turns a list query into playlist-service parameters. It then either fetches album definitions
 * and maps each to a group item, or, for album-contents types, fetches one node per album uid and
 * maps each element to a file item. Both paths fill the same paged container. queryPlaylists runs
 * that work in a ListQueryTask and returns null, while listPlaylists runs it on the caller's
 * thread and returns only the items. A service failure becomes a ModelException either way,
 * delivered to the callback's onError or thrown.
 */
package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.mappers.QueryMapper;
import com.minonia.android.vault.playlists.PlaylistException;
import com.minonia.android.vault.playlists.PlaylistManager;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinition;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitionParameters;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitions;
import com.minonia.android.vault.playlists.dv.api.PlaylistElement;
import com.minonia.android.vault.playlists.dv.api.PlaylistNode;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.GalleryAlbumsDescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.containers.PictureDescriptionItem;
import com.minonia.containers.PictureAlbumsDescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.containers.SongGroupsDescriptionItem;
import com.minonia.containers.VideoCollectionsDescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The user's albums and playlists from the playlists service: a list of one kind (PICTURE_ALBUMS,
 * GALLERY_ALBUMS, COLLECTIONS, PLAYLISTS), one group item each, holding the album's name, uid and
 * repository paths; or the items of one album (the ..._WITH_SPECIFIC_... types, the album's uid as
 * the query's collection name). The list's answer reaches the callback from a background task.
 */
public class PlaylistQueryController {

    private final PlaylistManager playlistManager;
    private final QueryMapper queryMapper;
    private final Log log;

    @Inject
    public PlaylistQueryController(PlaylistManager playlistManager, QueryMapper queryMapper, Log log) {
        this.playlistManager = playlistManager;
        this.queryMapper = queryMapper;
        this.log = log;
    }

    /**
     * Always returns null; the container, or the ModelException, reaches the callback through
     * ListQueryTask's onSuccess or onError.
     */
    public DescriptionContainer<DescriptionItem> queryPlaylists(final ListQueryDto query, final ListGuiCallback callback) {
        new ListQueryTask(log, callback) {
            @Override
            protected Object answer() throws Exception {
                return list(query);
            }
        }.execute();
        return null;
    }

    /** The query's albums at once, for callers already in the background. */
    public List<DescriptionItem> listPlaylists(ListQueryDto query) throws ModelException {
        // Unlike queryPlaylists, this blocks the caller and throws ModelException on a service
        // failure; the container's paging fields are dropped.
        return list(query).getResultList();
    }

    private DescriptionContainer<DescriptionItem> list(ListQueryDto query) throws ModelException {
        PlaylistDefinitionParameters parameters = queryMapper.toPlaylistDefinitionParameters(query);
        // Start is clamped to at least 1, so a startItem of 0 or -1 becomes 1; the container later
        // reports this clamped start.
        parameters.setStart(Math.max(1, query.getStartItem()));
        // Set once on the shared parameters, so it applies to the definition listing and to every
        // album fetched below.
        parameters.setHideExpired(true);
        String type = query.getTypeOfItem();
        List<DescriptionItem> groups = new ArrayList<DescriptionItem>();
        int total = 0;
        try {
            // A null type takes the definition-list branch.
            if (type != null && type.contains("_WITH_SPECIFIC_")) {
                // A selection of several albums (groupNames) lists the files of each in turn.
                for (String uid : query.groupNames != null ? query.groupNames : java.util.Collections.singletonList(query.getCollectionName())) {
                    // The same parameters object is reused and only its uid changes per album, so
                    // the start and the expired flag apply to each fetch.
                    parameters.setSpecificPlaylistUID(uid);
                    PlaylistNode node = playlistManager.fetchNode(parameters, false);
                    // A null node adds no items and nothing to the total.
                    for (PlaylistElement element : node == null ? new ArrayList<PlaylistElement>() : node.getElements()) {
                        groups.add(item(type, element));
                    }
                    // Totals are summed across albums: two albums of 30 and 12 elements give 42.
                    total += node == null ? 0 : node.getTotalCount();
                }
            } else {
                PlaylistDefinitions definitions = playlistManager.fetchDefinitionList(parameters);
                for (PlaylistDefinition definition : definitions == null ? new ArrayList<PlaylistDefinition>() : definitions.getDefinitions()) {
                    groups.add(group(type, definition));
                }
                total = definitions == null ? 0 : definitions.getTotalCount();
            }
        } catch (PlaylistException e) {
            // Keeps the service's code and message, with the original exception as the cause.
            throw new ModelException(e.getCode(), e.getMessage(), e);
        }
        DescriptionContainer<DescriptionItem> container = new DescriptionContainer<DescriptionItem>();
        container.setResultList(groups);
        container.setStartItem(parameters.getStart());
        // The end is inclusive: start 1 with 20 items gives 20, and an empty page gives start - 1.
        container.setEndItem(parameters.getStart() + groups.size() - 1);
        container.setTotalCount(total);
        // Final when the page reaches past the total: start 1, 20 items and total 20 give 21 > 20,
        // so final; a total of 45 is not final.
        container.setFinalContainer(parameters.getStart() + groups.size() > total);
        return container;
    }

    /** One file of an album, of the kind the album holds, found by its repository path. */
    private static DescriptionItem item(String type, PlaylistElement element) {
        // A gallery album holds videos beside its photos.
        String kind = type.startsWith("SONG") ? "SONG" : type.startsWith("MOVIES") || type.startsWith("VIDEO")
                || element.getMimeType() != null && element.getMimeType().startsWith("video/") ? "MOVIE" : "PICTURE";
        // SONG is checked first, so a song type stays SONG even with a video/ MIME type; a null
        // MIME type alone never makes a MOVIE.
        DescriptionItem item = "SONG".equals(kind) ? new SongDescriptionItem()
                : "MOVIE".equals(kind) ? new MovieDescriptionItem() : new PictureDescriptionItem();
        item.setFileType(kind);
        // A root parent "/" becomes "", so the id path is "/a.jpg" and not "//a.jpg"; parent
        // "/Pictures" with name "a.jpg" gives "/Pictures/a.jpg".
        String parent = "/".equals(element.getParentPath()) ? "" : element.getParentPath();
        item.setFileName(element.getName());
        item.setTitle(element.getName());
        item.setRepoName(element.getRepository());
        // The parent path is stored as the service gives it, "/" included; only the id path uses
        // the trimmed form.
        item.setParentPath(element.getParentPath());
        item.setIdPathFile(parent + "/" + element.getName());
        // The download URL is the same id path string, not a separate link.
        item.setDownloadUrl(item.getIdPathFile());
        item.setContentToken(element.getContentToken());
        // A missing size counts as 0 for both the content type and the file size.
        item.setContentType(new com.minonia.containers.ContentType(element.getMimeType(), element.getSize() == null ? 0 : element.getSize()));
        item.setFileSize(element.getSize() == null ? 0 : element.getSize());
        return item;
    }

    /** The group of a list's kind, or of a definition's own type at the service ("music": a song playlist). */
    public static GroupDescriptionItem group(String type, PlaylistDefinition definition) {
        // Unmatched types, GALLERY_ALBUMS and null included, fall through to a gallery album;
        // PLAYLISTS and the service's music type both give song groups tagged PLAYLISTS.
        GroupDescriptionItem group = "PICTURE_ALBUMS".equals(type) ? new PictureAlbumsDescriptionItem()
                : "COLLECTIONS".equals(type) ? new VideoCollectionsDescriptionItem()
                : "PLAYLISTS".equals(type) || "music".equals(type) ? new SongGroupsDescriptionItem("PLAYLISTS")
                : new GalleryAlbumsDescriptionItem();
        group.setGroupUID(definition.getUid());
        // The definition's title serves as collection name, title and file name alike.
        group.setCollectionName(definition.getTitle());
        group.setTitle(definition.getTitle());
        group.setFileName(definition.getTitle());
        // Raw paths are copied into a fresh list, which is empty when the definition has none, so
        // the group's path list is never null.
        group.setReposPath(new ArrayList<String>(definition.getRawPaths() == null ? new ArrayList<String>() : definition.getRawPaths()));
        group.setNumberOfElements(definition.getCount());
        return group;
    }
}
