package com.bridato.syncdrive.android.model.gui.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Which list menus offer sorting, filtering and selection (DataViewFragment's options menu asks
 * QueryLogicHelper by the list's type).
 */
public class ListMenuRulesTest {

    @Test
    public void sortAndFilterLeaveOnlyTheListsNeitherReaches() {
        // Summaries, albums and playlists aren't answered in the chosen order and have no filter.
        for (String type : new String[] {"ARTISTS", "MONTH_TIMELINE_IMAGES", "PICTURE_ALBUMS", "PICTURES_WITH_SPECIFIC_ALBUM",
                "SONG_WITH_SPECIFIC_PLAYLIST"}) {
            assertTrue(type, QueryLogicHelper.isNoSortFilterType(type));
        }
        // File lists are sorted; the gallery's albums and timeline keep their pictures-or-videos filter.
        for (String type : new String[] {"PICTURE", "DOCUMENT", "ALL", "MOVIES_WITH_SPECIFIC_TIMELINE", "GALLERY_ALBUMS",
                "MONTH_TIMELINE_GALLERY", null}) {
            assertFalse(type, QueryLogicHelper.isNoSortFilterType(type));
        }
    }

    @Test
    public void selectSortAndPlayAllFollowTheSongsOfMusicLists() {
        for (String type : new String[] {"SONG", "ARTISTS", "SONG_WITH_SPECIFIC_PLAYLIST"}) {
            assertTrue(type, QueryLogicHelper.isSelectableType(type));
        }
        // Video lists keep the sort entry hidden while the connection setting is off.
        for (String type : new String[] {"MOVIE", "DOCUMENT", null}) {
            assertFalse(type, QueryLogicHelper.isSelectableType(type));
        }
    }
}
