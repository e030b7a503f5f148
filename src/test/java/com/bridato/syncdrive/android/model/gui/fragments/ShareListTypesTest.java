package com.bridato.syncdrive.android.model.gui.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The kinds of a share's lists, which decide the screen a share opens on and how its
 * items are asked for: one kind of files or folders as a files list, its albums and playlists as
 * cards, one album's files; each by or with the user.
 */
public class ShareListTypesTest {

    @Test
    public void aSharesListsOpenOnTheScreenTheirKindNeeds() {
        for (String type : new String[]{"PICTURE_SHARE_WITH_ME", "DOCUMENT_SHARE_BY_ME", "SONG_SHARE_WITH_ME", "FOLDERS_SHARE_WITH_ME"}) {
            assertTrue(type, QueryLogicHelper.isSelectionType(type));
            assertFalse(type, QueryLogicHelper.isAlbumCursorType(type) || QueryLogicHelper.isPlaylistType(type));
        }
        for (String type : new String[]{"PICTURE_ALBUMS_SHARE_WITH_ME", "ALBUMS_SHARE_BY_ME", "VIDEO_PLAYLIST_SHARE_BY_ME", "SONG_PLAYLIST_SHARE_WITH_ME"}) {
            assertTrue(type, QueryLogicHelper.isAlbumCursorType(type));
            assertFalse(type, QueryLogicHelper.isSelectionType(type) || QueryLogicHelper.isPlaylistType(type));
        }
        for (String type : new String[]{"PICTURES_WITH_SPECIFIC_ALBUM_SHARE_WITH_ME", "PICTURE_WITH_SPECIFIC_ALBUM_SHARE_BY_ME",
                "VIDEO_WITH_SPECIFIC_PLAYLIST_SHARE_WITH_ME", "SONG_WITH_SPECIFIC_PLAYLIST_SHARE_BY_ME"}) {
            assertTrue(type, QueryLogicHelper.isPlaylistType(type) && QueryLogicHelper.isSharedAlbumResourceType(type));
            assertFalse(type, QueryLogicHelper.isSelectionType(type) || QueryLogicHelper.isAlbumCursorType(type));
        }
        // Contacts and groups, the shares lists themselves and the user's own lists are none of these.
        for (String type : new String[]{"CONTACTS_SHARE_WITH_ME", "GROUPS_SHARE_WITH_ME", "SHRE_WITH_ME", "SHARE_BY_ME",
                "PICTURE", "PICTURE_ALBUMS", "PICTURES_WITH_SPECIFIC_ALBUM", null}) {
            assertFalse(type, QueryLogicHelper.isSelectionType(type) || QueryLogicHelper.isAlbumCursorType(type)
                    || QueryLogicHelper.isPlaylistType(type));
        }
    }

    @Test
    public void aSharesItemsAreOfAShareByOrWithTheUser() {
        assertTrue(QueryLogicHelper.isShareQuery("VIDEO_SHARE_BY_ME") && QueryLogicHelper.isSharedByMeType("VIDEO_SHARE_BY_ME")
                && QueryLogicHelper.isSharedWithMe("VIDEO_SHARE_BY_ME") && !QueryLogicHelper.isSharedWithMeType("VIDEO_SHARE_BY_ME"));
        assertTrue(QueryLogicHelper.isShareQuery("FILES_WITH_SPECIFIC_FOLDER_SHARE_WITH_ME")
                && QueryLogicHelper.isShareWithMeQuery("FILES_WITH_SPECIFIC_FOLDER_SHARE_WITH_ME")
                && !QueryLogicHelper.isSharedByMeType("FILES_WITH_SPECIFIC_FOLDER_SHARE_WITH_ME"));
        // The shares lists list shares, not a share's items.
        for (String type : new String[]{"SHARE", "SHARE_BY_ME", "SHRE_WITH_ME", "PICTURE", null}) {
            assertFalse(type, QueryLogicHelper.isShareQuery(type) || QueryLogicHelper.isSharedByMeType(type)
                    || QueryLogicHelper.isSharedWithMeType(type));
        }
        // A share's files of one kind are its own resources; its folders aren't.
        assertTrue(QueryLogicHelper.isSharedResourceType("SONG_SHARE_WITH_ME"));
        assertFalse(QueryLogicHelper.isSharedResourceType("FOLDERS_SHARE_BY_ME"));
    }
}
