package com.bridato.syncdrive.android.ui.musicplayer;

import static com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener.State.Paused;
import static com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener.State.Playing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.EAuthenticationKey;
import com.minonia.cloudsdk.api.authentication.IAuthenticationInfo;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;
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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;


/**
 * Playing music (job 25): songs tapped in the library reach MusicService, which queues them, streams
 * each from the cloud through the device's MediaPlayer, and answers play, pause, next and previous.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    private static final String USER = "user@example.com";
    private static final byte[] SONG = {1, 2, 3};
    private ServiceController<MusicService> controller;
    private MusicService service;

    @Before
    public void setUp() {
        // The device's media stack: every source is a three-minute track that prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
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
        controller.withIntent(new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.ADD_TO_PLAY_NOW_QUEUE")
                .putExtra("songDescriptionItem", song)).startCommand(0, 1);
        idle();
    }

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

    static void endSong() {
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        idle();
    }

    private String playing() {
        return service.getCurrentItem().getSongDescriptionItem().getTitle();
    }

    /** Signs in as the sign-in screen does and puts a song into the user's cloud; returns the song as the library lists it. */
    private static SongDescriptionItem cloudSong(StandInServer server, String title) throws Exception {
        server.getStore().passwords.put(USER, "secret");
        final CountDownLatch done = new CountDownLatch(1);
        CloudSDK.getInstance().getAuthenticationManager().authenticate(EAuthenticationKey.LOGIN, USER, "secret",
                new IAuthenticationManager.IAuthenticationCallback() {
                    @Override
                    public void onSuccess(IAuthenticationInfo info) {
                        done.countDown();
                    }

                    @Override
                    public void onError(AuthenticationException e) {
                        done.countDown();
                    }
                });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        HttpURLConnection put = (HttpURLConnection) new URL(server.getBaseUrl() + "dv/user/" + USER
                + "/repository/SyncDrive/file/content?path=/Music/" + title + ".mp3").openConnection();
        put.setRequestMethod("PUT");
        put.setRequestProperty("Authorization", "NWB token=\"" + server.getStore().issueAccessToken(USER) + "\" authVersion=\"1.0\"");
        put.setDoOutput(true);
        put.getOutputStream().write(SONG);
        assertEquals(201, put.getResponseCode());
        SongDescriptionItem song = song(title);
        song.setContentToken(server.getStore().get(USER, "SyncDrive", "/Music/" + title + ".mp3").contentToken);
        return song;
    }

    @Test
    public void tappedSongsStreamFromTheCloudAndAnswerPlayPauseNextAndPrevious() throws Exception {
        StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        try {
            tap(cloudSong(server, "one"));
            // What the device's media player fetches is the song in the cloud.
            try (InputStream in = new URL(service.musicPlayer.getPath()).openStream()) {
                byte[] streamed = new byte[SONG.length + 1];
                assertEquals(SONG.length, in.read(streamed));
            }
        } finally {
            server.stop();
        }
        tap(song("two"));
        assertEquals(Playing, service.state);
        assertEquals("one", playing());
        assertTrue(service.musicPlayer.isPlaying());

        service.playPauseToggle();
        assertEquals(Paused, service.state);
        assertTrue(!service.musicPlayer.isPlaying());
        service.playPauseToggle();
        assertEquals(Playing, service.state);

        service.skipToNext(null, false);
        idle();
        assertEquals("two", playing());
        service.rewind(false);
        idle();
        assertEquals("one", playing());

        // The end of a song moves on to the next one.
        endSong();
        assertEquals("two", playing());
        assertEquals(Playing, service.state);
        // After the last song the queue is done.
        endSong();
        assertEquals(null, service.getCurrentItem());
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
        tap(song("one"));
        assertEquals(file.getPath(), service.musicPlayer.getPath());
        assertEquals(Playing, service.state);
    }

    @Test
    public void repeatReplaysShuffleVisitsEverySongAndLostFocusPausesOrDucks() {
        for (String title : new String[] {"a", "b", "c", "d"}) {
            tap(song(title));
        }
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
            assertTrue(heard.add(playing()));
        }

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
