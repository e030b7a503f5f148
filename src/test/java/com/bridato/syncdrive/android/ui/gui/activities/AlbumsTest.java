package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.EditText;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer;

/**
 * Albums and playlists from the launcher's start and sign-in, with the shipped configuration: the
 * photos' albums tab makes an album of the pictures picked for it (a name an album has
 * already is refused) and counts them, the opened album takes more pictures and
 * is deleted, its pictures staying in the cloud; another device's album (typed image-video
 * at the playlists service) is listed on the albums page and in the viewer's "add to album" picker,
 * whose menu makes a new album of the viewed picture, stored with that type and listed on the albums
 * page; the player's "add to" list makes a new song playlist of the playing song, and another
 * song joins the playlist that another
 * device made, picked from that list; songs picked in the song picker make a new playlist
 * from the playlists page and join a playlist from its own screen; the library's
 * selection bar adds an artist's songs
 * to a playlist, downloads an album's and a playlist's songs and deletes a
 * playlist.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anAlbumOfPickedPicturesTakesMoreAndIsDeletedWhileThePicturesStay() throws Exception {
        CloudUser.upload(server, "/Pictures/beach.jpg", "image/jpeg", new byte[] {1, 2, 3});
        CloudUser.upload(server, "/Pictures/sea.jpg", "image/jpeg", new byte[] {4, 5});
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jn);
        Activity albums = host.swipeTo(2);
        host.tapMenuItem(albums.getString(R.string.menu_new_album));
        name("Summer", R.string.aj);
        pick("beach.jpg");
        assertEquals("[SyncDrive:/Pictures/beach.jpg]", paths("Summer", 1));
        // The albums page counts the album's pictures.
        String onePicture = albums.getResources().getQuantityString(R.plurals.number_of_items, 1, 1);
        assertTrue(host.texts(albums).toString(), CloudDevice.waitFor(host, () -> host.texts(albums).contains(onePicture)));

        host.tapMenuItem(albums.getString(R.string.menu_new_album));
        name(" summer ", R.string.aj);
        assertEquals(albums.getString(R.string.dd), ShadowToast.getTextOfLatestToast());
        assertTrue(host.front() instanceof NewAlbumActivity);
        host.pressBack();

        host.tapText("Summer");
        host.tapMenuItem(albums.getString(R.string.menu_add_pictures));
        pick("sea.jpg");
        assertEquals("[SyncDrive:/Pictures/beach.jpg, SyncDrive:/Pictures/sea.jpg]", paths("Summer", 2));

        host.tapMenuItem(albums.getString(R.string.menu_delete_album));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_positive).performClick();
        assertEquals(null, paths("Summer", -1));
        assertNotNull(server.getStore().get(AppHost.USER, "SyncDrive", "/Pictures/beach.jpg"));
    }

    @Test
    public void thePlayingSongMakesANewPlaylistThatAnotherSongAndAnArtistJoin() throws Exception {
        MusicLibraryTest.putSong(server, "/Music/song.mp3", "Big Band", "Blue", "Jazz");
        MusicLibraryTest.putSong(server, "/Music/other.mp3", "Solo", "Red", "Rock");
        MusicLibraryTest.putSong(server, "/Music/third.mp3", "Trio", "Green", "Pop");
        // Another device of the user made a song playlist.
        CloudUser.post(server, AppHost.USER, "playlists/user/" + AppHost.USER + "/playlist", "<playlistDefinition><name>Road Trip</name>"
                + "<type>music</type><repositoryPath>SyncDrive:/Music/song.mp3</repositoryPath></playlistDefinition>");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        host.startToMainScreen();
        Activity library = host.tapDrawerItem(R.string.jl);
        host.swipeTo(2);
        Activity player = host.tapText("song.mp3");
        // The list's first row makes a new playlist, a song playlist at the playlists service; the
        // rows below are the user's playlists.
        host.tapMenuItem(player.getString(R.string.menu_add_to_album));
        host.tapDialogItem(0);
        name("Road", R.string.mc);
        assertEquals("[SyncDrive:/Music/song.mp3]", paths("Road", 1));
        assertTrue(definitions().contains("<name>Road</name><type>music</type>"));

        // The song before it in the queue joins the other device's playlist.
        player.findViewById(R.id.rewind_button).performClick();
        host.settle();
        host.tapMenuItem(player.getString(R.string.menu_add_to_album));
        host.tapText("Road Trip");
        assertEquals("[SyncDrive:/Music/song.mp3, SyncDrive:/Music/other.mp3]", paths("Road Trip", 2));

        // In the library, an artist's songs join a playlist from the selection bar, and a playlist
        // is deleted from its own.
        while (host.front() != library) {
            host.pressBack();
        }
        host.swipeTo(0);
        host.longPressText("Trio");
        host.tapSelectionItem(R.id.cS);
        host.tapText("Road");
        assertEquals("[SyncDrive:/Music/song.mp3, SyncDrive:/Music/third.mp3]", paths("Road", 2));
        // The bar downloads an album's songs, and a playlist's, with the cloud's bytes.
        host.swipeTo(1);
        host.longPressText("Green");
        host.tapSelectionItem(R.id.cU);
        assertDownloaded("/Music/third.mp3");
        host.swipeTo(4);
        host.longPressText("Road Trip");
        host.tapSelectionItem(R.id.cU);
        assertDownloaded("/Music/song.mp3");
        assertDownloaded("/Music/other.mp3");
        host.swipeTo(4);
        host.longPressText("Road Trip");
        host.tapSelectionItem(R.id.jz);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_positive).performClick();
        assertEquals(null, paths("Road Trip", -1));
    }

    @Test
    public void songsPickedInTheLibraryMakeANewPlaylistAndJoinAnOpenedOne() throws Exception {
        for (String song : new String[] {"song", "other", "third", "fourth"}) {
            MusicLibraryTest.putSong(server, "/Music/" + song + ".mp3", "Band", "Blue", "Jazz");
        }
        for (String list : new String[] {"Road Trip", "Old Mix"}) {
            CloudUser.post(server, AppHost.USER, "playlists/user/" + AppHost.USER + "/playlist", "<playlistDefinition><name>" + list
                    + "</name><type>music</type><repositoryPath>SyncDrive:/Music/song.mp3</repositoryPath></playlistDefinition>");
        }
        host.startToMainScreen();
        Activity library = host.tapDrawerItem(R.string.jl);
        host.swipeTo(4);
        host.tapMenuItem(library.getString(R.string.menu_new_playlist));
        name("Sunday", R.string.am);
        pickSongs("fourth.mp3", "third.mp3");
        assertEquals("[SyncDrive:/Music/fourth.mp3, SyncDrive:/Music/third.mp3]", paths("Sunday", 2));
        assertTrue(definitions().contains("<name>Sunday</name><type>music</type>"));
        String twoSongs = library.getString(R.string.item_count_format, 2);
        assertTrue(host.texts(library).toString(), CloudDevice.waitFor(host,
                () -> host.texts(library).contains("Sunday") && host.texts(library).contains(twoSongs)));

        // A playlist's own screen adds the songs picked for it.
        Activity playlist = host.tapText("Road Trip");
        host.tapMenuItem(playlist.getString(R.string.music_menu_add_songs));
        pickSongs("other.mp3", "third.mp3");
        assertEquals("[SyncDrive:/Music/song.mp3, SyncDrive:/Music/other.mp3, SyncDrive:/Music/third.mp3]", paths("Road Trip", 3));
        assertTrue(host.texts(playlist).toString(), CloudDevice.waitFor(host, () -> host.texts(playlist).contains("third.mp3")));
    }

    /** Waits for the user's cloud file at that path to land on the device, with no error shown, and checks its bytes. */
    private void assertDownloaded(String path) throws Exception {
        File storage = Environment.getExternalStorageDirectory().getParentFile();
        String name = path.substring(path.lastIndexOf('/') + 1);
        assertTrue(name, host.runUntil(() -> FileActionsTest.find(storage, name) != null));
        assertFalse("an error came: " + host.screens, host.screens.contains(WarningActivity.class.getName()));
        assertArrayEquals(server.getStore().get(AppHost.USER, "SyncDrive", path).content,
                Files.readAllBytes(FileActionsTest.find(storage, name).toPath()));
    }

    @Test
    public void anotherDevicesAlbumAndOneMadeFromTheViewerAreListedOnTheAlbumsPageAndInThePicker() throws Exception {
        CloudUser.upload(server, "/Pictures/beach.jpg", "image/jpeg", new byte[] {1, 2, 3});
        // Another device of the user made a photo and video album, typed image-video at the playlists service.
        CloudUser.post(server, AppHost.USER, "playlists/user/" + AppHost.USER + "/playlist", "<playlistDefinition><name>Trip</name>"
                + "<type>image-video</type><repositoryPath>SyncDrive:/Pictures/beach.jpg</repositoryPath></playlistDefinition>");
        host.startToMainScreen();
        Activity gallery = host.tapDrawerItem(R.string.jn);
        host.swipeTo(2);
        assertTrue(host.texts(gallery).toString(), CloudDevice.waitFor(host, () -> host.texts(gallery).contains("Trip")));
        host.swipeTo(0);
        BrowseScreensTest.items(host, 1);
        Activity viewer = host.tapItem(0);
        // The viewer's album picker lists it too, and its menu makes a new album of the picture.
        Activity picker = host.tapMenuItem(viewer.getString(R.string.menu_add_to_album));
        assertTrue(host.texts(picker).toString(), CloudDevice.waitFor(host, () -> host.texts(picker).contains("Trip")));
        host.tapMenuItem(picker.getString(R.string.menu_new_album));
        name("Holiday", R.string.mc);
        assertEquals("[SyncDrive:/Pictures/beach.jpg]", paths("Holiday", 1));
        assertTrue(definitions().contains("<name>Holiday</name><type>image-video</type>"));
        while (host.front() != gallery) {
            host.pressBack();
        }
        host.swipeTo(2);
        assertTrue(host.texts(gallery).toString(), CloudDevice.waitFor(host, () -> host.texts(gallery).contains("Holiday")));
    }

    /** Types the name into the naming screen in front and taps its button of the given text. */
    private void name(String name, int button) throws Exception {
        Activity screen = host.front();
        assertTrue(String.valueOf(screen), screen instanceof NewAlbumActivity);
        ((EditText) screen.findViewById(R.id.hX)).setText(name);
        host.tapText(screen.getString(button));
    }

    /** In the picker that opens, checks the picture of that name and taps Done. */
    private void pick(String picture) throws Exception {
        for (int i = 0; i < 50 && !(host.front() instanceof PickerGridActivity); i++) {
            host.settle();
        }
        assertTrue(String.valueOf(host.front()), host.front() instanceof PickerGridActivity);
        String names = BrowseScreensTest.names(BrowseScreensTest.items(host, 2));
        host.tapItem(names.startsWith("[" + picture) ? 0 : 1);
        host.front().findViewById(android.support.v7.appcompat.R.id.action_mode_close_button).performClick();
        host.settle();
    }

    /** In the song picker that opens on the songs, checks the songs of those names and taps Done. */
    private void pickSongs(String... songs) throws Exception {
        for (int i = 0; i < 50 && !(host.front() instanceof PickerSongsActivity); i++) {
            host.settle();
        }
        Activity picker = host.front();
        assertTrue(String.valueOf(picker), picker instanceof PickerSongsActivity);
        for (String song : songs) {
            host.tapText(song);
        }
        assertEquals(picker, host.front());
        picker.findViewById(android.support.v7.appcompat.R.id.action_mode_close_button).performClick();
        host.settle();
    }

    /**
     * The repository paths of the user's album or playlist of that name at the stand-in, once it
     * holds count of them; null once it is gone (count -1).
     */
    private String paths(String name, int count) throws Exception {
        List<String> paths = null;
        for (int i = 0; i < 50; i++) {
            Matcher definition = Pattern.compile("<name>" + name + "</name>(.*?)</playlistDefinition>").matcher(definitions());
            paths = definition.find() ? new ArrayList<String>() : null;
            for (Matcher path = Pattern.compile("<repositoryPath>(.*?)</repositoryPath>").matcher(paths == null ? "" : definition.group(1));
                    path.find(); ) {
                paths.add(path.group(1));
            }
            if (count < 0 ? paths == null : paths != null && paths.size() == count) {
                break;
            }
            host.settle();
        }
        return paths == null ? null : paths.toString();
    }

    /** The user's albums and playlists as the stand-in's playlists service lists them. */
    private String definitions() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "playlists/user/" + AppHost.USER
                + "/playlistDefinitions").openConnection();
        c.setRequestProperty("Authorization", "NWB token=\"" + server.getStore().issueAccessToken(AppHost.USER) + "\" authVersion=\"1.0\"");
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }
}
