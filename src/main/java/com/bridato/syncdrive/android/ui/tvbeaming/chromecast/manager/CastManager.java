package com.bridato.syncdrive.android.ui.tvbeaming.chromecast.manager;

import android.view.Menu;
import android.view.MenuItem;

/**
 * The app's one way to a cast device: the cast button in a screen's menu, the connection, and the
 * receiver's playback.
 */
public interface CastManager {

    boolean isConnected();

    /** Adds the cast button to an options menu. */
    void addMediaRouterButton(Menu menu);

    /**
     * Connects to the cast device, or disconnects from it, when the item is the cast button.
     *
     * @return true when the item was the cast button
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
