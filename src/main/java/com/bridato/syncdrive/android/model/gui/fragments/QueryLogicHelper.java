package com.bridato.syncdrive.android.model.gui.fragments;

import android.content.Intent;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import java.util.ArrayList;
import java.util.List;

public class QueryLogicHelper {
    public QueryDto buildQueryDto(ListQueryDto arg0, int arg1, List<DescriptionItem> arg2) {
        return null;
    }
    public static boolean isPictureAlbums(boolean arg0, String arg1) {
        return false;
    }
    public static boolean isGalleryAlbums(boolean arg0, String arg1) {
        return false;
    }
    public static boolean isVideoCollections(boolean arg0, String arg1) {
        return false;
    }
    public static boolean isSongPlaylist(String arg0) {
        return false;
    }
    public static boolean isSongPlaylistGroups(boolean arg0, String arg1) {
        return false;
    }
    public static ListQueryDto createListQueryDto(String arg0) {
        return null;
    }
    public ListQueryDto createListQuery(ListQueryDto arg0, int arg1, ArrayList<DescriptionItem> arg2) {
        return null;
    }
    public static int getClickedItemNumber(ArrayList<DescriptionItem> arg0) {
        return 0;
    }
    public static ListQueryDto createPlaylistQuery(ArrayList<DescriptionItem> arg0, ListQueryDto arg1) {
        return null;
    }
    public static int getPlaylistClickedItemNumber(ArrayList<DescriptionItem> arg0) {
        return 0;
    }
    public static ListQueryDto createRepositoriesQuery(String[] arg0, ListQueryDto arg1) {
        return null;
    }
    public String getListQueryType(ListQueryDto arg0, Object arg1) {
        return null;
    }
    public static boolean isPictures(String arg0) {
        return false;
    }
    public static boolean isMusic(String arg0) {
        return false;
    }
    public static boolean isVideos(String arg0) {
        return false;
    }
    public static boolean isGallery(String arg0) {
        return false;
    }
    public static boolean isFiles(String arg0) {
        return false;
    }
    public static boolean isDocuments(String arg0) {
        return false;
    }
    public static boolean isFolder(boolean arg0, String arg1) {
        return false;
    }
    public static boolean isDeviceContent(String arg0) {
        return false;
    }
    public static boolean isDeviceBackup(String arg0) {
        return false;
    }
    public static boolean isSharedContent(String arg0) {
        return false;
    }
    public ListQueryDto buildGroupQuery(List<DescriptionItem> arg0) {
        return null;
    }
    public static boolean isAlbumQuery(String arg0) {
        return false;
    }
    public static boolean isShareQuery(String arg0) {
        return false;
    }
    public static boolean isShareQuery(QueryDto query) {
        return query != null && isShareQuery(query.getTypeOfItem());
    }
    public static String getFilteredType(String arg0, int arg1) {
        return null;
    }
    public ListQueryDto createListQuery(int arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8, String arg9, String arg10) {
        return null;
    }
    public void applySorting(ListQueryDto arg0, String arg1, String arg2, String arg3, int arg4) {
        
    }
    public void applySortBy(int arg0, ListQueryDto arg1) {
        
    }
    public static int countItems(ArrayList<DescriptionItem> arg0) {
        return 0;
    }
    public static boolean isPictureType(String arg0) {
        return false;
    }
    public static boolean isMovieType(String arg0) {
        return false;
    }
    public static boolean isGalleryType(String arg0) {
        return false;
    }
    public static GroupDescriptionItem getGroupFromResult(Intent arg0) {
        return null;
    }
    public static boolean isSharedResourceType(String arg0) {
        return false;
    }
    public static boolean isSharedAlbumResourceType(String arg0) {
        return false;
    }
    public static boolean isSharedByMeType(String arg0) {
        return false;
    }
    public static boolean isSharedWithMeType(String arg0) {
        return false;
    }
    public static boolean isCursorType(String arg0) {
        return false;
    }
    public static boolean isAlbumCursorType(String arg0) {
        return false;
    }
    public static boolean isPlaylistType(String arg0) {
        return false;
    }
    public static boolean isSelectionType(String arg0) {
        return false;
    }
    public static boolean isGroupsAdapter(String arg0) {
        return false;
    }
    public static boolean isNestedCollection(boolean arg0, Object arg1) {
        return false;
    }
    public int getSortByIndex(String arg0, String arg1) {
        return 0;
    }
    public static boolean isSelectableType(Object arg0) {
        return false;
    }
    public ListQueryDto buildSelectionQuery(ListQueryDto arg0, Object arg1, List<DescriptionItem> arg2) {
        return null;
    }
    public static boolean isListOfListView(Object arg0) {
        return false;
    }
    public static boolean isTrue(String arg0) {
        return false;
    }
    public static boolean isPickerType(boolean arg0, String arg1) {
        return false;
    }
    public static boolean isNoSortFilterType(String arg0) {
        return false;
    }
    public static boolean isGroupType(String arg0) {
        return false;
    }
    public static boolean isSongGroupType(String arg0) {
        return false;
    }
    public static ListQueryDto buildSongGroupQuery(java.util.List<DescriptionItem> arg0, ListQueryDto arg1) {
        return null;
    }
    public static boolean isSongType(String arg0) {
        return false;
    }
    public static ListQueryDto copyQuery(ListQueryDto arg0) {
        return null;
    }
    public boolean isMultiSelectType(String arg0) {
        return false;
    }
    public static boolean isLocalShareType(String arg0) {
        return false;
    }
    public static boolean isCloudShareType(String arg0) {
        return false;
    }
    public void applyGroupBy(String arg0, ListQueryDto arg1, int arg2) {
        
    }
    public String getAlbumType(ListQueryDto arg0, List<DescriptionItem> arg1) {
        return null;
    }
    public static boolean isSharedWithMe(String arg0) {
        return false;
    }
    public static boolean isShareWithMeQuery(String arg0) {
        return false;
    }
}
