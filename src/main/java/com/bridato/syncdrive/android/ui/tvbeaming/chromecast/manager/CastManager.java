package com.bridato.syncdrive.android.ui.tvbeaming.chromecast.manager;

import android.view.Menu;
import android.view.MenuItem;

import java.util.List;

/**
 * The app's one way to a cast device: the cast button in a screen's menu, the connection, and the
 * receiver's playback.
 */
public interface CastManager {

    boolean isConnected();

    /** The names of the cast devices found on the network. */
    List<String> getDeviceNames();

    /** Adds the cast button to an options menu: connected, it disconnects; else it lists the devices found. */
    void addMediaRouterButton(Menu menu);

    /**
     * Connects to the device picked from the cast button's list, or disconnects when the cast
     * button is tapped while connected.
     *
     * @return true when the item was handled so
     */
    boolean onOptionsItemSelected(MenuItem item);

    void addListener(Listener listener);

    void removeListener(Listener listener);

    /** Plays the media at the url on the receiver from the position, in milliseconds. */
    void loadMedia(String url, String contentType, int duration, int position);

    void play();

    void pause();

    void seek(int position);

    void stop();

    boolean isPlaying();

    int getPosition();

    int getDuration();

    interface Listener {

        void onConnectionChanged(boolean connected);

        void onMediaFinished();

        void onFailed(String description);
    }
}
