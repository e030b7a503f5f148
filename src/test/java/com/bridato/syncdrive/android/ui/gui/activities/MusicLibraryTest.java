package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.containers.DescriptionItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import standin.server.StandInServer;

/**
 * The music library from the launcher's start, with the shipped configuration (the vault
 * cache on): the drawer's music lists the cloud's artists, albums and genres by the tags the server
 * read from the songs, and the song playlists another device made; an artist opens its albums and
 * songs, and back brings the library again.
 * Albums selected in the library are shared.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {

    private StandInServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /** Puts a song into the user's cloud, with the tags the server read from it. */
    public static void putSong(StandInServer server, String path, String artist, String album, String genre) throws Exception {
        HttpURLConnection put = (HttpURLConnection) new URL(server.getBaseUrl() + "dv/user/" + AppHost.USER
                + "/repository/SyncDrive/file/content?path=" + path).openConnection();
        put.setRequestMethod("PUT");
        put.setRequestProperty("Authorization", "NWB token=\"" + server.getStore().issueAccessToken(AppHost.USER) + "\" authVersion=\"1.0\"");
        put.setRequestProperty("Content-Type", "audio/mpeg");
        put.setDoOutput(true);
        put.getOutputStream().write(new byte[] {1, 2, 3});
        assertEquals(201, put.getResponseCode());
        synchronized (server.getStore()) {
            Map<String, String> tags = server.getStore().get(AppHost.USER, "SyncDrive", path).attributes;
            tags.put("artist", artist);
            tags.put("album", album);
            tags.put("genre", genre);
        }
    }

    /** The list of the music screen's page in front. */
    public static AbsListView shownList(Activity screen) {
        View page = screen instanceof ArtistViewPager ? ((ArtistViewPager) screen).pagerAdapter.getCurrentFragment().getView()
                : ((MusicViewPager) screen).musicAdapter.getPrimaryFragment().getView();
        return (AbsListView) page.findViewById(R.id.hO);
    }

    /** The titles of the rows the list shows, once it shows the given number. */
    public static List<String> rows(AbsListView list, int count) throws Exception {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < 500 && titles.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            titles.clear();
            for (int row = 0; row < list.getChildCount(); row++) {
                TextView title = (TextView) list.getChildAt(row).findViewById(R.id.row_title);
                if (title != null && title.getText().length() > 0) {
                    titles.add(title.getText().toString());
                }
            }
        }
        return titles;
    }

    /** Taps the list's row of the title; returns the screen then in front. */
    public static Activity tapRow(AppHost host, AbsListView list, String title) throws Exception {
        int row = rows(list, 1).indexOf(title);
        list.performItemClick(list.getChildAt(row), list.getFirstVisiblePosition() + row, list.getItemIdAtPosition(row));
        host.settle();
        return host.front();
    }

    /** The list of the library's page at the index, turned to (for the tests that open the library by intent). */
    static AbsListView page(MusicViewPager activity, int index) {
        activity.viewPager.setCurrentItem(index);
        ShadowLooper.idleMainLooper();
        return shownList(activity);
    }

    private static String collections(List<DescriptionItem> groups) {
        List<String> names = new ArrayList<String>();
        for (DescriptionItem group : groups) {
            names.add(group.getCollectionName());
        }
        return names.toString();
    }

    @Test
    public void theLibraryListsTheCloudsArtistsAlbumsAndGenresAndAnArtistItsAlbumsAndSongs() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        putSong(server, "/Music/song.mp3", "Big Band", "Blue", "Jazz");
        putSong(server, "/Music/other.mp3", "Solo", "Red", "Rock");
        // A song playlist that another device of the user made.
        CloudUser.post(server, AppHost.USER, "playlists/user/" + AppHost.USER + "/playlist", "<playlistDefinition><name>Road Trip</name>"
                + "<type>music</type><repositoryPath>SyncDrive:/Music/song.mp3</repositoryPath>"
                + "<repositoryPath>SyncDrive:/Music/other.mp3</repositoryPath></playlistDefinition>");
        AppHost host = new AppHost();
        host.startToMainScreen();
        Activity library = host.tapDrawerItem(R.string.jl);
        // The tabs: artists, albums, songs, genres, playlists (each with the number of its songs).
        host.swipeTo(0);
        assertEquals("[Big Band, Solo]", rows(shownList(library), 2).toString());
        host.swipeTo(1);
        assertEquals("[Blue, Red]", rows(shownList(library), 2).toString());
        host.swipeTo(3);
        assertEquals("[Jazz, Rock]", rows(shownList(library), 2).toString());
        host.swipeTo(4);
        assertEquals("[Road Trip]", rows(shownList(library), 1).toString());
        assertTrue(AppHost.texts(shownList(library)).contains(library.getString(R.string.item_count_format, 2)));

        host.swipeTo(0);
        Activity artist = tapRow(host, shownList(library), "Big Band");
        assertEquals(ArtistViewPager.class, artist.getClass());
        assertEquals("[song.mp3]", rows(shownList(artist), 1).toString());
        host.swipeTo(0);
        assertEquals("[Blue]", rows(shownList(artist), 1).toString());

        artist.onBackPressed();
        host.settle();
        assertEquals(library, host.front());
    }

    /**
     * Sharing from the library: the albums selected share the songs of each, and no
     * other album's.
     */
    @Test
    public void albumsSelectedForSharingShareTheSongsOfEach() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        putSong(server, "/Music/song.mp3", "Big Band", "Blue", "Jazz");
        putSong(server, "/Music/other.mp3", "Solo", "Red", "Rock");
        putSong(server, "/Music/third.mp3", "Trio", "Green", "Pop");
        AppHost host = new AppHost();
        host.startToMainScreen();
        Activity library = host.tapDrawerItem(R.string.jl);
        host.swipeTo(1);
        assertEquals("[Blue, Green, Red]", rows(shownList(library), 3).toString());
        host.longPressText("Blue");
        host.tapText("Red");
        host.tapText("Share");
        host.tapPopupItem("Share with people");
        for (int i = 0; i < 50 && !(host.front() instanceof ShareActivity); i++) {
            host.settle();
        }
        ((EditText) host.front().findViewById(R.id.eQ)).append("bob@example.com,");
        host.tapText("Share");
        JSONArray resources = ((JSONObject) server.getStore().area("shares").values().iterator().next()).getJSONArray("resources");
        Set<String> shared = new TreeSet<String>();
        for (int i = 0; i < resources.length(); i++) {
            shared.add(resources.getJSONObject(i).getString("name"));
        }
        assertEquals("[other.mp3, song.mp3]", shared.toString());
    }
}
