package com.bridato.syncdrive.android.model.gui.fragments;

import android.content.Intent;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.TimeLineDescriptionItem;
import com.bridato.syncdrive.android.model.timeline.DateHelper;
import com.minonia.android.vault.sync.dv.dto.SortInfoDto;
import java.util.ArrayList;
import java.util.List;

public class QueryLogicHelper {
    @javax.inject.Inject
    public QueryLogicHelper() {
    }

    public QueryDto buildQueryDto(ListQueryDto queryDto, int mode, List<DescriptionItem> items) {
        return null;
    }
    /** A list of picture albums shown to pick one from (a picker). */
    public static boolean isPictureAlbums(boolean picker, String type) {
        return picker && "PICTURE_ALBUMS".equals(type);
    }
    /** A list of photo and video albums shown to pick one from (a picker). */
    public static boolean isGalleryAlbums(boolean picker, String type) {
        return picker && "GALLERY_ALBUMS".equals(type);
    }
    /** A list of video collections shown to pick one from (a picker). */
    public static boolean isVideoCollections(boolean picker, String type) {
        return picker && "COLLECTIONS".equals(type);
    }
    /** The songs of one playlist. */
    public static boolean isSongPlaylist(String type) {
        return "SONG_WITH_SPECIFIC_PLAYLIST".equals(type);
    }
    /** A list of music playlists shown to pick one from (a picker). */
    public static boolean isSongPlaylistGroups(boolean picker, String type) {
        return picker && "PLAYLISTS".equals(type);
    }
    /** A query of the given kind of list. */
    public static ListQueryDto createListQueryDto(String type) {
        ListQueryDto query = new ListQueryDto();
        query.setTypeOfItem(type);
        return query;
    }
    /** The files of the selected albums or playlists of a list of them (or the library's albums, artists or genres), to add to another. */
    public ListQueryDto createListQuery(ListQueryDto list, int mode, ArrayList<DescriptionItem> groups) {
        return isSongGroupType(list.getTypeOfItem()) ? buildSongGroupQuery(groups, list) : buildSelectionQuery(list, mode, groups);
    }
    /** How many files the selected albums or playlists add. */
    public static int getClickedItemNumber(ArrayList<DescriptionItem> groups) {
        return countItems(groups);
    }
    /** The checked songs of an opened playlist, to add to another. */
    public static ListQueryDto createPlaylistQuery(ArrayList<DescriptionItem> songs, ListQueryDto list) {
        String[] paths = new String[songs.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = songs.get(i).getRepoName() + ":" + songs.get(i).getIdPathFile();
        }
        return createRepositoriesQuery(paths, list);
    }
    /** How many songs the checked songs of a playlist add. */
    public static int getPlaylistClickedItemNumber(ArrayList<DescriptionItem> songs) {
        return songs.size();
    }
    /** The files at the given repository paths ("SyncDrive:/Music/a.mp3"), of the list's kind. */
    public static ListQueryDto createRepositoriesQuery(String[] repositoryPaths, ListQueryDto list) {
        ListQueryDto query = createListQueryDto(list.getTypeOfItem());
        query.setRepoName(list.getRepoName());
        query.repositoryPaths = new ArrayList<String>(java.util.Arrays.asList(repositoryPaths));
        return query;
    }
    /** The kind of list the query lists. */
    public String getListQueryType(ListQueryDto query, Object unused) {
        return query == null ? null : query.getTypeOfItem();
    }
    public static boolean isPictures(String type) {
        return "PICTURE".equals(type);
    }
    /** The music lists: songs, artists, albums, genres and playlists. */
    public static boolean isMusic(String type) {
        return isSongType(type) || "ARTISTS".equals(type) || "ALBUMS".equals(type) || "GENRES".equals(type)
                || "PLAYLISTS".equals(type) || isSongPlaylist(type);
    }
    public static boolean isVideos(String type) {
        return "MOVIE".equals(type);
    }
    public static boolean isGallery(String type) {
        return "GALLERY".equals(type);
    }
    public static boolean isFiles(String type) {
        return "ALL".equals(type);
    }
    public static boolean isDocuments(String type) {
        return "DOCUMENT".equals(type);
    }
    public static boolean isFolder(boolean picker, String type) {
        return false;
    }
    public static boolean isDeviceContent(String type) {
        return false;
    }
    public static boolean isDeviceBackup(String type) {
        return false;
    }
    public static boolean isSharedContent(String type) {
        return false;
    }
    /**
     * The songs of the selected albums, artists or genres of the music library, under the list's
     * own type (ALBUMS, ARTISTS, GENRES) for the caller to sort and narrow.
     */
    public ListQueryDto buildGroupQuery(List<DescriptionItem> groups) {
        String type = (String) groups.get(0).getTypeOfItem();
        ListQueryDto query = buildSongGroupQuery(groups, createListQueryDto(type));
        query.setTypeOfItem(type);
        query.setMode(1);
        return query;
    }
    public static boolean isAlbumQuery(String type) {
        return false;
    }
    /** The items of one share, listed by kind ("PICTURE_SHARE_WITH_ME", "FOLDERS_SHARE_BY_ME", ...); not the shares lists. */
    public static boolean isShareQuery(String type) {
        return type != null && (type.endsWith("_SHARE_BY_ME") || type.endsWith("_SHARE_WITH_ME"));
    }
    public static boolean isShareQuery(QueryDto query) {
        return query != null && isShareQuery(query.getTypeOfItem());
    }
    /**
     * The type a gallery list shows under the filter chosen in its filter dialog: 0 everything, 1
     * pictures only, 2 videos only. Other types have no filter and stay as they are.
     */
    public static String getFilteredType(String type, int filterBy) {
        if (filterBy != 1 && filterBy != 2 || type == null) {
            return type;
        }
        boolean pictures = filterBy == 1;
        switch (type) {
            case "GALLERY":
                return pictures ? "PICTURE" : "MOVIE";
            case "MONTH_TIMELINE_GALLERY":
                return pictures ? "MONTH_TIMELINE_IMAGES" : "MONTH_TIMELINE_VIDEOS";
            case "GALLERY_FAVORITES":
                return pictures ? "PICTURE_FAVORITES" : "VIDEO_FAVORITES";
            case "GALLERY_ALBUMS":
                return pictures ? "PICTURE_ALBUMS" : "COLLECTIONS";
            case "GALLERY_WITH_SPECIFIC_TIMELINE":
                return pictures ? "PICTURES_WITH_SPECIFIC_TIMELINE" : "MOVIES_WITH_SPECIFIC_TIMELINE";
            default:
                return type;
        }
    }
    /**
     * The query of a list screen: its type, the folder it browses (myFilesPath) in its repository,
     * and for a shared list the share, where its folder or album lies and its server. A search text
     * makes it a search query.
     */
    public ListQueryDto createListQuery(int groupBy, String type, String field, String query, String myFilesPath,
            String repository, String shareUid, String server, String shareLocation, String shareSubFolderLink,
            String shareDvServer) {
        // A folder's listing is a path query, which gives the list its header (the folder above).
        ListQueryDto base = android.text.TextUtils.isEmpty(myFilesPath) ? new ListQueryDto()
                : new com.bridato.syncdrive.android.model.gui.description.dto.query.PathListQueryDto();
        if (!android.text.TextUtils.isEmpty(shareUid)) {
            com.bridato.syncdrive.android.model.gui.description.dto.query.ShareResourcesQueryDto share =
                    new com.bridato.syncdrive.android.model.gui.description.dto.query.ShareResourcesQueryDto();
            share.setShareLocation(shareLocation);
            share.setDvServer(shareDvServer);
            base = share;
        }
        ListQueryDto dto = android.text.TextUtils.isEmpty(query) ? base
                : new com.bridato.syncdrive.android.model.gui.description.dto.query.SearchQueryDto(base, query, myFilesPath, field);
        dto.setTypeOfItem(type);
        dto.setRepoName(repository);
        if (!android.text.TextUtils.isEmpty(myFilesPath)) {
            dto.setPath(new com.minonia.containers.Path(myFilesPath));
        }
        dto.setShareUid(shareUid);
        dto.setServer(shareDvServer != null ? shareDvServer : server);
        return dto;
    }
    /** The order a list starts in: the given field and direction, else its kind's default. */
    public void applySorting(ListQueryDto query, String type, String field, String direction, int mode) {
        com.minonia.android.vault.sync.dv.dto.SortInfoDto sort = new com.minonia.android.vault.sync.dv.dto.SortInfoDto();
        if (!android.text.TextUtils.isEmpty(field)) {
            sort.setField(field);
            sort.setSortType(android.text.TextUtils.isEmpty(direction) ? com.minonia.android.vault.sync.dv.dto.SortInfoDto.SORT_ASC : direction);
        } else if ("ALL".equals(type) || isDocuments(type) || "DOCUMENT_FAVORITES".equals(type)) {
            sort.setField(com.minonia.android.vault.sync.dv.dto.SortInfoDto.FIELD_NAME);
            sort.setSortType(com.minonia.android.vault.sync.dv.dto.SortInfoDto.SORT_ASC);
        } else {
            sort.setField(com.minonia.android.vault.sync.dv.dto.SortInfoDto.FIELD_VER_CRD);
            sort.setSortType(com.minonia.android.vault.sync.dv.dto.SortInfoDto.SORT_DESC);
        }
        query.setSorting(sort);
    }
    /** The sort dialog's rows: 0 name, 1 newest first, 2 size (largest first), 3 oldest first, 4 type. */
    private static final String[][] SORT_BY = {
            {com.minonia.android.vault.sync.dv.dto.SortInfoDto.FIELD_NAME, com.minonia.android.vault.sync.dv.dto.SortInfoDto.SORT_ASC},
            {com.minonia.android.vault.sync.dv.dto.SortInfoDto.FIELD_VER_CRD, com.minonia.android.vault.sync.dv.dto.SortInfoDto.SORT_DESC},
            {"size", com.minonia.android.vault.sync.dv.dto.SortInfoDto.SORT_DESC},
            {com.minonia.android.vault.sync.dv.dto.SortInfoDto.FIELD_VER_CRD, com.minonia.android.vault.sync.dv.dto.SortInfoDto.SORT_ASC},
            {com.minonia.android.vault.sync.dv.dto.SortInfoDto.FIELD_EXT_NAME, com.minonia.android.vault.sync.dv.dto.SortInfoDto.SORT_ASC_ASC}};
    public void applySortBy(int sortBy, ListQueryDto query) {
        if (sortBy >= 0 && sortBy < SORT_BY.length) {
            com.minonia.android.vault.sync.dv.dto.SortInfoDto sort = new com.minonia.android.vault.sync.dv.dto.SortInfoDto();
            sort.setField(SORT_BY[sortBy][0]);
            sort.setSortType(SORT_BY[sortBy][1]);
            query.setSorting(sort);
        }
    }
    /** The files the selected albums or playlists hold together. */
    public static int countItems(ArrayList<DescriptionItem> groups) {
        int count = 0;
        for (DescriptionItem group : groups) {
            count += group.getReposPath() == null ? 0 : group.getReposPath().size();
        }
        return count;
    }
    public static boolean isPictureType(String type) {
        return type != null && (type.startsWith("PICTURE") || type.equals("MONTH_TIMELINE_IMAGES"));
    }
    public static boolean isMovieType(String type) {
        return type != null && (type.startsWith("MOVIE") || type.startsWith("VIDEO") || type.equals("COLLECTIONS")
                || type.equals("MONTH_TIMELINE_VIDEOS"));
    }
    public static boolean isGalleryType(String type) {
        return type != null && (type.startsWith("GALLERY") || type.equals("MONTH_TIMELINE_GALLERY"));
    }
    /**
     * The album or playlist an album picker gave back: its kind (item_type, the group's key or
     * "image", "video", "image-video", "music"), name, uid and repository paths; null for another
     * kind.
     */
    public static GroupDescriptionItem getGroupFromResult(Intent data) {
        String type = data.getStringExtra("item_type");
        GroupDescriptionItem group;
        if ("PICTURE_ALBUMS".equals(type) || "image".equals(type)) {
            group = new com.minonia.containers.PictureAlbumsDescriptionItem();
        } else if ("COLLECTIONS".equals(type) || "video".equals(type)) {
            group = new com.minonia.containers.VideoCollectionsDescriptionItem();
        } else if ("GALLERY_ALBUMS".equals(type) || "image-video".equals(type)) {
            group = new com.minonia.containers.GalleryAlbumsDescriptionItem();
        } else if ("PLAYLISTS".equals(type) || "music".equals(type)) {
            group = new com.minonia.containers.SongGroupsDescriptionItem("PLAYLISTS");
        } else {
            return null;
        }
        if (data.hasExtra("repos_path")) {
            group.setReposPath(data.getStringArrayListExtra("repos_path"));
        }
        group.setCollectionName(data.getStringExtra("collection_name"));
        group.setGroupUID(data.getStringExtra("group_number"));
        return group;
    }
    /** A share's files of one kind (pictures, videos, songs or documents), which are the share's own resources. */
    public static boolean isSharedResourceType(String type) {
        return isShareOf(type, "PICTURE", "VIDEO", "SONG", "DOCUMENT");
    }
    /** The files of one album or playlist of a share. */
    public static boolean isSharedAlbumResourceType(String type) {
        return isPlaylistType(type);
    }
    /** The items of a share the user made. */
    public static boolean isSharedByMeType(String type) {
        return isCloudShareType(type);
    }
    /** The items of a share someone made with the user. */
    public static boolean isSharedWithMeType(String type) {
        return type != null && type.endsWith("_SHARE_WITH_ME");
    }
    /** The given kinds of items of a share, made by the user or with the user ("PICTURE" gives PICTURE_SHARE_BY_ME and PICTURE_SHARE_WITH_ME). */
    private static boolean isShareOf(String type, String... kinds) {
        for (String kind : kinds) {
            if ((kind + "_SHARE_BY_ME").equals(type) || (kind + "_SHARE_WITH_ME").equals(type)) {
                return true;
            }
        }
        return false;
    }
    /** The shares lists (all, by the user, with the user), whose items are shares rather than files. */
    public static boolean isCursorType(String type) {
        return "SHARE".equals(type) || "SHARE_BY_ME".equals(type) || "SHRE_WITH_ME".equals(type);
    }
    /** A share's albums or playlists, listed as cards of the share's resources. */
    public static boolean isAlbumCursorType(String type) {
        return isShareOf(type, "PICTURE_ALBUMS", "ALBUMS", "VIDEO_PLAYLIST", "SONG_PLAYLIST");
    }
    /** The files of one album or playlist of a share (a picture album's are PICTURE_WITH_... by the user, PICTURES_WITH_... with the user). */
    public static boolean isPlaylistType(String type) {
        return isShareOf(type, "PICTURE_WITH_SPECIFIC_ALBUM", "PICTURES_WITH_SPECIFIC_ALBUM", "VIDEO_WITH_SPECIFIC_PLAYLIST",
                "SONG_WITH_SPECIFIC_PLAYLIST");
    }
    /** A share's items of one kind (files of one kind, or folders), listed as files; contacts and groups aren't. */
    public static boolean isSelectionType(String type) {
        return isSharedResourceType(type) || isShareOf(type, "FOLDERS");
    }
    /** A list of cloud contact groups. */
    public static boolean isGroupsAdapter(String type) {
        return "GROUPS".equals(type);
    }
    public static boolean isNestedCollection(boolean collectionView, Object type) {
        return false;
    }
    public int getSortByIndex(String field, String sortType) {
        for (int i = 0; i < SORT_BY.length; i++) {
            if (SORT_BY[i][0].equals(field) && SORT_BY[i][1].equals(sortType)) {
                return i;
            }
        }
        return 0;
    }
    /**
     * The music lists, whose select, sort and play-all entries act on the listed songs (hidden
     * while such a list is empty).
     */
    public static boolean isSelectableType(String type) {
        return isMusic(type);
    }
    /**
     * The files of the selected albums, video collections or playlists (groupNames holds their
     * uids), of the kind the first of them holds; of selected months, the files of those months.
     */
    public ListQueryDto buildSelectionQuery(ListQueryDto list, int mode, List<DescriptionItem> groups) {
        DescriptionItem first = groups.get(0);
        if (first instanceof TimeLineDescriptionItem) {
            TimeLineDescriptionItem.TimelineType type = ((TimeLineDescriptionItem) first).getType();
            ListQueryDto query = createListQueryDto(type == TimeLineDescriptionItem.TimelineType.PHOTOS ? "PICTURES_WITH_SPECIFIC_TIMELINE"
                    : type == TimeLineDescriptionItem.TimelineType.VIDEOS ? "MOVIES_WITH_SPECIFIC_TIMELINE" : "GALLERY_WITH_SPECIFIC_TIMELINE");
            ArrayList<String> months = new ArrayList<String>();
            for (DescriptionItem month : groups) {
                months.add(month.getCollectionName());
            }
            query.setDateRange(new DateHelper().getDateRange(months, SortInfoDto.FIELD_VER_CRD, type));
            query.setMode(mode);
            return query;
        }
        ListQueryDto query = createListQueryDto(first instanceof com.minonia.containers.PictureAlbumsDescriptionItem
                ? "PICTURES_WITH_SPECIFIC_ALBUM" : first instanceof com.minonia.containers.VideoCollectionsDescriptionItem
                ? "MOVIES_WITH_SPECIFIC_COLLECTION" : first instanceof com.minonia.containers.SongGroupsDescriptionItem
                ? "SONG_WITH_SPECIFIC_PLAYLIST" : "GALLERY_WITH_SPECIFIC_ALBUM");
        query.setRepoName(list.getRepoName());
        query.setSorting(list.getSorting());
        query.setMode(mode);
        query.groupNames = new ArrayList<String>();
        for (DescriptionItem group : groups) {
            query.groupNames.add(group.getGroupUID());
        }
        return query;
    }
    /** A list whose items are albums or playlists, or the music library's albums, artists or genres. */
    public static boolean isListOfListView(String type) {
        return isGroupType(type) || isSongGroupType(type);
    }
    public static boolean isTrue(String value) {
        return Boolean.parseBoolean(value);
    }
    /**
     * A picker whose items are checked and handed back together (photos, videos, songs for an album
     * or a share); a picker of albums or playlists hands back the one tapped instead.
     */
    public static boolean isPickerType(boolean picker, String type) {
        return picker && type != null && !"PICTURE_ALBUMS".equals(type) && !"GALLERY_ALBUMS".equals(type)
                && !"COLLECTIONS".equals(type) && !"PLAYLISTS".equals(type);
    }
    /**
     * The lists the file controller answers from summaries or from albums and playlists, which the
     * chosen sort order doesn't reach, and that have no pictures-or-videos filter either.
     */
    public static boolean isNoSortFilterType(String type) {
        return UNSORTED_TYPES.contains(type) && type.equals(getFilteredType(type, 1));
    }
    private static final List<String> UNSORTED_TYPES = java.util.Arrays.asList("ALBUMS", "ARTISTS", "GENRES",
            "MONTH_TIMELINE_IMAGES", "MONTH_TIMELINE_VIDEOS", "MONTH_TIMELINE_GALLERY", "PLAYLISTS", "COLLECTIONS",
            "PICTURE_ALBUMS", "GALLERY_ALBUMS", "SONG_WITH_SPECIFIC_PLAYLIST", "MOVIES_WITH_SPECIFIC_COLLECTION",
            "PICTURES_WITH_SPECIFIC_ALBUM", "GALLERY_WITH_SPECIFIC_ALBUM", "PICTURE_ITEM_FROM_PLAYLIST",
            "PICTURE_WITH_SPECIFIC_ALBUM_SHARE_BY_ME", "PICTURES_WITH_SPECIFIC_ALBUM_SHARE_WITH_ME",
            "VIDEO_WITH_SPECIFIC_PLAYLIST_SHARE_BY_ME", "VIDEO_WITH_SPECIFIC_PLAYLIST_SHARE_WITH_ME",
            "SONG_WITH_SPECIFIC_PLAYLIST_SHARE_BY_ME", "SONG_WITH_SPECIFIC_PLAYLIST_SHARE_WITH_ME");
    /** The lists of albums, video collections and playlists, whose selected groups stand for their files. */
    public static boolean isGroupType(String type) {
        return "PICTURE_ALBUMS".equals(type) || "GALLERY_ALBUMS".equals(type) || "COLLECTIONS".equals(type)
                || "PLAYLISTS".equals(type);
    }
    /** The music library's lists of song groups: albums, artists and genres. */
    public static boolean isSongGroupType(String type) {
        return "ALBUMS".equals(type) || "ARTISTS".equals(type) || "GENRES".equals(type);
    }
    /** The songs of any of the selected albums, artists or genres of the list. */
    public static ListQueryDto buildSongGroupQuery(java.util.List<DescriptionItem> groups, ListQueryDto list) {
        ListQueryDto query = createListQueryDto("ARTISTS".equals(list.getTypeOfItem()) ? "SONG_WITH_SPECIFIC_ARTIST"
                : "GENRES".equals(list.getTypeOfItem()) ? "SONG_WITH_SPECIFIC_GENRE" : "SONG_WITH_SPECIFIC_ALBUM");
        query.setRepoName(list.getRepoName());
        query.groupNames = new ArrayList<String>();
        for (DescriptionItem group : groups) {
            query.groupNames.add(group.getCollectionName());
        }
        return query;
    }
    public static boolean isSongType(String type) {
        return "SONG".equals(type) || "SONG_FAVORITES".equals(type) || "SONG_WITH_SPECIFIC_ALBUM".equals(type)
                || "SONG_WITH_SPECIFIC_ARTIST".equals(type) || "SONG_WITH_SPECIFIC_GENRE".equals(type);
    }
    /** A copy of the list's query that a task may change without touching the list's own. */
    public static ListQueryDto copyQuery(ListQueryDto query) {
        return query == null ? null : (ListQueryDto) org.apache.commons.lang.SerializationUtils.clone(query);
    }
    /**
     * Lists whose action mode acts on the checked items (the documents' too: their download and
     * favourite act only so); the recent and all-files lists show the one pressed file's menu.
     */
    public boolean isMultiSelectType(String type) {
        return type != null && !"RECENT".equals(type) && !"ALL".equals(type);
    }
    /** The items chosen for a share being made, held on the device ("PICTURE_SELECTED", ...). */
    public static boolean isLocalShareType(String type) {
        return type != null && type.endsWith("_SELECTED");
    }
    /** The resources of one of the user's shares in the cloud ("PICTURE_SHARE_BY_ME", ...). */
    public static boolean isCloudShareType(String type) {
        return type != null && type.endsWith("_SHARE_BY_ME");
    }
    public void applyGroupBy(String type, ListQueryDto query, int groupBy) {
        
    }
    /** The kind of album a new one made on this list is: the list's own, on a list of albums or playlists. */
    public String getAlbumType(ListQueryDto query, List<DescriptionItem> items) {
        String type = getListQueryType(query, null);
        return "PICTURE_ALBUMS".equals(type) || "GALLERY_ALBUMS".equals(type) || "COLLECTIONS".equals(type)
                || "PLAYLISTS".equals(type) ? type : null;
    }
    /** The items of a share the user shares with others (the viewer shows them the owner's menu). */
    public static boolean isSharedWithMe(String type) {
        return isSharedByMeType(type);
    }
    /** The items of a share made with the user (the viewer shows them the receiver's menu). */
    public static boolean isShareWithMeQuery(String type) {
        return isSharedWithMeType(type);
    }
}
