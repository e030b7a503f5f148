/*
 * Connection callbacks for binding MusicService. On connect they keep the service from the local
 * binder, build the progress runnable, register the fragment as a listener and redraw it; on
 * disconnect they unregister and clear the reference.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class MusicPlayerFragment$5 implements ServiceConnection {

    final MusicPlayerFragment fragment;

    MusicPlayerFragment$5(MusicPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Created before the listener is added below, so onProgressUpdate forwards progress from
        // the very first report.
        fragment.progressRunnable = new MusicPlayerFragment$PlayerProgressRunnable(fragment);
        fragment.musicService = ((MusicService.LocalBinder) service).getService();

        if (fragment.getActivity() != null) {
            fragment.getActivity().invalidateOptionsMenu();
        }
        // Only called once musicService is set, because pausePlayer does nothing while the
        // reference is null.
        fragment.pausePlayer();

        fragment.musicService.addListener(fragment);
        fragment.refreshPlayerView();
        if (fragment.controlsView != null) {
            fragment.controlsView.setMusicService(fragment.musicService);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The null check covers a disconnect that arrives after the reference was already cleared.
        if (fragment.musicService != null)
            fragment.musicService.removeListener(fragment);
        fragment.musicService = null;
        if (fragment.controlsView != null) {
            // Passes the now-null service so the controls drop their reference together with the
            // fragment.
            fragment.controlsView.setMusicService(fragment.musicService);
        }
    }
}
