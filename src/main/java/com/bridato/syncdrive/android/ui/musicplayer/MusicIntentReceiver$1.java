/*
 * Background task that handles one broadcast for MusicIntentReceiver. It first checks whether
 * MusicService is among the running services and does nothing if it isn't. When it is, an
 * audio-becoming-noisy broadcast sends a pause request, and a media-button press becomes a toggle,
 * play, pause, stop, skip or rewind request, each sent as an explicit intent to MusicService. Only
 * the noisy case returns true, and onPostExecute then shows the paused message through the
 * receiver's ToastFactory.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.util.Log;

import java.util.List;

class MusicIntentReceiver$1 extends AsyncTask<Void, Void, Boolean> {

    /**
     * Gives onPostExecute access to the receiver's injected mToastFactory.
     */
    final MusicIntentReceiver receiver;
    final Context context;
    final Intent intent;

    MusicIntentReceiver$1(MusicIntentReceiver receiver, Log log, Context context, Intent intent) {
        super(log);
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Integer.MAX_VALUE as the limit asks for every running service, so the match can't be cut
        // off by the list size.
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context
                .getSystemService("activity")).getRunningServices(Integer.MAX_VALUE);
        boolean serviceRunning = false;
        if (runningServices != null) {
            for (ActivityManager.RunningServiceInfo info : runningServices) {
                // Matches by class name only; a null list counts as not running, and then the
                // broadcast is dropped.
                if (MusicService.class.getName().equals(info.service.getClassName())) {
                    serviceRunning = true;
                    break;
                }
            }
        }
        if (serviceRunning) {
            // Only this pause returns true, so the message appears for it alone; every
            // media-button path ends at the false return below.
            if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                context.startService(new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.PAUSE")
                        .setClass(context, MusicService.class));
                return Boolean.TRUE;
            }
            if ("android.intent.action.MEDIA_BUTTON".equals(intent.getAction())
                    && intent.getExtras() != null) {
                // A missing extras bundle or key event leaves nothing to forward.
                KeyEvent event = (KeyEvent) intent.getExtras().get("android.intent.extra.KEY_EVENT");
                // Only ACTION_DOWN key events are forwarded. Other actions and unlisted key
                // codes do nothing.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        // The headset hook and the play/pause key both map to the toggle action.
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            context.startService(new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.TOGGLE_PLAYBACK")
                                    .setClass(context, MusicService.class));
                            break;

                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                            context.startService(new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.PLAY")
                                    .setClass(context, MusicService.class));
                            break;

                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            context.startService(new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.PAUSE")
                                    .setClass(context, MusicService.class));
                            break;

                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            context.startService(new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.STOP")
                                    .setClass(context, MusicService.class));
                            break;

                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            context.startService(new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.SKIP")
                                    .setClass(context, MusicService.class));
                            break;

                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            context.startService(new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.REWIND")
                                    .setClass(context, MusicService.class));
                            break;

                        default:
                            break;
                    }
                }
            }
        }
        // Reached in every case except the noisy pause, including when the service isn't running.
        return Boolean.FALSE;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Unboxed here; doInBackground returns only TRUE or FALSE, never null.
        if (result) {
            this.receiver.mToastFactory.makeToast(
                    this.context.getString(R.string.music_paused), 0)
                    .show();
        }
    }
}
