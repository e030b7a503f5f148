package com.bridato.syncdrive.android.ui.musicplayer;

import static com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener.State.Paused;
import static com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener.State.Playing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.minonia.android.ui.widgets.RepeatingImageButton;

import com.bridato.syncdrive.android.ui.R;
import com.minonia.containers.SongDescriptionItem;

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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Media buttons and the headset (job 26): while music plays, the headset's play/pause key and its
 * unplugging reach MusicService through the manifest's MusicIntentReceiver; holding the player's
 * fast-forward button seeks.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicIntentReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MusicService> controller;
    private MusicService service;

    @Before
    public void startPlaying() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        controller = Robolectric.buildService(MusicService.class).create();
        service = controller.get();
        // Android lists the service as running.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MusicService.class);
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        SongDescriptionItem song = new SongDescriptionItem();
        song.setTitle("one");
        song.setContentToken("token-one");
        controller.withIntent(new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.ADD_TO_PLAY_NOW_QUEUE")
                .putExtra("songDescriptionItem", song)).startCommand(0, 1);
        idle();
        assertEquals(Playing, service.state);
    }

    /** Ends the service, and with it the player and its progress timer. */
    @After
    public void stopService() {
        controller.destroy();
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

    /** Android hands the broadcast to the receiver the manifest names, and the command it starts to the service. */
    private void broadcast(Intent intent) throws Exception {
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
        idle();
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.class.getName(), command.getComponent().getClassName());
        controller.withIntent(command).startCommand(0, 2);
        idle();
    }

    @Test
    public void headsetKeyTogglesPlaybackAndUnpluggingPauses() throws Exception {
        Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        broadcast(key);
        assertEquals(Paused, service.state);
        broadcast(key);
        assertEquals(Playing, service.state);
        broadcast(new Intent("android.media.AUDIO_BECOMING_NOISY"));
        assertEquals(Paused, service.state);
    }

    @Test
    public void holdingFastForwardSeeks() {
        MusicControlsView controls = new MusicControlsView(Robolectric.buildActivity(android.app.Activity.class).setup().get(), null);
        controls.setMusicService(service);
        RepeatingImageButton button = (RepeatingImageButton) controls.findViewById(R.id.fast_forward_button);
        int before = service.musicPlayer.refreshPosition();
        button.performLongClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        long now = SystemClock.uptimeMillis();
        button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        assertTrue(service.musicPlayer.refreshPosition() >= before + 15_000);
    }
}
