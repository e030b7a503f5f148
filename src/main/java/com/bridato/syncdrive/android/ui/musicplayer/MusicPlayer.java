package com.bridato.syncdrive.android.ui.musicplayer;

import com.minonia.containers.SongDescriptionItem;

import java.io.IOException;

/**
 * One way of playing a song: on this device or on a cast receiver. MusicService drives it and hears
 * back through its {@link Listener}.
 */
public interface MusicPlayer {

    void setDataSource(String path, SongDescriptionItem songDescription, int startPosition) throws IOException;

    void prepareAsync();

    void start();

    void pause();

    void seekTo(int position);

    void reset();

    void release();

    boolean isPlaying();

    void setVolume(float left, float right);

    /** Reads the position from the player and returns it. */
    int refreshPosition();

    /** The position last read. */
    int getPosition();

    int getDuration();

    String getPath();

    SongDescriptionItem getSongDescription();

    interface Listener {

        /** The source is ready and playback can start. */
        void onPlaybackStarted();

        /** The song ended. */
        void onTrackStopped();

        /** Returns true when the error was handled. */
        boolean onError(int what, int extra);

        void onCastFailed(String errorDescription);

        /** The cast device this player played on dropped. */
        void onCastDisconnected();
    }
}
