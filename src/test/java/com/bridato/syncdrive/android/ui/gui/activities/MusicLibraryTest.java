package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AbsListView;

import com.bridato.syncdrive.android.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The music library lists the songs of the signed-in user's cloud (job 24). */
@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {

    private CloudUser cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudUser();
        cloud.upload("/Music/song.mp3", "audio/mpeg", new byte[]{1, 2, 3});
        cloud.upload("/Documents/notes.txt", "text/plain", new byte[]{4});
    }

    @After
    public void stop() {
        cloud.stop();
    }

    @Test
    public void songsTabListsTheCloudsSongs() throws Exception {
        MusicViewPager activity = BrowseScreensTest.open(MusicViewPager.class, new Intent().putExtra("page_index", 2));
        AbsListView list = (AbsListView) activity.musicAdapter.getPrimaryFragment().getView().findViewById(R.id.hO);
        assertEquals("[song.mp3]", BrowseScreensTest.names(BrowseScreensTest.items(list, 1)));
    }
}
