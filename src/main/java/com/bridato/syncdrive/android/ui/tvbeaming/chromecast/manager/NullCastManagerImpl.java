/*
 * Satisfies CastManager with fixed answers: nothing is connected, found or playing, and every
 * command is ignored.
 */
package com.bridato.syncdrive.android.ui.tvbeaming.chromecast.manager;

import android.view.Menu;
import android.view.MenuItem;

import java.util.Collections;
import java.util.List;

/**
 * The CastManager bound when casting is not a feature of this build: no cast button, never
 * connected, and nothing to play on.
 */
public class NullCastManagerImpl implements CastManager {

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public List<String> getDeviceNames() {
        // An empty, immutable list, so callers can loop over it but not add to it.
        return Collections.emptyList();
    }

    @Override
    public void addMediaRouterButton(Menu menu) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false, so each menu item falls through to the screen's own handling.
        return false;
    }

    /**
     * Listeners are not kept, so they never get connection, finish or failure calls.
     */
    @Override
    public void addListener(Listener listener) {
    }

    @Override
    public void removeListener(Listener listener) {
    }

    @Override
    public void loadMedia(String url, String contentType, int duration, int position) {
    }

    @Override
    public void play() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void seek(int position) {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getPosition() {
        // Position and duration both read 0.
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }
}
