/*
 * Drives the music service through system broadcasts and the mini player's fast-forward button
 * while a song from the library plays. A fresh server holds the user's password and one song, and
 * every media source reports a three-minute track. The test starts the song from the library and
 * returns to it. It reaches the service through the mini player fragment and asserts the service's
 * state after each broadcast. The last step holds fast-forward for two seconds of looper time and
 * checks the playback position moved forward.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import static com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener.State.Paused;
import static com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener.State.Playing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.MusicLibraryTest;
import com.minonia.android.ui.widgets.RepeatingImageButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/**
 * Media buttons and the headset from the launcher's start: while a song tapped in the
 * library plays, the headset's key, as Android broadcasts it, pauses and resumes it, and unplugging
 * the headset pauses it; holding the mini player's fast-forward button seeks.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicIntentReceiverTest {

    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        MusicLibraryTest.putSong(server, "/Music/song.mp3", "Big Band", "Blue", "Jazz");
        // MediaInfo(180_000, 0) gives every data source a 180,000 ms duration and no preparation
        // delay, so playback can begin at once.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Android's broadcast of a change of the audio route or of a headset key (pressed, then let go). */
    private void broadcast(String action, int... keyActions) throws Exception {
        // With no key actions, the loop runs once with -1, so one intent without a key event is
        // sent. For example, broadcast(ACTION_MEDIA_BUTTON, ACTION_DOWN, ACTION_UP) sends two
        // intents, down and then up.
        for (int keyAction : keyActions.length == 0 ? new int[] {-1} : keyActions) {
            Intent intent = new Intent(action);
            if (keyAction >= 0) {
                intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(keyAction, KeyEvent.KEYCODE_HEADSETHOOK));
            }
            RuntimeEnvironment.getApplication().sendBroadcast(intent);
            // Settling after each intent lets the receiver's work finish before the next intent or
            // assertion.
            host.settle();
        }
    }

    @Test
    public void theHeadsetKeyTogglesTheSongUnpluggingPausesItAndHoldingFastForwardSeeks() throws Exception {
        host.startToMainScreen();
        Activity library = host.tapDrawerItem(R.string.jl);
        MusicLibraryTest.tapRow(host, MusicLibraryTest.shownList(host.swipeTo(2)), "song.mp3");
        // Going back returns to the library, whose mini player fragment holds the service used
        // below.
        host.pressBack();
        MusicService service = ((MiniMusicPlayerFragment) ((FragmentActivity) library).getSupportFragmentManager()
                .findFragmentById(R.id.mini_music_player_container)).musicService;
        assertEquals(Playing, service.state);

        // One full press, down then up, toggles Playing to Paused. The same press at 348 toggles
        // it back.
        broadcast(Intent.ACTION_MEDIA_BUTTON, KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP);
        assertEquals(Paused, service.state);
        broadcast(Intent.ACTION_MEDIA_BUTTON, KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP);
        assertEquals(Playing, service.state);
        // AUDIO_BECOMING_NOISY carries no key event and is expected to pause, not toggle.
        broadcast("android.media.AUDIO_BECOMING_NOISY");
        assertEquals(Paused, service.state);

        // Resumes playback so the seek below runs while the song plays.
        broadcast(Intent.ACTION_MEDIA_BUTTON, KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP);
        RepeatingImageButton button = (RepeatingImageButton) library.findViewById(R.id.mini_music_player_container)
                .findViewById(R.id.fast_forward_button);
        int before = service.musicPlayer.refreshPosition();
        // The long click starts the button's repeating action, and the idle advances the main
        // looper by two seconds so the repeats fire. The ACTION_UP touch event then ends the hold.
        button.performLongClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        long now = SystemClock.uptimeMillis();
        button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        host.settle();
        // Only a lower bound is asserted: at least 15,000 ms past the position read before the
        // hold.
        assertTrue(service.musicPlayer.refreshPosition() >= before + 15_000);
    }
}
