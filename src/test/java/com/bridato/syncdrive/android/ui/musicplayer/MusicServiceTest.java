/*
 * Tests the music service on its own, started through Robolectric's service controller with no app
 * screens. Each test queues songs by sending the service its add-to-queue intent, then drives time
 * with the main looper. One test checks that a song recorded in the cache plays from its local
 * file. Another checks that a song whose stream fails is skipped. The last covers loop, shuffle,
 * audio focus and calls. Every data source is a three-minute track, so idling three minutes ends
 * the current song.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import static com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener.State.Paused;
import static com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener.State.Playing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minonia.containers.SongDescriptionItem;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;


/**
 * The music service's rules that playing music (MusicPlayerTest) rests on: a song kept on
 * the device plays from its file, one whose stream can't be read is passed over; repeat, shuffle,
 * and the audio focus and calls.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    private ServiceController<MusicService> controller;
    private MusicService service;

    @Before
    public void setUp() {
        // The device's media stack: every source is a three-minute track that prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        // create() runs only the service's onCreate. Songs arrive later through tap, which
        // delivers start commands.
        controller = Robolectric.buildService(MusicService.class).create();
        service = controller.get();
    }

    private static SongDescriptionItem song(String title) {
        SongDescriptionItem song = new SongDescriptionItem();
        song.setTitle(title);
        song.setAuthor("Band");
        song.setContentToken("token-" + title);
        return song;
    }

    private void tap(SongDescriptionItem song) {
        // Delivers the intent with flags 0 and start id 1, as the system would through
        // onStartCommand.
        controller.withIntent(new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.ADD_TO_PLAY_NOW_QUEUE")
                .putExtra("songDescriptionItem", song)).startCommand(0, 1);
        idle();
    }

    /**
     * Twenty rounds of idling the main looper, with 10 ms sleeps that let real time pass between
     * rounds, about 200 ms in all.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Ends the service, and with it the player and its progress timer. */
    @After
    public void stopService() {
        controller.destroy();
    }

    /**
     * Three minutes of looper time matches the 180,000 ms duration set in setUp.
     */
    static void endSong() {
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        idle();
    }

    private String playing() {
        // Throws NullPointerException when nothing is current, so it is called only while a song
        // is queued.
        return service.getCurrentItem().getSongDescriptionItem().getTitle();
    }

    @Test
    public void aSongKeptOnTheDevicePlaysFromItsFile() throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "one.mp3");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        // As a finished download records it.
        service.mThumbnailCacheManagerProvider.loadValue("token-one", ValueLoadRequest.ValueType.SONG,
                ValueLoadRequest.ValueRequestMode.SAVE, file.getPath(), null);
        // song("one") has content token "token-one", the key the file was saved under. So the
        // player is expected to get the file's path, not a URL.
        tap(song("one"));
        assertEquals(file.getPath(), service.musicPlayer.getPath());
        assertEquals(Playing, service.state);
    }

    @Test
    public void aSongWhoseStreamCannotBeReadIsPassedOver() {
        com.bridato.syncdrive.android.ui.AppHost.onWifi(RuntimeEnvironment.getApplication());
        // The URL is built from "token-b", song b's token, so preparing b throws the IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(service.mPlayableUrlHelper.getMp3PlayableUrl("token-b")),
                new java.io.IOException("unreadable"));
        for (String title : new String[] {"a", "b", "c"}) {
            tap(song(title));
        }
        // When a ends, b fails to prepare and is passed over, leaving c playing.
        endSong();
        assertEquals("c", playing());
        assertEquals(Playing, service.state);
    }

    @Test
    public void repeatReplaysShuffleVisitsEverySongAndLostFocusPausesOrDucks() {
        for (String title : new String[] {"a", "b", "c", "d"}) {
            tap(song(title));
        }
        // With loop on, the end of the queue's first song replays it. The second toggleLoop, at
        // 662, turns loop off before the shuffle checks.
        service.toggleLoop();
        endSong();
        assertEquals("a", playing());
        service.toggleLoop();

        service.toggleShuffle();
        idle();
        java.util.Set<String> heard = new java.util.HashSet<String>();
        for (int i = 0; i < 4; i++) {
            service.skipToNext(null, false);
            idle();
            // add returns false for a title already heard, so four skips must give four different
            // titles across the four songs.
            assertTrue(heard.add(playing()));
        }

        // true is expected to keep playing and false to pause. Gaining focus resumes, and a call
        // pauses.
        service.onLostAudioFocus(true);
        assertEquals(Playing, service.state);
        service.onLostAudioFocus(false);
        assertEquals(Paused, service.state);
        service.onGainedAudioFocus();
        assertEquals(Playing, service.state);
        service.onCallStarted();
        assertEquals(Paused, service.state);
    }
}
