package com.bridato.syncdrive.android.ui.musicplayer;

import static com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener.State.Paused;
import static com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener.State.Playing;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.MusicLibraryTest;
import com.bridato.syncdrive.android.ui.gui.activities.PlayNowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.server.StandInServer;

/**
 * Playing music (job 25) from the launcher's start: a song tapped in the library plays on the player
 * screen, whose queue holds the library's songs; back on the library, the mini player shows the song
 * and controls the playback; an album's screen plays the album.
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

        Activity player = MusicLibraryTest.tapRow(host, songs, "song.mp3");
        assertEquals(PlayNowActivity.class, player.getClass());
        View page = player.findViewById(R.id.iH);
        assertEquals("song.mp3", shownText(page, R.id.lO));
        AbsListView queue = (AbsListView) player.findViewById(R.id.songs_list);
        assertEquals(2, queue.getAdapter().getCount());

        player.onBackPressed();
        host.settle();
        assertEquals(library, host.front());
        View mini = library.findViewById(R.id.mini_music_player_container);
        assertEquals(View.VISIBLE, ((android.view.ViewGroup) mini).getChildAt(0).getVisibility());
        assertEquals("song.mp3", shownText(mini, R.id.lO));
        MusicService service = ((MiniMusicPlayerFragment) ((FragmentActivity) library).getSupportFragmentManager()
                .findFragmentById(R.id.mini_music_player_container)).musicService;
        assertEquals(Playing, service.state);
        mini.findViewById(R.id.play_pause_button).performClick();
        host.settle();
        assertEquals(Paused, service.state);
        mini.findViewById(R.id.play_pause_button).performClick();
        mini.findViewById(R.id.rewind_button).performClick();
        host.settle();
        assertEquals(Playing, service.state);
        assertEquals("other.mp3", shownText(mini, R.id.lO));

        // An album's screen plays the album's songs.
        host.swipeTo(1);
        Activity album = MusicLibraryTest.tapRow(host, MusicLibraryTest.shownList(library), "Blue");
        assertEquals("[song.mp3]", MusicLibraryTest.rows((AbsListView) album.findViewById(R.id.hO), 1).toString());
        host.tapMenuItem(R.id.jn);
        for (int i = 0; i < 10 && !"song.mp3".equals(service.getCurrentItem().getSongDescriptionItem().getFileName()); i++) {
            host.settle();
        }
        assertEquals("song.mp3", service.getCurrentItem().getSongDescriptionItem().getFileName());
        assertEquals(Playing, service.state);
    }
}
