/*
 * Wraps one Android MediaPlayer behind the MusicPlayer interface and reports the player's
 * prepared, completion and error callbacks to a MusicPlayer.Listener. A caller loads a track with
 * setDataSource and then calls prepareAsync; onPrepared tells the listener and jumps to the
 * requested start offset. Most methods pass straight through to the player, while position and
 * duration reads absorb exceptions so they can be polled in any player state.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import android.content.Context;
import android.media.MediaPlayer;

import com.bridato.syncdrive.android.ui.R;
import com.minonia.containers.SongDescriptionItem;

import java.io.FileInputStream;
import java.io.IOException;

public class LocalMusicPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MusicPlayer
{
    private final MusicPlayer.Listener listener;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private String songPath;
    private SongDescriptionItem songDescription;
    private Context context;
    /**
     * Offset in milliseconds that onPrepared seeks to; zero or below leaves playback at the start.
     */
    private int startPosition;
    /**
     * Last position read by refreshPosition; getPosition returns it without querying the player.
     */
    private int position;

    public LocalMusicPlayer(Context context, MusicPlayer.Listener listener)
    {
        this.listener = listener;
        this.context = context;
        this.mediaPlayer.setWakeMode(context, 1);
        // The player is created once and never replaced, so these three registrations cover every
        // track it loads.
        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setOnCompletionListener(this);
        this.mediaPlayer.setOnErrorListener(this);
    }

    @Override
    public final void reset()
    {
        this.mediaPlayer.reset();
    }

    @Override
    public final void start()
    {
        this.mediaPlayer.start();
    }

    @Override
    public final void prepareAsync()
    {
        this.mediaPlayer.prepareAsync();
    }

    @Override
    public final void pause()
    {
        this.mediaPlayer.pause();
    }

    @Override
    public final void seekTo(int position)
    {
        this.mediaPlayer.seekTo(position);
    }

    @Override
    public final void release()
    {
        // A released MediaPlayer can't be reused, and this class never creates another, so release
        // ends this object's playback for good.
        this.mediaPlayer.release();
    }

    @Override
    public final boolean isPlaying()
    {
        return this.mediaPlayer.isPlaying();
    }

    @Override
    public final void setVolume(float left, float right)
    {
        this.mediaPlayer.setVolume(left, right);
    }

    @Override
    public final int refreshPosition()
    {
        try
        {
            // In a state that rejects the query, the IllegalStateException is swallowed and the
            // previous cached value is returned, for example 0 before any successful read.
            this.position = this.mediaPlayer.getCurrentPosition();
        }
        catch (IllegalStateException ignored) { }
        return this.position;
    }

    @Override
    public final int getPosition()
    {
        return this.position;
    }

    @Override
    public final int getDuration()
    {
        // Any exception from the player yields 0 instead of a duration.
        int p = 0;
        try
        {
            p = this.mediaPlayer.getDuration();
        }
        catch (Exception ignored) { }
        return p;
    }

    @Override
    public final void setDataSource(String path, SongDescriptionItem songDescription, int startPosition) throws IOException
    {
        // The fields are stored before the source is opened, so getPath and getSongDescription
        // report the new track even if opening it throws.
        this.songPath = path;
        this.songDescription = songDescription;
        this.startPosition = startPosition;
        if (this.mediaPlayer != null && this.songPath != null && context != null)
        {
            // Streamed sources are handed over by path, local files through their descriptor
            if (this.songPath.startsWith(context.getString(R.string.stream_url_prefix)) ||
                this.songPath.startsWith(context.getString(R.string.stream_url_prefix_alt)))
            {
                this.mediaPlayer.setAudioStreamType(3);
                this.mediaPlayer.setDataSource(this.songPath);
            }
            else
            {
                FileInputStream in = null;
                try
                {
                    in = new FileInputStream(this.songPath);
                    // The player gets the descriptor before the stream is closed in finally; close
                    // errors are ignored, but a failure to open the file reaches the caller as an
                    // IOException.
                    this.mediaPlayer.setDataSource(in.getFD());
                }
                finally
                {
                    if (in != null)
                    {
                        try
                        {
                            in.close();
                        }
                        catch (IOException ignored) { }
                    }
                }
            }
        }
    }

    @Override
    public final String getPath()
    {
        return this.songPath;
    }

    @Override
    public final SongDescriptionItem getSongDescription()
    {
        return this.songDescription;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer)
    {
        this.listener.onPlaybackStarted();
        // The listener is told first and nothing here starts playback; for example, startPosition
        // 30000 moves the prepared player to 30000 ms.
        if (this.startPosition > 0)
        {
            seekTo(this.startPosition);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer)
    {
        this.listener.onTrackStopped();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
    {
        // MediaPlayer uses this boolean: false makes it go on to call onCompletion, which here
        // reports onTrackStopped.
        return this.listener.onError(what, extra);
    }
}
