package com.bridato.syncdrive.android.ui.musicplayer;

import static com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener.State.Paused;
import static com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener.State.Playing;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.MusicLibraryTest;
import com.bridato.syncdrive.android.ui.gui.activities.PlayNowActivity;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/**
 * Playing music from the launcher's start: a song tapped in the library plays on the player
 * screen, whose queue names the library's songs, streamed from the cloud; back on the library, the
 * mini player shows the song and controls the playback (pause, play, next, previous), a song's end
 * moves on to the next and the last one's ends the queue; an album's screen counts and plays the
 * album; the library's selection bar plays an artist's songs or the songs selected, and once the
 * user leaves the app the notification names the song playing.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        MusicLibraryTest.putSong(server, "/Music/song.mp3", "Big Band", "Blue", "Jazz");
        MusicLibraryTest.putSong(server, "/Music/other.mp3", "Solo", "Red", "Rock");
        // The device's media stack: every source is a three-minute track that prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String shownText(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aTappedSongPlaysAndTheMiniPlayerOnTheLibraryControlsIt() throws Exception {
        AppHost host = new AppHost();
        host.startToMainScreen();
        Activity library = host.tapDrawerItem(R.string.jl);
        AbsListView songs = MusicLibraryTest.shownList(host.swipeTo(2));
        assertEquals("[other.mp3, song.mp3]", MusicLibraryTest.rows(songs, 2).toString());

        Activity player = MusicLibraryTest.tapRow(host, songs, "other.mp3");
        assertEquals(PlayNowActivity.class, player.getClass());
        View page = player.findViewById(R.id.iH);
        assertEquals("other.mp3", shownText(page, R.id.lO));
        // Each row of the queue names its song beside its number.
        assertEquals("[other.mp3, song.mp3]", queue(host, 2));
        assertTrue(AppHost.texts(player.findViewById(R.id.songs_list)).containsAll(Arrays.asList("1", "2")));

        player.onBackPressed();
        host.settle();
        assertEquals(library, host.front());
        View mini = library.findViewById(R.id.mini_music_player_container);
        assertEquals(View.VISIBLE, ((android.view.ViewGroup) mini).getChildAt(0).getVisibility());
        assertEquals("other.mp3", shownText(mini, R.id.lO));
        MusicService service = ((MiniMusicPlayerFragment) ((FragmentActivity) library).getSupportFragmentManager()
                .findFragmentById(R.id.mini_music_player_container)).musicService;
        assertEquals(Playing, service.state);
        // What the device's media player streams is the song in the cloud.
        try (InputStream in = new URL(service.musicPlayer.getPath()).openStream()) {
            assertArrayEquals(new byte[] {1, 2, 3}, IOUtils.toByteArray(in));
        }
        mini.findViewById(R.id.play_pause_button).performClick();
        host.settle();
        assertEquals(Paused, service.state);
        mini.findViewById(R.id.play_pause_button).performClick();
        mini.findViewById(R.id.fast_forward_button).performClick();
        host.settle();
        assertEquals(Playing, service.state);
        assertEquals("song.mp3", shownText(mini, R.id.lO));
        mini.findViewById(R.id.rewind_button).performClick();
        host.settle();
        assertEquals("other.mp3", shownText(mini, R.id.lO));
        // The end of a song moves on to the next; after the last one the queue is done.
        endSong(host);
        assertEquals("song.mp3", shownText(mini, R.id.lO));
        assertEquals(Playing, service.state);
        endSong(host);
        assertEquals(null, service.getCurrentItem());

        // An album's screen counts and plays the album's songs.
        host.swipeTo(1);
        Activity album = MusicLibraryTest.tapRow(host, MusicLibraryTest.shownList(library), "Blue");
        assertEquals("[song.mp3]", MusicLibraryTest.rows((AbsListView) album.findViewById(R.id.hO), 1).toString());
        assertTrue(host.texts(album).contains(album.getString(R.string.items_count, "1")));
        host.tapMenuItem(R.id.jn);
        for (int i = 0; i < 10 && service.getCurrentItem() == null; i++) {
            host.settle();
        }
        assertEquals("song.mp3", service.getCurrentItem().getSongDescriptionItem().getFileName());
        assertEquals(Playing, service.state);

        // The library's selection bar plays what is selected: an artist's songs, two songs.
        while (host.front() != library) {
            host.pressBack();
        }
        host.swipeTo(0);
        host.longPressText("Solo");
        host.tapSelectionItem(R.id.da);
        assertEquals("[other.mp3]", queue(host, 1));
        host.pressBack();
        host.swipeTo(2);
        host.longPressText("song.mp3");
        MusicLibraryTest.tapRow(host, MusicLibraryTest.shownList(library), "other.mp3");
        host.tapSelectionItem(R.id.da);
        assertEquals("[song.mp3, other.mp3]", queue(host, 2));
        assertEquals(Playing, service.state);
        // Once the user leaves the app, the song playing is named in the notification.
        while (host.front() != null) {
            host.pressBack();
        }
        host.settle();
        Notification playing = host.notifications().stream().filter(n -> n.actions != null && n.actions.length == 3).findFirst().get();
        assertEquals("song.mp3", playing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /** The song names that the rows of the player's queue show, once the player in front lists the number of them. */
    private static String queue(AppHost host, int count) throws Exception {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < 50 && names.size() != count; i++) {
            host.settle();
            names.clear();
            AbsListView queue = host.front() instanceof PlayNowActivity ? (AbsListView) host.front().findViewById(R.id.songs_list) : null;
            for (int row = 0; queue != null && queue.getAdapter().getCount() == count && row < queue.getChildCount(); row++) {
                names.add(((TextView) queue.getChildAt(row).findViewById(R.id.dE)).getText().toString());
            }
        }
        return names.toString();
    }

    /** Lets the three-minute song play to its end. */
    private static void endSong(AppHost host) throws Exception {
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        host.settle();
    }
}
