package com.bridato.syncdrive.android.ui.tvbeaming.chromecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.PlayNowActivity;
import com.bridato.syncdrive.android.ui.musicplayer.MusicService;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.minonia.containers.SongDescriptionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/**
 * Casting music to a TV (job 27): with the player screen open, connecting a cast device moves the
 * playing song to the receiver at its position; the player's controls then drive the receiver, and
 * disconnecting brings the song back to the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class CastMusicPlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MusicService> service;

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

    /** Android hands the commands the app starts to the running service. */
    private void deliverCommands() {
        for (Intent command; (command = shadowOf(app).getNextStartedService()) != null; ) {
            if (MusicService.class.getName().equals(command.getComponent().getClassName())) {
                service.withIntent(command).startCommand(0, 2);
            }
        }
        idle();
    }

    @Test
    public void connectingMovesTheSongToTheReceiverAndBack() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        service = Robolectric.buildService(MusicService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.get().onBind(new Intent()));
        SongDescriptionItem song = new SongDescriptionItem();
        song.setTitle("one");
        song.setContentToken("token-one");
        service.withIntent(new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.ADD_TO_PLAY_NOW_QUEUE")
                .putExtra("songDescriptionItem", song)).startCommand(0, 1);
        idle();
        ActivityController<PlayNowActivity> player = Robolectric.buildActivity(PlayNowActivity.class,
                new Intent(app, PlayNowActivity.class).putExtra("showPlayer", true)).setup();
        deliverCommands();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // The player's progress, read once a second, reaches the ten seconds played.
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }

        // The user picks the TV in the cast library's device chooser.
        VideoCastManager tv = VideoCastManager.getInstance();
        tv.onDeviceSelected("Living room TV");
        deliverCommands();
        assertTrue(tv.getMediaUrl().contains("alternate/token-one/MP3"));
        assertTrue(tv.isRemoteMediaPlaying());
        assertTrue(tv.getCurrentMediaPosition() >= 10_000);

        service.withIntent(new Intent(MusicService.ACTION_PAUSE)).startCommand(0, 3);
        idle();
        assertFalse(tv.isRemoteMediaPlaying());

        // Connected, the screen's menu offers the cast button, which disconnects.
        assertTrue(player.get().onOptionsItemSelected(new RoboMenuItem(R.id.cast_button)));
        deliverCommands();
        assertFalse(tv.isConnected());
        assertEquals("one", service.get().getCurrentItem().getSongDescriptionItem().getTitle());
        service.destroy();
    }
}
