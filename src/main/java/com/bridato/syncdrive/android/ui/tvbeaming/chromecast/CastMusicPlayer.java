/*
 * Adapts the app's MusicPlayer calls to a CastManager. setDataSource works out a stream url,
 * prepareAsync loads it on the receiver, and the transport calls pass straight through. The player
 * registers itself as a CastManager listener when built. It turns the manager's connection, finish
 * and failure events into calls on its own listener. setDataSource must come before prepareAsync,
 * and release is what stops the events.
 */
package com.bridato.syncdrive.android.ui.tvbeaming.chromecast;

import com.bridato.syncdrive.android.ui.musicplayer.MusicPlayer;
import com.bridato.syncdrive.android.ui.tvbeaming.chromecast.manager.CastManager;
import com.bridato.syncdrive.android.ui.util.PlayableUrlHelper;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.util.Log;

/**
 * Plays songs on the cast device. The receiver fetches the song from the cloud itself, so a local
 * copy is played from its stream url.
 */
public class CastMusicPlayer implements MusicPlayer, CastManager.Listener {

    private static final String TAG = "CastMusicPlayer";
    private static final String CONTENT_TYPE = "audio/mpeg";

    private final Log log;
    private final CastManager castManager;
    private final PlayableUrlHelper playableUrlHelper;
    private final Listener listener;
    private String path;
    private String url;
    private SongDescriptionItem songDescription;
    private int startPosition;
    private int position;

    public CastMusicPlayer(Log log, CastManager castManager, PlayableUrlHelper playableUrlHelper, Listener listener) {
        this.log = log;
        this.castManager = castManager;
        this.playableUrlHelper = playableUrlHelper;
        this.listener = listener;
        castManager.addListener(this);
    }

    @Override
    public void setDataSource(String path, SongDescriptionItem songDescription, int startPosition) {
        this.path = path;
        this.songDescription = songDescription;
        this.startPosition = startPosition;
        // An http or https path is already a stream and is used as is. Anything else needs the
        // song's content token, and with no song description the url stays null, so prepareAsync
        // fails with "no url".
        if (path != null && path.startsWith("http")) {
            url = path;
        } else {
            url = songDescription != null ? playableUrlHelper.getMp3PlayableUrl(songDescription.getContentToken()) : null;
        }
    }

    @Override
    public void prepareAsync() {
        // Fails early through the listener instead of loading. When both hold, a missing url is
        // reported before a lost connection.
        if (url == null || !castManager.isConnected()) {
            listener.onCastFailed(url == null ? "no url" : "not connected");
            return;
        }
        castManager.loadMedia(url, CONTENT_TYPE, durationOf(songDescription), startPosition);
        log.d(TAG, "loaded %s", url);
        // Reported as soon as the load is sent, not when the receiver starts playing.
        listener.onPlaybackStarted();
    }

    /**
     * Song length as an int, or 0 when there is no song or the text is not a whole number. For
     * example, "215" gives 215, while "3:35" or a null text throws NumberFormatException and gives
     * 0.
     */
    private static int durationOf(SongDescriptionItem song) {
        try {
            return song != null ? Integer.parseInt(song.getLenghtTime()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void start() {
        castManager.play();
    }

    @Override
    public void pause() {
        castManager.pause();
    }

    @Override
    public void seekTo(int position) {
        castManager.seek(position);
    }

    @Override
    public void reset() {
        castManager.stop();
    }

    @Override
    public void release() {
        castManager.removeListener(this);
    }

    @Override
    public boolean isPlaying() {
        return castManager.isPlaying();
    }

    /** The receiver keeps its own volume: ducking for other sounds on the phone leaves it alone. */
    @Override
    public void setVolume(float left, float right) {
    }

    @Override
    public int refreshPosition() {
        // Asks the receiver and caches the answer, which getPosition returns until the next
        // refresh; before any refresh it is 0.
        position = castManager.getPosition();
        return position;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public int getDuration() {
        return castManager.getDuration();
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public SongDescriptionItem getSongDescription() {
        return songDescription;
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        // Only a lost connection is passed on; connecting has no effect on the player.
        if (!connected) {
            listener.onCastDisconnected();
        }
    }

    @Override
    public void onMediaFinished() {
        listener.onTrackStopped();
    }

    @Override
    public void onFailed(String description) {
        listener.onCastFailed(description);
    }
}
