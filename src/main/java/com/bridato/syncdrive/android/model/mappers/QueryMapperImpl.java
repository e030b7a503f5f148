package com.bridato.syncdrive.android.model.mappers;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SearchQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareResourcesQueryDto;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitionParameters;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;
import com.minonia.android.vault.sync.dv.queries.SearchQueryItem;
import com.minonia.containers.Path;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Maps queries to request parameters. A page runs from the query's start item to its end item,
 * both 1-based and inclusive; no end item means the server's default page size.
 */
public class QueryMapperImpl implements QueryMapper {

    @Inject
    public QueryMapperImpl() {
    }

    @Override
    public FolderDetailQueryParameters toFolderDetailQueryParameters(ListQueryDto query) {
        FolderDetailQueryParameters parameters = new FolderDetailQueryParameters();
        parameters.setListOfBranches(branches(query.getPath()));
        parameters.setTypeOfItem(query.getTypeOfItem());
        parameters.setRepoName(query.getRepoName());
        parameters.setSort(query.getSorting());
        parameters.setShareUid(query.getShareUid());
        parameters.setServer(query.getServer());
        if (query instanceof ShareResourcesQueryDto) {
            parameters.setShareLocation(((ShareResourcesQueryDto) query).getShareLocation());
        }
        if (query.getStartItem() > 0) {
            parameters.setPage(query.getStartItem());
        }
        Integer count = count(query);
        if (count != null) {
            parameters.setCount(count);
        }
        String search = query.getDateRange() != null ? dateRangeQuery(query.getDateRange()) : searchQuery(query);
        if (search != null) {
            parameters.setSearchQuery(new SearchQueryItem(search));
        }
        return parameters;
    }

    /**
     * What a list of the query's type searches for in the DV query language: media by content type,
     * documents and plain files as files, favourites flagged, a searched text in the names.
     */
    public static String searchQuery(ListQueryDto query) {
        String type = query.getTypeOfItem() == null ? "" : query.getTypeOfItem();
        String search;
        if (type.startsWith("GALLERY") || type.equals("MONTH_TIMELINE_GALLERY")) {
            search = "(contentType:image/* OR contentType:video/*)";
        } else if (type.startsWith("PICTURE") || type.equals("MONTH_TIMELINE_IMAGES")) {
            search = "contentType:image/*";
        } else if (type.startsWith("MOVIE") || type.startsWith("VIDEO") || type.equals("MONTH_TIMELINE_VIDEOS")) {
            search = "contentType:video/*";
        } else if (type.startsWith("SONG")) {
            search = songGroupFilter(type, query) + "contentType:audio/*";
        } else if (type.startsWith("DOCUMENT") || type.equals("ALL")) {
            search = "file:true";
        } else {
            return null;
        }
        if (type.endsWith("_FAVORITES")) {
            // A term in brackets, as the vault cache reads a value that more terms follow.
            search = "(favorite:true) AND " + search;
        }
        if (query instanceof SearchQueryDto && !TextUtils.isEmpty(((SearchQueryDto) query).getSearchText())) {
            // The names that hold the text (the vault cache matches a wildcard term anywhere in the name);
            // a documents query keeps its type term first, where the vault cache reads documents alone.
            String name = "name:\"" + ((SearchQueryDto) query).getSearchText() + "*\"";
            search = type.startsWith("DOCUMENT") ? search + " AND " + name : name + " AND " + search;
        }
        return search;
    }

    /**
     * A time interval's query (its kind's term and a versionCreated range) in the plain query
     * language: URL-decoded, the backslashes that escape the dates' reserved characters dropped.
     */
    private static String dateRangeQuery(String dateRange) {
        try {
            return java.net.URLDecoder.decode(dateRange, "UTF-8").replace("\\", "");
        } catch (java.io.UnsupportedEncodingException e) {
            return null;
        }
    }

    /** The songs of one album, artist or genre of the music library, or of any of several: its tag's terms, else nothing. */
    public static String songGroupFilter(String type, ListQueryDto query) {
        String field = "SONG_WITH_SPECIFIC_ALBUM".equals(type) ? "album" : "SONG_WITH_SPECIFIC_GENRE".equals(type) ? "genre" : "artist";
        if (type != null && type.startsWith("SONG_WITH_SPECIFIC_") && query.groupNames != null && !query.groupNames.isEmpty()) {
            StringBuilder terms = new StringBuilder();
            for (String name : query.groupNames) {
                terms.append(terms.length() == 0 ? "(" : " OR ").append(field).append(":\"").append(name).append('"');
            }
            return terms + ") AND ";
        }
        String value = "SONG_WITH_SPECIFIC_ALBUM".equals(type) || "SONG_WITH_SPECIFIC_GENRE".equals(type)
                ? query.getCollectionName() : "SONG_WITH_SPECIFIC_ARTIST".equals(type) || "ALBUMS".equals(type)
                ? query.getArtistName() : null;
        // An artist's songs: the artist of the list, else the artist group (its name) that plays.
        if ("SONG_WITH_SPECIFIC_ARTIST".equals(type) && TextUtils.isEmpty(value)) {
            value = query.getCollectionName();
        }
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return field + ":\"" + value + "\" AND ";
    }

    @Override
    public PlaylistDefinitionParameters toPlaylistDefinitionParameters(ListQueryDto query) {
        PlaylistDefinitionParameters parameters = new PlaylistDefinitionParameters();
        parameters.setType(playlistType(query.getTypeOfItem()));
        parameters.setSort(query.getSorting());
        if (query.getPath() != null) {
            parameters.setPath(query.getPath().getPath());
        }
        parameters.setStart(Math.max(0, query.getStartItem()));
        Integer count = count(query);
        // Without an end item the query's page size is asked for (none: the server's default).
        parameters.setCount(count != null ? count : Math.max(0, query.getPageSize()));
        return parameters;
    }

    /**
     * The type that the playlists service gives a list's albums or playlists, as the viewers' and
     * the album picker's types name them: song playlists are "music", picture albums "image", video
     * collections "video", the gallery's albums "image-video".
     */
    public static String playlistType(String listType) {
        return "PLAYLISTS".equals(listType) ? "music" : "PICTURE_ALBUMS".equals(listType) ? "image"
                : "COLLECTIONS".equals(listType) ? "video" : "GALLERY_ALBUMS".equals(listType) ? "image-video" : listType;
    }

    @Override
    public FileDetailQueryParameters toFileDetailQuery(ItemQueryDto query) {
        FileDetailQueryParameters parameters = new FileDetailQueryParameters();
        parameters.setListOfBranches(branches(query.getPath()));
        parameters.setTypeOfItem(query.getTypeOfItem());
        parameters.setContentToken(query.getContentToken());
        parameters.setShareUid(query.getShareUid());
        parameters.setServer(query.getServer());
        return parameters;
    }

    private static List<Path> branches(Path path) {
        List<Path> branches = new ArrayList<Path>();
        if (path != null) {
            branches.add(path);
        }
        return branches;
    }

    private static Integer count(ListQueryDto query) {
        int start = Math.max(1, query.getStartItem());
        return query.getEndItem() >= start ? query.getEndItem() - start + 1 : null;
    }
}
