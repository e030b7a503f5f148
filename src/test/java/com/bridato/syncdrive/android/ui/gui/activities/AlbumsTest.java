package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer;

/**
 * Albums and playlists from the launcher's start and sign-in, with the shipped configuration: the
 * photos' albums tab makes an album of the pictures picked for it (job 28; a name an album has
 * already is refused), the opened album takes more pictures (job 30) and is deleted, its pictures
 * staying in the cloud (job 29); the player's "add to" list makes a new playlist of the playing
 * song (job 28), and another song joins the playlist picked from that list (job 30).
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
    public void thePlayingSongMakesANewPlaylistThatAnotherSongJoins() throws Exception {
        MusicLibraryTest.putSong(server, "/Music/song.mp3", "Big Band", "Blue", "Jazz");
        MusicLibraryTest.putSong(server, "/Music/other.mp3", "Solo", "Red", "Rock");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jl);
        host.swipeTo(2);
        Activity player = host.tapText("song.mp3");
        // The list's first row makes a new playlist; the rows below are the user's playlists.
        host.tapMenuItem(player.getString(R.string.menu_add_to_album));
        host.tapDialogItem(0);
        name("Road", R.string.mc);
        assertEquals("[SyncDrive:/Music/song.mp3]", paths("Road", 1));

        // The song before it in the queue.
        player.findViewById(R.id.rewind_button).performClick();
        host.settle();
        host.tapMenuItem(player.getString(R.string.menu_add_to_album));
        host.tapText("Road");
        assertEquals("[SyncDrive:/Music/song.mp3, SyncDrive:/Music/other.mp3]", paths("Road", 2));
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

    /**
     * The repository paths of the user's album or playlist of that name at the stand-in, once it
     * holds count of them; null once it is gone (count -1).
     */
    private String paths(String name, int count) throws Exception {
        List<String> paths = null;
        for (int i = 0; i < 50; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "playlists/user/" + AppHost.USER
                    + "/playlistDefinitions").openConnection();
            c.setRequestProperty("Authorization", "NWB token=\"" + server.getStore().issueAccessToken(AppHost.USER) + "\" authVersion=\"1.0\"");
            Matcher definition = Pattern.compile("<name>" + name + "</name>(.*?)</playlistDefinition>")
                    .matcher(new String(c.getInputStream().readAllBytes(), "UTF-8"));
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
}
