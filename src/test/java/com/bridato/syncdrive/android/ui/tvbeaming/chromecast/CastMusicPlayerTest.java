package com.bridato.syncdrive.android.ui.tvbeaming.chromecast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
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

import standin.server.CastReceiver;
import standin.server.StandInServer;

/**
 * Casting music to a TV from the launcher's start: with a TV on the network, the player's
 * menu offers it; picked, it fetches and plays the song, the player's controls drive it, the cast
 * button disconnects, and when the TV goes away with the player closed the song comes back to the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class CastMusicPlayerTest {

    private StandInServer server;
    private CastReceiver tv;

    @Before
    public void startServerAndTv() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        MusicLibraryTest.putSong(server, "/Music/song.mp3", "Big Band", "Blue", "Jazz");
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        tv = new CastReceiver("Living room TV").start();
    }

    @After
    public void stop() {
        tv.stop();
        server.stop();
    }

    @Test
    public void thePickedTvPlaysTheSongUntilItGoesAway() throws Exception {
        AppHost host = new AppHost();
        host.startToMainScreen();
        host.tapDrawerItem(R.string.jl);
        Activity player = MusicLibraryTest.tapRow(host, MusicLibraryTest.shownList(host.swipeTo(2)), "song.mp3");
        assertEquals(PlayNowActivity.class, player.getClass());

        host.tapMenuItem("Living room TV");
        assertArrayEquals(new byte[] {1, 2, 3}, tv.getMedia());
        assertTrue(tv.isPlaying());
        player.findViewById(R.id.play_pause_button).performClick();
        host.settle();
        assertFalse(tv.isPlaying());
        player.findViewById(R.id.play_pause_button).performClick();
        host.settle();
        assertTrue(tv.isPlaying());

        // Connected, the cast button disconnects: the song goes on on the phone.
        host.tapMenuItem(R.id.cast_button);
        assertNull(tv.getMedia());
        host.tapMenuItem("Living room TV");
        assertTrue(tv.isPlaying());

        player.onBackPressed();
        host.settle();
        // The TV goes away while the library is in front: the song comes back to the phone and
        // plays on there, as the player opened from the mini player shows.
        tv.stop();
        for (int i = 0; i < 5; i++) {
            host.settle();
        }
        ((ViewGroup) host.front().findViewById(R.id.mini_music_player_container)).getChildAt(0).performClick();
        host.settle();
        Activity again = host.front();
        assertEquals(PlayNowActivity.class, again.getClass());
        TextView position = (TextView) again.findViewById(R.id.dx);
        int shown = seconds(position);
        for (int i = 0; i < 10 && seconds(position) <= shown; i++) {
            host.settle();
        }
        assertTrue(position.getText() + " after " + shown + " s", seconds(position) > shown);
    }

    /** The seconds a "m:ss" position shows. */
    private static int seconds(TextView position) {
        String[] shown = position.getText().toString().split(":");
        return Integer.parseInt(shown[0]) * 60 + Integer.parseInt(shown[1]);
    }
}
