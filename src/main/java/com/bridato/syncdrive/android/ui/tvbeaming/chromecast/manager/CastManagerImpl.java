/*
 * Wraps one VideoCastManager behind the app's CastManager. It builds the cast menu button from the
 * devices the library finds, turns menu picks into connect and disconnect calls, and forwards
 * playback commands and queries unchanged. It registers itself as the library's consumer when
 * built. It then fans each connection, finish and failure callback out to every registered
 * Listener, in the order they were added.
 */
package com.bridato.syncdrive.android.ui.tvbeaming.chromecast.manager;

import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.bridato.syncdrive.android.ui.R;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumer;
import com.minonia.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * CastManager over the Cast companion library's VideoCastManager.
 */
public class CastManagerImpl implements CastManager, VideoCastConsumer {

    private static final String TAG = "CastManagerImpl";

    private final Log log;
    private final VideoCastManager videoCastManager;
    /**
     * Copy-on-write, so each fan-out loop walks a snapshot. A listener may add or remove itself
     * while being called, for example on release, without breaking the loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public CastManagerImpl(Log log, VideoCastManager videoCastManager) {
        this.log = log;
        this.videoCastManager = videoCastManager;
        videoCastManager.addVideoCastConsumer(this);
    }

    @Override
    public boolean isConnected() {
        return videoCastManager.isConnected();
    }

    @Override
    public List<String> getDeviceNames() {
        return videoCastManager.getDeviceNames();
    }

    @Override
    public void addMediaRouterButton(Menu menu) {
        // A second call on the same menu does nothing, so the button is never added twice. Its
        // device list stays the one read when it was first added.
        if (menu.findItem(R.id.cast_button) != null) {
            return;
        }
        if (videoCastManager.isConnected()) {
            menu.add(Menu.NONE, R.id.cast_button, Menu.NONE, R.string.cast_button)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        } else {
            // When not connected, the button is a submenu. Its entries carry the group id
            // R.id.cast_button and the device names as titles, which onOptionsItemSelected relies
            // on.
            SubMenu devices = menu.addSubMenu(Menu.NONE, R.id.cast_button, Menu.NONE, R.string.cast_button);
            devices.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            for (String name : videoCastManager.getDeviceNames()) {
                devices.add(R.id.cast_button, Menu.NONE, Menu.NONE, name);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A device entry: its title is the device name handed back to the library to connect to.
        if (item.getGroupId() == R.id.cast_button) {
            videoCastManager.onDeviceSelected(String.valueOf(item.getTitle()));
            return true;
        }
        // The button itself is added with no group, so it reaches this check; any other item is
        // left to the caller.
        if (item.getItemId() != R.id.cast_button || !videoCastManager.isConnected()) {
            // Not connected, the cast button opens its list of devices.
            return false;
        }
        videoCastManager.disconnect();
        return true;
    }

    @Override
    public void addListener(Listener listener) {
        // Adding the same listener twice keeps one entry, so it is called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void loadMedia(String url, String contentType, int duration, int position) {
        log.d(TAG, "loadMedia(%s, %s, %d)", url, contentType, position);
        videoCastManager.loadMedia(url, contentType, duration, true, position);
    }

    @Override
    public void play() {
        videoCastManager.play();
    }

    @Override
    public void pause() {
        videoCastManager.pause();
    }

    @Override
    public void seek(int position) {
        videoCastManager.seek(position);
    }

    @Override
    public void stop() {
        videoCastManager.stop();
    }

    @Override
    public boolean isPlaying() {
        return videoCastManager.isRemoteMediaPlaying();
    }

    @Override
    public int getPosition() {
        return videoCastManager.getCurrentMediaPosition();
    }

    @Override
    public int getDuration() {
        return videoCastManager.getMediaDuration();
    }

    @Override
    public void onApplicationConnected() {
        for (Listener listener : listeners) {
            listener.onConnectionChanged(true);
        }
    }

    @Override
    public void onDisconnected() {
        for (Listener listener : listeners) {
            listener.onConnectionChanged(false);
        }
    }

    @Override
    public void onMediaFinished() {
        for (Listener listener : listeners) {
            listener.onMediaFinished();
        }
    }

    @Override
    public void onFailed(String description) {
        // Failures are logged once here, before each listener is told.
        log.e(TAG, "cast failed: %s", description);
        for (Listener listener : listeners) {
            listener.onFailed(description);
        }
    }
}
