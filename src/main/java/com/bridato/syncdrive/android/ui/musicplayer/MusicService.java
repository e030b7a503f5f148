/*
 * Plays music in the background as an Android service that activities start with action intents
 * and bind to through LocalBinder. Queue changes run as play-now tasks from mPlayNowTaskFactory,
 * one at a time in currentTask, and their callbacks mostly pass the first returned queue item to
 * startPlayNow. startPlayNow finds a source through a thumbnail-cache value request answered by
 * thumbnailListener. startPlayback then feeds it to musicPlayer, whose events return through
 * onPlaybackStarted, onTrackStopped and onError. Every state change goes through setState, which
 * drives the one-second progress timer and the MusicPlayerListener callbacks.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import static com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener.State.Paused;
import static com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener.State.Playing;
import static com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener.State.Preparing;
import static com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener.State.Stopped;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTask;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.PermissionController;
import com.bridato.syncdrive.android.model.gui.description.dto.PlayNowDescriptionItem;
import com.bridato.syncdrive.android.model.musicplayer.AlbumArtHolder;
import com.bridato.syncdrive.android.model.musicplayer.AudioFocusHelper;
import com.bridato.syncdrive.android.model.musicplayer.MediaButtonHelper;
import com.bridato.syncdrive.android.model.musicplayer.MusicFocusable;
import com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener;
import com.bridato.syncdrive.android.model.musicplayer.RemoteControlClientCompat;
import com.bridato.syncdrive.android.model.musicplayer.RemoteControlHelper;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.model.util.GenericExceptionHelper;
import com.bridato.syncdrive.android.model.util.NotificationUtils;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.WifiStatusProvider;
import com.bridato.syncdrive.android.model.util.listeners.TelephonyState;
import com.bridato.syncdrive.android.model.util.listeners.TelephonyState$Listener;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.PlayNowActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory$NotificationWrapper;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.bridato.syncdrive.android.ui.tvbeaming.chromecast.CastMusicPlayer;
import com.bridato.syncdrive.android.ui.tvbeaming.chromecast.manager.CastManager;
import com.bridato.syncdrive.android.ui.util.PlayableUrlHelper;
import com.minonia.android.dagger.tools.InjectedService;
import com.minonia.auth.AuthenticationManager;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.Path;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.storage.factory.FileFactory;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.thumbnails.PictureHelper;
import com.minonia.thumbnails.ThumbnailCacheManager;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl;
import com.minonia.thumbnails.ThumbnailRetryHash;
import com.minonia.util.Log;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.inject.Provider;

public class MusicService extends InjectedService implements Constants, MusicFocusable, TelephonyState$Listener,
        LocalCacheValidator.LocalCacheValidatorListener, MusicPlayer.Listener {
    /**
     * One id for every notification this service posts, so startForeground, notify and the cancel
     * in stop all replace or remove the same notification.
     */
    final int notificationId = 1001;
    /**
     * Created in onCreate; setState calls it on every change, so no state change may happen before
     * onCreate.
     */
    MediaPlayerObserver mediaPlayerObserver = null;
    /**
     * The injected fields below have no access modifier so that the injection adapter in this
     * package can assign them; they stay null until injection has run.
     */
    @Inject
    ActivityRuntimeState mActivityRuntimeState;
    @Inject
    AdHocDownloader mAdHocDownloader;
    @Inject
    BundleHelper mBundleHelper;
    @Inject
    Provider<BundleHelper> mBundleHelperProvider;
    @Inject
    AuthenticationManager mAuthenticationManager;
    @Inject
    AuthenticationStorage mAuthenticationStorage;
    @Inject
    AudioManager mAudioManager;
    @Inject
    WifiManager mWifiManager;
    @Inject
    FileFactory mFileFactory;
    @Inject
    LocalCacheValidatorFactory mLocalCacheValidatorFactory;
    @Inject
    ErrorListener mErrorListener;
    @Inject
    NotificationFactory mNotificationFactory;
    @Inject
    NotificationUtils mNotificationUtils;
    @Inject
    PictureHelper mPictureHelper;
    @Inject
    Log mLog;
    @Inject
    ToastFactory mToastFactory;
    @Inject
    ThumbnailRetryHash mThumbnailRetryHash;
    @Inject
    ThumbnailCacheManagerProvider mThumbnailCacheManagerProvider;
    @Inject
    UpdateItemInfoActionFactory mUpdateItemInfoActionFactory;
    @Inject
    PlayableUrlHelper mPlayableUrlHelper;
    @Inject
    PlayNowTaskFactory mPlayNowTaskFactory;
    @Inject
    WifiStatusProvider mWifiStatusProvider;
    @Inject
    TelephonyState mTelephonyState;
    @Inject
    OfflineAccessManager mOfflineAccessManager;
    @Inject
    CastManager mCastManager;
    @Inject
    PreferencesEndPoint mPreferences;
    @Inject
    NotificationManager mNotificationManager;
    // our AudioFocusHelper object, if it's available (it's available on SDK level >= 8)
    // If not available, this will be null. Always check for null before using!
    AudioFocusHelper audioFocusHelper = null;
    /**
     * These private action strings equal the public ACTION_PAUSE, ACTION_PLAY, ACTION_REWIND,
     * ACTION_SKIP and ACTION_STOP values, so notification buttons built from them land in the same
     * onStartCommand branches.
     */
    private static final String PAUSE_NOW_ACTION = "com.bridato.syncdrive.android.ui.musicplayer.action.PAUSE";
    private static final String PLAY_NOW_ACTION = "com.bridato.syncdrive.android.ui.musicplayer.action.PLAY";
    private static final String REWIND_ACTION = "com.bridato.syncdrive.android.ui.musicplayer.action.REWIND";
    private static final String SKIP_ACTION = "com.bridato.syncdrive.android.ui.musicplayer.action.SKIP";
    private static final String STOP_ACTION = "com.bridato.syncdrive.android.ui.musicplayer.action.STOP";
    private static final String ADD_TO_PLAY_NOW_QUEUE_ACTION = "com.bridato.syncdrive.android.ui.musicplayer.action.ADD_TO_PLAY_NOW_QUEUE";
    private static final String PLAY_SONG_BY_HASHCODE_ACTION = "com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_SONG_BY_HASHCODE";
    private static final String REMOVE_SONG_ACTION = "com.bridato.syncdrive.android.ui.musicplayer.action.REMOVE_SONG_ITEMS";
    private static final String PLAY_THIS_SONG_ONLY = "com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_THIS_SONG_ONLY";
    /**
     * Bundle key for the song in the queue actions; the MIDI download callback reads the song back
     * under this same literal key.
     */
    private static final String SONG_SELECTION_KEY = "songDescriptionItem";
    /**
     * Extra read by the PLAY_SONG_BY_HASHCODE branch; the string under it is handed to the task
     * unchanged.
     */
    private static final String PLAY_NOW_HASHCODE = "playNowHashCode";
    /**
     * Extra key for the song removal action; onStartCommand reads it as an ArrayList of Integer.
     */
    public static final String REMOVE_SONG_ITEMS = "song_items_hashcodes";
    public static final String ACTION_TOGGLE_MEDIA_PLAYER = "com.bridato.syncdrive.android.ui.musicplayer.action.ACTION_TOGGLE_MEDIA_PLAYER";
    public static final String ACTION_PLAY_QUEUE_FROM_START = "com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_QUEUE_FROM_START";
    /**
     * Null until the first startPlayback or player toggle. releasePlayer(true) resets, releases
     * and clears it, while pause keeps it so playback can resume.
     */
    protected MusicPlayer musicPlayer;
    // indicates the state our service:
    MusicPlayerListener.State state = Stopped;
    /**
     * Copied from every start intent, so an intent without a share_uid extra sets it to null;
     * openPlayerActivity forwards it.
     */
    private String shareUid;
    // Wifi lock that we hold when streaming files from the internet, in order
    // to prevent the device from shutting off the Wifi radio
    WifiManager.WifiLock wifiLock;
    /**
     * Decoded in onCreate; it stays null if decoding ran out of memory, and getDefaultAlbumArt
     * then tries again.
     */
    Bitmap defaultAlbumArt;

    /**
     * Both download callbacks are created with the service, so downloads queued at any time report
     * back to this instance.
     */
    private AdHocDownloader.AdHocDownloaderCallback<Path> albumArtCallback = new MusicService$1(this);
    AdHocDownloader.AdHocDownloaderCallback<Path> midiDownloadCallback = new MusicService$2(this);
    /**
     * Handled in onStartCommand by showing the connection-lost message and changing nothing else.
     */
    private static final String CONNECTION_LOST_ACTION = "com.bridato.syncdrive.android.ui.musicplayer.action.CONNECTION_LOST";
    // Service that handles media playback. This is the Service through which we perform all the media
    // handling in our application. Upon initialization, we start this Service and tell it
    // what to do (get ready, play, pause, stop, etc).
    public static final String ACTION_TOGGLE_PLAYBACK = "com.bridato.syncdrive.android.ui.musicplayer.action.TOGGLE_PLAYBACK";
    public static final String ACTION_PLAY = "com.bridato.syncdrive.android.ui.musicplayer.action.PLAY";
    public static final String ACTION_PAUSE = "com.bridato.syncdrive.android.ui.musicplayer.action.PAUSE";
    public static final String ACTION_STOP = "com.bridato.syncdrive.android.ui.musicplayer.action.STOP";
    public static final String ACTION_STOP_IF_PAUSED = "com.bridato.syncdrive.android.ui.musicplayer.action.STOP_IF_PAUSED";
    public static final String ACTION_SKIP = "com.bridato.syncdrive.android.ui.musicplayer.action.SKIP";
    public static final String ACTION_REWIND = "com.bridato.syncdrive.android.ui.musicplayer.action.REWIND";
    /**
     * Focus level that applyAudioFocus turns into a pause, low volume or full volume.
     */
    enum AudioFocus
    {
        NoFocusNoDuck, // we don't have audio focus, and can't duck
        NoFocusCanDuck, // we don't have focus, but can play at a low volume ("ducking")
        Focused // we have full audio focus
    }
    // indicates the current audio focus we have:
    AudioFocus audioFocus = AudioFocus.NoFocusNoDuck;
    // These are the pending Intents that we use to control playback through the notifications.
    private PendingIntent rewindIntent;
    /**
     * All four playback intents use request code 0 with FLAG_UPDATE_CURRENT; they stay separate
     * PendingIntents only because their action strings differ.
     */
    private PendingIntent pauseIntent;
    private PendingIntent playIntent;
    private PendingIntent skipIntent;
    /**
     * Created once, on the first startPlayback, and registered with the audio manager; after that,
     * play, pause and stop only change its playback state.
     */
    RemoteControlClientCompat remoteControlClient;
    /**
     * Points at MusicIntentReceiver; enabled in onCreate, disabled in onDestroy, and used as the
     * media button target.
     */
    ComponentName receiverComponent;
    /**
     * Created on first use by getPermissionController and released in onDestroy.
     */
    protected PermissionController permissionController;
    /**
     * Holds a bitmap together with the album art path it came from; notifications use it only when
     * that path matches the current song's.
     */
    protected AlbumArtHolder albumArtHolder; // album art of the playing song
    /**
     * Display title of the current song, as title - author when an author is known; used in the
     * playing, paused and preparing messages.
     */
    String currentTitle = "";
    /**
     * startPlayback holds the Wifi lock only while this is true, and otherwise releases a lock
     * still held.
     */
    boolean keepAwake = false;
    private final IBinder binder = new LocalBinder();
    /**
     * Guarded by synchronizing on the list itself, because the progress timer iterates it on its
     * own thread while the service adds and removes listeners.
     */
    protected List<MusicPlayerListener> listeners = new ArrayList<MusicPlayerListener>();
    /**
     * When true, a finished or failed track moves on through playCurrentItem; when false, the
     * queue stops. Set by playItemWithFlag and kept for all later tracks.
     */
    protected boolean continuePlayback = true;
    /**
     * Set by toggleShuffle when shuffle turns on. The next task from play, rewind, skipToNext or
     * playCurrentItem then runs with only the shuffle flag and clears it.
     */
    private boolean pendingShuffle;
    /**
     * Makes playCurrentItem replay the current item; onError switches it off, so the failing item
     * is not replayed by the branches there.
     */
    private boolean loopEnabled = false;
    /**
     * Chooses between notification and toast in showMessage and gates showForegroundNotification;
     * only scheduleDelayedRunnable sets it.
     */
    protected boolean isForeground = false;
    private boolean shuffleEnabled;
    /**
     * The queue entry being played; null before the first item, after stop, and after
     * notifyListenersOfItem.
     */
    protected PlayNowDescriptionItem currentItem;
    /**
     * Only one play-now task is kept; each method that starts one calls cancelPendingTask first.
     */
    protected PlayNowTask currentTask = null;
    /**
     * Created on the thread that constructs the service, and posts delayedRunnable to that thread.
     */
    protected final Handler handler = new Handler();
    /**
     * Holds the album-art validator from onPlaybackStarted until one of the two cache callbacks
     * clears it.
     */
    protected LocalCacheValidator cacheValidator;
    protected final Runnable delayedRunnable = new MusicService$3(this);

    /**
     * The static forwarders here let the separate callback classes reach private members of the
     * service. Each passes its arguments straight through unless its own comment says otherwise.
     */
    static void requestSongThumbnail(MusicService service, SongDescriptionItem item,
            ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode requestMode,
            ThumbnailCacheManager.OnLoadResponseListener listener) {
        service.requestThumbnail(item, requestMode, listener);
    }

    /**
     * Starts the first item of a play now task result. If onlyWhenIdle is set, this only
     * happens while playback is paused or stopped.
     */
    static void playFirstResultItem(MusicService service, Object result, boolean onlyWhenIdle) {
        // A non-List result, an empty list, or a first element of another type starts nothing;
        // later elements are never looked at.
        if (result != null && result instanceof List) {
            List list = (List) result;
            if (!list.isEmpty() && list.get(0) instanceof PlayNowDescriptionItem) {
                PlayNowDescriptionItem playNowDescriptionItem = (PlayNowDescriptionItem) list.get(0);
                // While Playing or Preparing an idle-only request starts nothing, so for example
                // adding a song during playback leaves the current track running.
                if (onlyWhenIdle) {
                    if (service.state == Paused || service.state == Stopped) {
                        service.startPlayNow(playNowDescriptionItem);
                    }
                } else {
                    service.startPlayNow(playNowDescriptionItem);
                }
            }
        }
    }

    // Playback always starts at the beginning; the position argument is not used.
    static void startPlaybackOf(MusicService service, String filePath, SongDescriptionItem selectedSong, int playPosition) {
        service.startPlayback(filePath, selectedSong, 0);
    }

    static void updateAlbumArtOf(MusicService service, String albumArtPath, String localPath) {
        service.updateAlbumArt(albumArtPath, localPath);
    }

    // Always shows the end-of-queue message.
    static void notifyListenersWithMessage(MusicService service, boolean showMessage) {
        service.notifyListenersOfItem(true);
    }

    // MIDI files are downloaded before they are played.
    static boolean downloadIfMidi(MusicService service, SongDescriptionItem item) {
        boolean downloading;
        // The extension test is exact and case-sensitive: mid and midi match, while MID does not
        // and falls through to the other sources.
        if (item != null && ("mid".equals(item.getExtension()) || "midi".equals(item.getExtension()))) {
            // The song is stored under SONG_SELECTION_KEY so midiDownloadCallback can read it back
            // and play the downloaded file.
            Bundle extendedData = service.mBundleHelper.buildItemBundle(item);
            extendedData.putSerializable(SONG_SELECTION_KEY, item);
            service.mAdHocDownloader.enqueueDownload(extendedData, service.midiDownloadCallback);
            downloading = true;
        } else {
            downloading = false;
        }
        return downloading;
    }

    static boolean playIfDownloadedFor(MusicService service, SongDescriptionItem item) {
        return service.playIfDownloaded(item);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Create the Wifi lock (this does not acquire the lock, this just
        // creates it)
        wifiLock = mWifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "music_service_lock");

        // create the Audio Focus Helper, if the Audio Focus feature is available (SDK 8 or above)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // Without the helper audioFocus stays at Focused for good, because requestAudioFocus
            // and abandonAudioFocus both do nothing when audioFocusHelper is null.
            audioFocusHelper = new AudioFocusHelper(getApplicationContext(), this);
        } else
            audioFocus = AudioFocus.Focused; // no focus feature, so we always "have" audio focus

        try {
            // An out-of-memory error leaves defaultAlbumArt null instead of ending onCreate;
            // getDefaultAlbumArt retries the decode.
            defaultAlbumArt = BitmapFactory.decodeResource(getResources(), R.drawable.music_default_album_art);
        } catch (OutOfMemoryError e) {
        }

        // Enabled below and disabled again in onDestroy, so the receiver takes media button
        // broadcasts only while the service exists.
        receiverComponent = new ComponentName(this, MusicIntentReceiver.class);
        // Must exist before the first setState call.
        mediaPlayerObserver = new MediaPlayerObserver();
        // Reported by isListening; onDestroy sets it back to false.
        listening = true;
        // Call events arrive through onCallStarted and onCallStopped until onDestroy removes this
        // listener.
        mTelephonyState.addListener(this);

        // Create the Intents that will be used to control playback through the notifications:
        rewindIntent = PendingIntent.getService(this, 0, new Intent(REWIND_ACTION).setClass(this, MusicService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // Each button intent targets this service explicitly, so a press comes back as an
        // onStartCommand action.
        pauseIntent = PendingIntent.getService(this, 0, new Intent(PAUSE_NOW_ACTION).setClass(this, MusicService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        playIntent = PendingIntent.getService(this, 0, new Intent(PLAY_NOW_ACTION).setClass(this, MusicService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        skipIntent = PendingIntent.getService(this, 0, new Intent(SKIP_ACTION).setClass(this, MusicService.class), PendingIntent.FLAG_UPDATE_CURRENT);

        if (receiverComponent != null) {
            getPackageManager().setComponentEnabledSetting(receiverComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Schedules the delayed runnable.
     *
     * @param showForegroundNotification new value of {@link #isForeground}
     * @see #delayedRunnable
     */
    public final void scheduleDelayedRunnable(boolean showForegroundNotification) {
        // Removing the pending run first keeps at most one queued: calls at 0 ms and 300 ms give a
        // single run near 800 ms, with isForeground as the second call left it.
        handler.removeCallbacks(delayedRunnable);
        isForeground = showForegroundNotification;
        handler.postDelayed(delayedRunnable, 500L);
    }

    private void reauthenticate() {
        new MusicService$4(this, mLog).execute();
    }

    /**
     * Class that just returns an instance of the service.
     */
    public class LocalBinder extends Binder {

        /**
         * Returns the running instance itself, so a bound client in the same process calls the
         * service directly.
         */
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same LocalBinder.
        return binder;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // The restart intent has no action, so the restarted service's onStartCommand only records
        // a null share_uid and starts no playback.
        Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
        restartServiceIntent.setPackage(getPackageName());

        // Request code 1 keeps this PendingIntent apart from the service intents using code 0, and
        // FLAG_ONE_SHOT lets it be sent once.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1,
                restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME fires about one second from now without waking a sleeping device.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000L, restartServicePendingIntent);
    }

    protected final PermissionController getPermissionController() {
        // Built on the first call and reused; onDestroy releases it and sets it back to null, so a
        // later call would build a new one.
        if (permissionController == null) {
            permissionController = new PermissionController(this, mLog, mErrorListener);
        }
        return permissionController;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = null;
        if (intent != null) {
            action = intent.getAction();
            // Read before the action check, so every start intent, even one without an action,
            // overwrites shareUid.
            shareUid = intent.getStringExtra("share_uid");
            if (action != null) {
                if (action.equals(ACTION_TOGGLE_PLAYBACK)) {
                    togglePlayback(true);
                } else if (action.equals(ACTION_PLAY)) {
                    play(true);
                } else if (action.equals(ACTION_PAUSE)) {
                    pause();
                } else if (action.equals(ACTION_SKIP)) {
                    skipToNext(null, true);
                } else if (action.equals(ACTION_STOP)) {
                    stop(true);
                } else if (action.equals(ACTION_STOP_IF_PAUSED)) {
                    // Only a paused player is stopped here; in any other state the action does
                    // nothing.
                    if (state == Paused) {
                        stop(true);
                        mPreferences.putInt("MiniMusicPlayerFragment", 0);
                    }
                } else if (action.equals(ACTION_REWIND)) {
                    rewind(true);
                } else if (action.equals(ADD_TO_PLAY_NOW_QUEUE_ACTION)) {
                    // The queue actions below accept Playing, Paused and Stopped, so a request
                    // arriving while the player is Preparing is dropped.
                    if (state == Playing || state == Paused || state == Stopped) {
                        requestAudioFocus();
                        // Assumes the intent carries extras with a SongDescriptionItem under
                        // SONG_SELECTION_KEY.
                        SongDescriptionItem item = (SongDescriptionItem) intent.getExtras().getSerializable(SONG_SELECTION_KEY);
                        MusicService$9 callback = new MusicService$9(this, item);
                        // Cancelling before assigning the new task keeps at most one task in
                        // currentTask.
                        cancelPendingTask();
                        currentTask = mPlayNowTaskFactory.create(callback, 2);
                        currentTask.execute(item);
                    }
                } else if (action.equals(PLAY_SONG_BY_HASHCODE_ACTION)) {
                    if (state == Playing || state == Paused || state == Stopped) {
                        requestAudioFocus();
                        String songHashCode = intent.getExtras().getString(PLAY_NOW_HASHCODE);
                        MusicService$12 callback = new MusicService$12(this);
                        cancelPendingTask();
                        currentTask = mPlayNowTaskFactory.create(callback, 11);
                        currentTask.execute(songHashCode);
                    }

                } else if (action.equals(PLAY_THIS_SONG_ONLY)) {
                    if (state == Playing || state == Paused || state == Stopped) {
                        requestAudioFocus();
                        SongDescriptionItem item = (SongDescriptionItem) intent.getExtras().getSerializable(SONG_SELECTION_KEY);
                        MusicService$11 callback = new MusicService$11(this);
                        cancelPendingTask();
                        currentTask = mPlayNowTaskFactory.create(callback, 4);
                        currentTask.execute(item);
                    }
                } else if (action.equals(REMOVE_SONG_ACTION)) {
                    // Unlike the three actions above, removal has no state check and runs even
                    // while Preparing.
                    ArrayList<Integer> hashcodes = intent.getIntegerArrayListExtra(REMOVE_SONG_ITEMS);
                    MusicService$13 callback = new MusicService$13(this, hashcodes);
                    cancelPendingTask();
                    currentTask = mPlayNowTaskFactory.create(callback, 7);
                    currentTask.execute(hashcodes);
                } else if (action.equals(ACTION_PLAY_QUEUE_FROM_START)) {
                    // Clearing currentItem and forcing Stopped makes play take its stopped branch
                    // with a null current item. From Paused, pause does nothing here, setState
                    // moves to Stopped, and play starts the next-item task.
                    currentItem = null;
                    pause();
                    setState(Stopped);
                    play(true);
                } else if (action.equals(CONNECTION_LOST_ACTION)) {
                    showMessage(getString(R.string.music_connection_lost));
                } else if (action.equals(ACTION_TOGGLE_MEDIA_PLAYER)) {
                    // Swaps the player type: a LocalMusicPlayer is replaced by a CastMusicPlayer,
                    // and any other player by a LocalMusicPlayer. With no player at all,
                    // castToLocal stays true and a CastMusicPlayer is created.
                    String path = null;
                    SongDescriptionItem songDescriptionItem = null;
                    boolean castToLocal = true;
                    int position = 0;
                    if(musicPlayer != null){
                        musicPlayer.pause();
                        // Position, path and song are read before reset and release, because the
                        // old player is discarded right after.
                        position = musicPlayer.getPosition();
                        path = musicPlayer.getPath();
                        songDescriptionItem = musicPlayer.getSongDescription();
                        castToLocal = musicPlayer instanceof LocalMusicPlayer;
                        musicPlayer.reset();
                        musicPlayer.release();
                        musicPlayer = null;
                    }
                    if(castToLocal){
                        musicPlayer = new CastMusicPlayer(mLog, mCastManager, mPlayableUrlHelper, this);
                    }else{
                        musicPlayer = new LocalMusicPlayer(getApplicationContext(),this);
                    }

                    // Resumes at the saved position on the new player by calling startPlayback
                    // directly; startPlaybackOf would always start at 0.
                    if(path != null && songDescriptionItem != null) {
                        startPlayback(path,songDescriptionItem,position);
                    }
                }
            }
        }
        // We started the service, but don't want it to restart if it's killed.
        return START_NOT_STICKY;
    }

    /**
     * Same as togglePlayback(true), so starting from a stopped queue also opens the player
     * activity.
     */
    public final void playPauseToggle() {
        togglePlayback(true);
    }

    public final void togglePlayback(boolean openPlayer) {
        // Preparing falls into the pause branch, where pause only reports PLAYSTATE_PAUSED to the
        // remote control client.
        if (state == Paused || state == Stopped) {
            play(openPlayer);
        } else {
            pause();
        }
    }

    public final PlayNowDescriptionItem getCurrentItem() {
        return currentItem;
    }

    /**
     * Always asks for audio focus first, so a play from Paused also tries to regain focus lost
     * earlier.
     */
    private void play(boolean openPlayer) {
        requestAudioFocus();
        // From Stopped the queue decides what plays next: the task runs with the shuffle flag
        // alone after a shuffle toggle, and otherwise with the shuffle flag and the current item.
        if (state == Stopped) {
            MusicService$6 callback = new MusicService$6(this, openPlayer);
            cancelPendingTask();
            currentTask = mPlayNowTaskFactory.create(callback, 3);
            if (pendingShuffle) {
                currentTask.execute(shuffleEnabled);
                pendingShuffle = false;
            } else {
                currentTask.execute(shuffleEnabled, currentItem);
            }
        } else if (state == Paused) {
            // From Paused the kept player resumes: setState(Playing) comes first, then
            // applyAudioFocus sets the volume for the focus level and starts the player.
            setState(Playing);
            showForegroundNotification(getString(R.string.music_now_playing, currentTitle));
            applyAudioFocus();
        }

        // Reported as playing in either branch, even before the task has produced an item.
        if (remoteControlClient != null) {
            remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING); // playing
        }
    }

    private void pause() {
        // Pause media player and cancel the 'foreground service' state.
        if (state == Playing) {
            // Only a Playing player pauses; in any other state only the remote control state below
            // changes.
            setState(Paused);
            musicPlayer.pause();
            // releasePlayer(false) leaves foreground and drops the Wifi lock but keeps the player
            // and its notification, so play can resume from Paused.
            releasePlayer(false);
            abandonAudioFocus();
            showMessage(getString(R.string.music_paused, currentTitle));
        }

        if (remoteControlClient != null) {
            remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED); // paused
        }
    }

    public final void seekTo(int playbackPosition) {
        // Seeking is ignored while stopped or preparing, and any exception from the player is
        // swallowed, so a failed seek leaves the position unchanged.
        if (musicPlayer != null) {
            try {
                if (state == Playing || state == Paused) {
                    musicPlayer.seekTo(playbackPosition);
                }
            } catch (Exception e) {
            }
        }
    }

    public final void rewind(boolean openPlayer) {
        // With nothing playing or paused rewind behaves like play; otherwise it runs its own task,
        // whose callback reports the end of the queue.
        if (state == Playing || state == Paused) {
            requestAudioFocus();
            MusicService$7 callback = new MusicService$7(this);
            cancelPendingTask();
            currentTask = mPlayNowTaskFactory.create(callback, 10);
            if (pendingShuffle) {
                currentTask.execute(shuffleEnabled);
                pendingShuffle = false;
            } else {
                currentTask.execute(shuffleEnabled, currentItem);
            }
        } else {
            play(openPlayer);
        }
    }

    public final void skipToNext(PlayNowTask.PlayNowTaskCallback nextCallback, boolean openPlayer) {
        // Mirrors rewind with a different task type and a callback that stops the service at the
        // end of the queue; nextCallback may be null.
        if (state == Playing || state == Paused) {
            requestAudioFocus();
            MusicService$8 callback = new MusicService$8(this, nextCallback);
            cancelPendingTask();
            currentTask = mPlayNowTaskFactory.create(callback, 3);
            if (pendingShuffle) {
                currentTask.execute(shuffleEnabled);
                pendingShuffle = false;
            } else {
                currentTask.execute(shuffleEnabled, currentItem);
            }
        } else {
            play(openPlayer);
        }
    }

    public final void stopService() {
        stop(true);
    }

    /**
     * forceStop true runs the full stop in any state, false only from Playing or Paused. Either
     * way the notification is cancelled and MiniMusicPlayerFragment is reset to 0.
     */
    final void stop(boolean forceStop) {
        // Stop media player and cancel the 'foreground service' state.
        if (state == Playing || state == Paused || forceStop) {
            setState(Stopped);
            releasePlayer(true);
            abandonAudioFocus();
            if (remoteControlClient != null) {
                remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED); // stopped
            }
            currentItem = null;
            // stopSelf ends the started state; Android keeps the service alive while clients
            // remain bound.
            stopSelf();
        }
        mNotificationManager.cancel(notificationId);
        mPreferences.putInt("MiniMusicPlayerFragment", 0);
    }

    /**
     * true also removes the notification and discards the player, while false keeps both, which
     * pause relies on. The Wifi lock is released whenever held; the isHeld check avoids releasing
     * a lock that is not held.
     */
    private void releasePlayer(boolean removeNotificationIfApplicable) {
        // Stops being a foreground service (because we are no longer playing).
        stopForeground(removeNotificationIfApplicable);
        if (removeNotificationIfApplicable && musicPlayer != null) {
            // stop and release the media player, since we no longer need it
            musicPlayer.reset();
            musicPlayer.release();
            musicPlayer = null;
        }
        // we can also release the Wifi lock, if we're holding it
        if (wifiLock.isHeld())
            wifiLock.release();
    }

    final void abandonAudioFocus() {
        // Focus drops to NoFocusNoDuck only when it was Focused and the helper reports success; a
        // failed abandon leaves audioFocus at Focused.
        if (audioFocus == AudioFocus.Focused && audioFocusHelper != null && audioFocusHelper.abandonFocus()) {
            audioFocus = AudioFocus.NoFocusNoDuck;
        }
    }

    /**
     * Maps audioFocus onto the player. With NoFocusNoDuck a playing player pauses and the state
     * becomes Paused. NoFocusCanDuck sets volume 0.1 on both channels and Focused sets 1.0, and in
     * both cases a player that is not playing is started and the state becomes Playing. Nothing
     * happens without a player.
     */
    private void applyAudioFocus() {
        if (musicPlayer == null) {
            return;
        }
        // we don't have audio focus, and can't duck (play at a low volume)
        if (audioFocus == AudioFocus.NoFocusNoDuck) {
            // If we're playing, we need to pause playback.
            if (musicPlayer.isPlaying()) {
                musicPlayer.pause();
                setState(Paused);
            }
        } else { // we have audio focus:
            if (audioFocus == AudioFocus.NoFocusCanDuck) {
                // play at a low volume
                musicPlayer.setVolume(0.1f, 0.1f);
            } else {
                musicPlayer.setVolume(1.0f, 1.0f); // we can be loud
            }
            // If we are not playing, start playback.
            if (!musicPlayer.isPlaying()) {
                musicPlayer.start();
                setState(Playing);
            }
        }
    }

    final void playItemWithSong(PlayNowDescriptionItem selectedItem, SongDescriptionItem selectedSong) {
        // Accepts Playing, Paused and Stopped like the start actions; the task receives the queue
        // entry and the refreshed song.
        if (state == Playing || state == Paused || state == Stopped) {
            requestAudioFocus();
            MusicService$10 callback = new MusicService$10(this);
            cancelPendingTask();
            currentTask = mPlayNowTaskFactory.create(callback, 6);
            currentTask.execute(selectedItem, selectedSong);
        }
    }

    public final void playItemWithFlag(PlayNowDescriptionItem playNowDescriptionItem, boolean shouldContinue) {
        // Stored for all later tracks, not just this item.
        continuePlayback = shouldContinue;
        playNowItem(playNowDescriptionItem);
    }

    public final void playNowItem(PlayNowDescriptionItem playNowDescriptionItem) {
        // A request while Preparing is dropped.
        if (state == Playing || state == Paused || state == Stopped) {
            requestAudioFocus();
            startPlayNow(playNowDescriptionItem);
        }
    }

    /**
     * Plays an audio file that was handed to the player with ACTION_VIEW; a media store entry is
     * played from the file it names.
     */
    public final void playFiles(android.content.ContentResolver contentResolver, android.net.Uri uri) {
        // The URI's own path is kept when the query returns no cursor, no row, or a null _data
        // value.
        String path = uri.getPath();
        android.database.Cursor cursor = contentResolver.query(uri, new String[]{"_data"}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        // The song is built from the URI alone, titled with its last path segment, and started
        // through startPlayback. This skips the permission check and source lookup of
        // startPlayNow.
        SongDescriptionItem song = new SongDescriptionItem();
        song.setTitle(uri.getLastPathSegment());
        song.setLocalFilePath(path);
        requestAudioFocus();
        // Set as currentItem so notifications and listeners have an entry to show.
        currentItem = new PlayNowDescriptionItem(song, -1);
        startPlayback(path, song, 0);
    }

    final void requestAudioFocus() {
        // request audio focus for playback
        if (audioFocus != AudioFocus.Focused && audioFocusHelper != null && audioFocusHelper.requestFocus()) {
            // Set only when the helper grants focus; a refused request leaves the previous level.
            audioFocus = AudioFocus.Focused;
        }
    }

    private boolean playIfDownloaded(SongDescriptionItem selectedSong) {
        // Only a song whose offline state is DOWNLOADED plays from the offline path; any other
        // state returns false, so callers fall back to the stream URL.
        if (selectedSong != null && selectedSong.getOfflineAccessState() == DescriptionItem.OfflineAccessItemState.DOWNLOADED) {
            String path = mOfflineAccessManager.getOfflinePath(selectedSong);
            startPlayback(path, selectedSong, 0);
            return true;
        }
        return false;
    }

    private void startPlayback(String filePath, SongDescriptionItem selectedSong, int playPosition) {
        // start playing music from that item
        try {
            // A null path does nothing at all and leaves the state as it was.
            if (filePath != null) {
                // An existing player is reset and reused; a newly created one is always a
                // LocalMusicPlayer.
                if(musicPlayer == null){
                    musicPlayer = new LocalMusicPlayer(getApplicationContext(), this);
                }else{
                    musicPlayer.reset();
                }
                musicPlayer.setDataSource(filePath,selectedSong,playPosition);
                // For example, title Song and author Band give Song - Band, while an empty or null
                // author leaves Song.
                currentTitle = selectedSong.getDisplayedTitle();
                if (!android.text.TextUtils.isEmpty(selectedSong.getAuthor()))
                    currentTitle += " - " + selectedSong.getAuthor();

                // Preparing lasts until onPlaybackStarted; queue actions arriving meanwhile are
                // dropped by their state checks.
                setState(Preparing);
                showForegroundNotification(getString(R.string.music_preparing, currentTitle));

                // Use the media button APIs to register ourselves for media button events
                MediaButtonHelper.registerMediaButtonEventReceiver(mAudioManager, receiverComponent);

                // Use the remote control APIs to set the playback state
                if (remoteControlClient == null) {
                    Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                    mediaButtonIntent.setComponent(receiverComponent);
                    remoteControlClient = new RemoteControlClientCompat(PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0));
                    RemoteControlHelper.registerRemoteControlClient(mAudioManager, remoteControlClient);
                }
                // Reported as playing while the player is still preparing.
                remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING); // playing
                // play, pause, stop, next and previous keys
                remoteControlClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY
                        | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_STOP
                        | RemoteControlClient.FLAG_KEY_MEDIA_NEXT | RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS);
                // Metadata is sent only when there is a current item. editMetadata(true) starts
                // from empty metadata, so the previous song's fields and artwork are dropped until
                // updateAlbumArt supplies new art.
                if (currentItem != null) {
                    long duration;
                    try {
                        // The length text must be a plain number: 215000 parses, while 3:35 or a
                        // null value throws and the duration becomes 0.
                        duration = Long.parseLong(selectedSong.getLenghtTime());
                    } catch (Exception e) {
                        duration = 0;
                    }
                    // artist, album, title, duration and artwork
                    remoteControlClient.editMetadata(true)
                            .putString(2, selectedSong.getAuthor())
                            .putString(1, selectedSong.getCollectionName())
                            .putString(7, selectedSong.getDisplayedTitle())
                            .putLong(9, duration)
                            .putBitmap(100, (Bitmap) null)
                            .apply();

                }

                musicPlayer.prepareAsync();// prepare async to not block main thread
                // Decided again for each new track: the lock is acquired when keepAwake is set,
                // and a lock left from before is released otherwise.
                if (keepAwake) {
                    wifiLock.acquire();
                } else if (wifiLock.isHeld()) {
                    wifiLock.release();
                }
            }
        } catch (IllegalStateException | IOException e) {
            // A source that can't be set or prepared fails as a player error does.
            onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void startPlayNow(PlayNowDescriptionItem playNowDescriptionItem) {
        // A null entry or one without a song is ignored and leaves the previous item current.
        if (playNowDescriptionItem != null && playNowDescriptionItem.getSongDescriptionItem() != null) {
            currentItem = playNowDescriptionItem;
            SongDescriptionItem item = currentItem.getSongDescriptionItem();

            // The state moves to Stopped and the service leaves foreground before the source is
            // chosen; the player object is kept for startPlayback to reset.
            setState(Stopped);
            releasePlayer(false);

            boolean isBlackListedFormat = false;
            // Only NOT_TRANSCODED takes the refresh path; every other result, NOT_PERMITTED
            // included, goes on to the source lookup.
            if (PermissionController.PermissionType.NOT_TRANSCODED == getPermissionController().getPermissionType(item, 1)) {
                isBlackListedFormat = true;
            }

            if (isBlackListedFormat) {
                // Captured so the listener pairs the refreshed song with this entry even if
                // currentItem changes before the refresh returns.
                final PlayNowDescriptionItem playNowItem = currentItem;
                MusicService$5 callback = new MusicService$5(this, playNowItem);
                SongDescriptionItem song = playNowItem.getSongDescriptionItem();
                UpdateItemInfoAction infoAction = mUpdateItemInfoActionFactory.create(getApplicationContext(), song, R.id.song_duration);
                // Takes a BundleHelper from the provider at each call instead of using the
                // injected mBundleHelper.
                Bundle extendedData = mBundleHelperProvider.get().buildActionBundle(song, 1, false, song.getFileType());
                infoAction.execute(extendedData, callback);
            } else {
                // The answer arrives in thumbnailListener, which picks between a cached file, a
                // MIDI download, an offline copy and the stream URL.
                requestThumbnail(item, ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.GET, thumbnailListener);
            }
        }
    }

    /**
     * volatile makes each write visible to reads on other threads.
     */
    private volatile boolean listening = false;
    /**
     * Field initializers run when the service is constructed, so this listener exists before any
     * method can use it.
     */
    private ThumbnailCacheManager.OnLoadResponseListener thumbnailListener = new MusicService$14(this);

    private void requestThumbnail(SongDescriptionItem item, ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode requestMode, ThumbnailCacheManager.OnLoadResponseListener listener) {
        // No request is made without a content token, or once onDestroy has cleared the provider;
        // startPlayNow then plays nothing.
        String token = item.getContentToken();
        if (token != null && mThumbnailCacheManagerProvider != null) {
            ThumbnailCacheManager manager = mThumbnailCacheManagerProvider.getThumbnailCacheManager();
            ThumbnailCacheManagerImpl.ValueLoadRequest request = new ThumbnailCacheManagerImpl
                    .ValueLoadRequest(token, ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.SONG,
                    requestMode, null, manager.getCacheContext(), listener);
            // Requests in any mode except IGNORE carry the song as payload, and the listener needs
            // it to start playback.
            if (requestMode != ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.IGNORE) {
                request.setPayload(item);
            }
            manager.load(request);
        }
    }

    @Override
    public final void onTrackStopped() {
        // A normal end of a track keeps audio focus, since fromStopCall is false.
        handleStop(false);
    }

    /**
     * Stops or plays the next item depending on the {@link MusicService#continuePlayback} value.
     *
     * @param fromStopCall True if audio focus is to be abandoned when playback does not continue
     */
    private void handleStop(boolean fromStopCall) {
        // Stopped is set first so that the loop path through playNowItem passes its state check.
        setState(Stopped);
        if (continuePlayback) {
            playCurrentItem(fromStopCall);
        } else {
            // Without continuation, listeners get a final progress update and currentItem is
            // cleared, with no message.
            notifyListenersOfItem(false);
            if (fromStopCall) {
                abandonAudioFocus();
            }
        }
    }

    /**
     * Sends each listener a last progress update with position equal to duration, then clears
     * currentItem; with no current item it does nothing.
     */
    final void notifyListenersOfItem(boolean showMessage) {
        if (currentItem != null) {
            if (showMessage) {
                showMessage(getString(R.string.music_queue_finished));
            }
            // With a player, getDuration supplies both values; without one the song's length text
            // is parsed, and unparseable text sends no update.
            if (musicPlayer != null) {
                synchronized (listeners) {
                    for (MusicPlayerListener listener : listeners) {
                        listener.onProgressUpdate(currentItem, getDuration(), getDuration());
                    }
                }
            } else {
                if (currentItem != null) {
                    int durationInt;
                    if (currentItem.getSongDescriptionItem() != null) {
                        String duration = currentItem.getSongDescriptionItem().getLenghtTime();
                        try {
                            // For example, length 180000 sends onProgressUpdate(item, 180000,
                            // 180000), while 3:05 sends nothing.
                            durationInt = Integer.parseInt(duration);
                        } catch (Exception e) {
                            durationInt = -1;
                        }
                    } else {
                        durationInt = -1;
                    }
                    if (durationInt != -1) {
                        synchronized (listeners) {
                            for (MusicPlayerListener listener : listeners) {
                                listener.onProgressUpdate(currentItem, durationInt, durationInt);
                            }
                        }
                    }
                }
            }
            // Cleared after notifying, so listeners still receive the entry that finished.
            currentItem = null;
        }
    }

    protected final void playCurrentItem(final boolean abandonFocus) {
        // Loop replays the same entry through playNowItem; otherwise the queue picks the next
        // entry, and an error in that task ends the queue.
        if (loopEnabled && currentItem != null) {
            playNowItem(currentItem);
        } else {
            MusicService$15 callback = new MusicService$15(this, abandonFocus);
            cancelPendingTask();
            currentTask = mPlayNowTaskFactory.create(callback, 3);
            if (pendingShuffle) {
                currentTask.execute(shuffleEnabled);
                pendingShuffle = false;
            } else {
                currentTask.execute(shuffleEnabled, currentItem);
            }
        }
    }

    @Override
    public final void onPlaybackStarted() {
        // Ends the Preparing phase begun in startPlayback. applyAudioFocus then sets the volume,
        // or pauses when focus is NoFocusNoDuck and the player is playing.
        setState(Playing);
        showMessage(getString(R.string.music_now_playing, currentTitle));
        applyAudioFocus();
        if (currentItem != null) {
            SongDescriptionItem item = currentItem.getSongDescriptionItem();
            // The validator reports back through onLocalCacheError or onLocalCacheReady. Both
            // set this field back to null.
            cacheValidator = mLocalCacheValidatorFactory.create(this, -1);
            SongDescriptionItem albumArt = new SongDescriptionItem();
            String albumArtPath = item.getAlbumArtPath();
            // The album art's file name and content token are its path's hashCode as a decimal
            // string, such as -1478233 for a negative hash, so a given path always maps to the
            // same cache entry.
            if (albumArtPath!= null ){
                albumArt.setFileName(String.valueOf(albumArtPath.hashCode()));
            }
            albumArt.setContentToken(albumArt.getFileName());
            albumArt.setAlbumArtPath(albumArtPath);

            // The cache callbacks cast their id to a String, and updateAlbumArt compares it with
            // the current song's album art path.
            cacheValidator.setData(albumArtPath);
            cacheValidator.validateItem(albumArt, ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.IMAGE);
        }
    }

    final void showMessage(String message) {
        // In foreground the message goes to the notification, otherwise to a toast. A null or
        // empty message shows no toast, which updateAlbumArt uses to refresh only the
        // notification.
        if (isForeground) {
            // On Lollipop and later the message is not used, because the media-style notification
            // shows the song's fields instead.
            Notification notification = buildNotification(message);
            if (notification != null) {
                try {
                    // A RuntimeException from notify is swallowed, so a failed update leaves the
                    // previous notification in place.
                    mNotificationManager.notify(notificationId, notification);
                } catch (RuntimeException x) {
                }
            }
        } else {
            if (!android.text.TextUtils.isEmpty(message)) {
                mToastFactory.create(message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    final void showForegroundNotification(String message) {
        // Does nothing unless isForeground is set, so the service enters foreground only after
        // scheduleDelayedRunnable(true).
        if (isForeground) {
            try {

                Notification notification = buildNotification(message);
                if (notification != null) {
                    // An IllegalStateException from startForeground is caught, and the service
                    // stays in the background.
                    startForeground(notificationId, notification);
                }
            } catch (IllegalStateException e) {
            }
        }
    }

    private Notification buildNotification(String message) {
        // Tapping the notification opens PlayNowActivity with showPlayer set; without a
        // PendingIntent no notification is built.
        Intent actionIntent = new Intent(getApplicationContext(), PlayNowActivity.class);
        actionIntent.putExtra("showPlayer", true);
        PendingIntent finalPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (finalPendingIntent == null) {
            return null;
        }
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final android.support.v7.app.NotificationCompat.MediaStyle style = new android.support.v7.app.NotificationCompat.MediaStyle();
            // The compact view shows actions 0, 1 and 2, which are rewind, play or pause, and
            // skip, added below in that order.
            style.setShowActionsInCompactView(0, 1, 2);
            boolean isPlaying = state == Playing;

            // setOngoing follows isPlaying, so a paused notification can be swiped away, and its
            // delete intent then sends ACTION_STOP to this service.
            final NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(this)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setOngoing(isPlaying)
                    .setShowWhen(false)
                    .setSmallIcon(R.drawable.ic_notification_music)
                    .setStyle(style)
                    .setContentIntent(finalPendingIntent)
                    .setDeleteIntent(PendingIntent.getService(this, 0, new Intent(ACTION_STOP)
                            .setClass(this, MusicService.class), 0));

            // The middle action is pause while Playing and play in every other state.
            builder.addAction(buildAction(R.drawable.ic_music_rewind,
                            getString(R.string.music_rewind), rewindIntent))
                    .addAction(isPlaying ? buildAction(R.drawable.ic_music_pause, getString(R.string.music_pause), pauseIntent)
                            : buildAction(R.drawable.ic_music_play, getString(R.string.music_play), playIntent))
                    .addAction(buildAction(R.drawable.ic_music_skip,
                            getString(R.string.music_skip), skipIntent));

            boolean setArt = false;
            if (currentItem != null) {
                SongDescriptionItem item = currentItem.getSongDescriptionItem();
                builder.setContentTitle(item.getTitle())
                        .setContentText(item.getAuthor())
                        .setSubText(item.getCollectionName());
                // The stored art is used only when it exists and matches the current song's album
                // art path; otherwise the default art is shown.
                if (albumArtHolder != null && albumArtHolder.getAlbumArt() != null && albumArtHolder.matches(item.getAlbumArtPath())) {
                    builder.setLargeIcon(albumArtHolder.getAlbumArt());
                    setArt = true;
                }
            }
            if (!setArt) {
                builder.setLargeIcon(getDefaultAlbumArt());
            }
            notification = builder.build();
        } else {
            // Before Lollipop the notification comes from the notification factory, with the
            // message as ticker and content text and the custom views set below.
            NotificationFactory$NotificationWrapper iconNotification = mNotificationFactory.createIconNotification(getApplicationContext(), message, System.currentTimeMillis(), Notification.FLAG_ONGOING_EVENT, R.drawable.ic_notification_music);
            iconNotification.getNotification().tickerText = message;
            iconNotification.getNotification().icon = R.drawable.ic_notification_music;
            iconNotification.getNotification().flags |= Notification.FLAG_ONGOING_EVENT;
            iconNotification.updateContent(getApplicationContext(), getString(R.string.app_name), message, finalPendingIntent);
            // The collapsed view is built before the expanded one, which matters for the close
            // intent flags in buildRemoteViews.
            iconNotification.getNotification().contentView = buildRemoteViews(false);
            if (supportsExpandedNotification()) {
                Notification fullNotification = iconNotification.getNotification();
                RemoteViews expandedNotificationView = buildRemoteViews(true);
                // bigContentView is set by reflection
                try {
                    // bigContentView is looked up as a public field at run time; if it is missing
                    // or cannot be set, only the collapsed view is shown.
                    Field viewField = Notification.class.getField("bigContentView");
                    try {
                        viewField.set(fullNotification, expandedNotificationView);
                    } catch (IllegalAccessException e) {
                    }
                } catch (NoSuchFieldException e) {
                }
            }
            notification = iconNotification.getNotification();
        }

        return notification;
    }

    private static boolean supportsExpandedNotification() {
        // Jelly Bean and later; updateAlbumArt also uses it to pick the larger album art size.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);
    }

    private RemoteViews buildRemoteViews(boolean large) {
        RemoteViews rv;
        boolean applyActions = true;
        // Before Honeycomb the legacy layout has no buttons, so visibility and click intents are
        // skipped.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) { // Build 2.3
            rv = new RemoteViews(getPackageName(), R.layout.music_notification_legacy);
            applyActions = false;
        } else
            // Build 3.0+
            if (large) {
                rv = new RemoteViews(getPackageName(), R.layout.music_notification_expanded);
                // Only the expanded layout shows the album line.
                rv.setTextColor(R.id.notification_album, mNotificationUtils.getTextColor());
            } else {
                rv = new RemoteViews(getPackageName(), R.layout.music_notification);
            }

        // Starts with the default art; the stored art replaces it below only if it matches the
        // current song.
        rv.setImageViewBitmap(R.id.notification_album_art, getDefaultAlbumArt());

        rv.setTextColor(R.id.notification_title, mNotificationUtils.getTextColor());
        rv.setTextColor(R.id.notification_artist, mNotificationUtils.getTextColor());

        if (currentItem != null) {
            SongDescriptionItem item = currentItem.getSongDescriptionItem();
            rv.setTextViewText(R.id.notification_title, item.getTitle());
            rv.setTextViewText(R.id.notification_artist, item.getAuthor());
            if (large) {
                rv.setTextViewText(R.id.notification_album, item.getCollectionName());
            }
            // Paused shows the paused text with an empty title, and other states leave the
            // layout's own status text.
            if (state == Paused) {
                rv.setTextViewText(R.id.notification_status, getString(R.string.music_paused, ""));
            }

            if (albumArtHolder != null && albumArtHolder.matches(item.getAlbumArtPath())) {
                rv.setImageViewBitmap(R.id.notification_album_art, albumArtHolder.getAlbumArt());
            }

            if (applyActions) {
                // Exactly one of play and pause is visible: pause while Playing, play otherwise.
                if (state == Playing) {
                    rv.setViewVisibility(R.id.notification_play, View.GONE);
                    rv.setViewVisibility(R.id.notification_pause, View.VISIBLE);
                } else {
                    rv.setViewVisibility(R.id.notification_play, View.VISIBLE);
                    rv.setViewVisibility(R.id.notification_pause, View.GONE);
                }
            }
        }

        if (applyActions) {
            rv.setOnClickPendingIntent(R.id.notification_rewind, rewindIntent);
            rv.setOnClickPendingIntent(R.id.notification_play, playIntent);
            rv.setOnClickPendingIntent(R.id.notification_pause, pauseIntent);
            rv.setOnClickPendingIntent(R.id.notification_skip, skipIntent);
            // Both views use request code 0 and the same intent, so the collapsed view, built
            // first with FLAG_CANCEL_CURRENT, replaces any older close intent, and the expanded
            // view with flags 0 reuses that new one.
            int flags = large ? 0 : PendingIntent.FLAG_CANCEL_CURRENT;
            rv.setOnClickPendingIntent(R.id.notification_close, PendingIntent.getService(this, 0, new Intent(STOP_ACTION)
                    .setClass(this, MusicService.class), flags));
        }

        return rv;
    }

    @Override
    public final boolean onError(int what, int extra) {

        // The state moves to Stopped first, and loop mode is switched off with its toast, so no
        // branch below replays the failing item.
        setState(Stopped);

        if (loopEnabled) {
            toggleLoop();
        }
        // With no mobile or Wifi connection the failure is shown as a warning, and the queue does
        // not advance.
        if (!mWifiStatusProvider.isMobileOrWifiConnected()) {
            releasePlayer(true);
            abandonAudioFocus();
            showWarningActivity();
        } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && extra == 401) {
            // MEDIA_ERROR_UNKNOWN with extra 401: reauthenticates, then stops or advances according
            // to continuePlayback.
            reauthenticate();
            releasePlayer(true);
            handleStop(true);
        } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && (extra == 403 || extra == 404)) {
            // Extras 403 and 404 move on to the next queue item without releasing the player or
            // checking continuePlayback.
            playCurrentItem(false);
        } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && extra == MediaPlayer.MEDIA_ERROR_IO
                && mAuthenticationStorage.hasToken(2)) {
            // Extra MEDIA_ERROR_IO only reauthenticates when a type 2 token is stored; without one it
            // takes the default branch below.
            reauthenticate();
        } else {
            // Any other error, including the 0 extra from a failed startPlayback, releases the
            // player and stops or advances by continuePlayback, giving up focus if the queue
            // stops.
            releasePlayer(true);
            handleStop(true);
        }
        return true; // true indicates we handled the error
    }

    @Override
    public final void onCastFailed(String errorDescription) {
        // With the local player active, the generic warning appears only if an activity is active.
        // With a cast player the warning names the error, is reported, and always starts.
        if (musicPlayer instanceof LocalMusicPlayer) {
            showWarningActivity();
        } else {
            Intent intent = new Intent(getBaseContext(), WarningActivity.class);
            intent.putExtra("TITLE_FULL", getString(R.string.music_error_title));
            intent.putExtra("BODY_FULL", getString(R.string.music_cast_failed, errorDescription));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GenericExceptionHelper.report(mLog, new Exception("Music cast failed: " + errorDescription));
            startActivity(intent);
        }
    }

    /** The song comes back to the phone, whether the player screen is open or not. */
    @Override
    public final void onCastDisconnected() {
        // The toggle branch of onStartCommand swaps the cast player for a local one and resumes at
        // the saved position.
        startService(new Intent(ACTION_TOGGLE_MEDIA_PLAYER).setClass(this, MusicService.class));
    }

    @Override
    public final void onGainedAudioFocus() {
        // Full focus is recorded first, so applyAudioFocus raises the volume to 1.0 and starts a
        // player that is not playing.
        audioFocus = AudioFocus.Focused;
        // restart media player with new focus settings
        applyAudioFocus();
    }

    @Override
    public final void onLostAudioFocus(boolean canDuck) {
        MusicPlayerListener.State oldState = this.state;
        // The player is adjusted only while it is actually playing; a paused or missing player
        // just records the new focus level.
        audioFocus = canDuck ? AudioFocus.NoFocusCanDuck : AudioFocus.NoFocusNoDuck;
        // start/restart/pause media player with new focus settings
        if (musicPlayer != null && musicPlayer.isPlaying())
            applyAudioFocus();
        // The paused message appears only on the change into Paused: a non-duckable loss while
        // Playing pauses and shows it, while ducking only lowers the volume to 0.1.
        if (currentItem != null && this.state == Paused && oldState != Paused) {
            showMessage(getString(R.string.music_paused, currentTitle));
        }
    }

    @Override
    public void onDestroy() {
        // State and player are stopped before the listeners are cleared, so listeners still
        // receive the Stopped change.
        setState(Stopped);
        releasePlayer(true);
        abandonAudioFocus();
        // Disable the receiver component
        if (receiverComponent != null) {
            getPackageManager().setComponentEnabledSetting(receiverComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
        listeners.clear();
        listening = false;
        mTelephonyState.removeListener(this);
        if (permissionController != null) {
            permissionController.release();
            permissionController = null;
        }
        // Clearing the provider makes any later requestThumbnail call do nothing.
        mThumbnailCacheManagerProvider = null;
        super.onDestroy();
    }

    @Override
    public final void onCallStarted() {
        // A call counts as a loss of focus that does not allow ducking, so a playing track pauses.
        onLostAudioFocus(false);
    }

    /**
     * Playback is not resumed when the call ends; it stays paused until a user action or a focus
     * gain restarts it.
     */
    @Override
    public final void onCallStopped() {

    }

    @Override
    public final void onRoamingStarted() {

    }

    @Override
    public final void onRoamingStopped() {

    }

    private void cancelPendingTask() {
        // A task that has not finished is cancelled with interruption allowed, and currentTask is
        // cleared in every case.
        if (currentTask != null) {
            if (currentTask.getStatus() != AsyncTask.Status.FINISHED) {
                currentTask.cancel(true);
            }
            currentTask = null;
        }
    }

    @Override
    public final void onLocalCacheError(int requestId, DescriptionItem item, Object id) {
        String albumArtId = (String) id;
        // Loads the art straight from the item's local file path, if it has one, and drops the
        // validator.
        updateAlbumArt(albumArtId, item.getLocalFilePath());
        cacheValidator = null;
    }

    private void updateAlbumArt(String albumArtPath, String localPath) {
        // Art is applied only while the current song's album art path equals albumArtPath, so a
        // download finishing after a track change is ignored.
        if (currentItem != null
                && albumArtPath.equals(currentItem.getSongDescriptionItem().getAlbumArtPath())) {
            if (albumArtHolder != null) {
                // The previous bitmap is recycled before the new one loads, so an empty localPath
                // leaves no stored art at all.
                albumArtHolder.recycle();
                albumArtHolder = null;
            }
            if (!android.text.TextUtils.isEmpty(localPath)) {
                int sizeId = R.dimen.notification_album_art_size;
                if (supportsExpandedNotification()) {
                    sizeId = R.dimen.notification_album_art_size_large;
                }
                // The target size is the large dimension on Jelly Bean and later, where the
                // expanded notification exists.
                int size = getResources().getDimensionPixelSize(sizeId);
                Bitmap art = mPictureHelper.loadBitmap(localPath, size, size, true);
                if (art != null) {
                    albumArtHolder = new AlbumArtHolder(albumArtPath, art);
                    // showMessage(null) rebuilds the notification with the new art and shows no
                    // toast.
                    showMessage(null);
                    if (remoteControlClient != null) {
                        remoteControlClient
                                .editMetadata(true)
                                .putBitmap(100, art).apply();
                    }
                }
            }
        }
    }

    @Override
    public final void onLocalCacheReady(DescriptionItem item, Object id) {
        String albumArtId = (String) id;
        // No download is queued when the retry hash reports a failure for this path; otherwise the
        // result arrives in albumArtCallback.
        boolean retryFailed = mThumbnailRetryHash.hasRetryFailure(albumArtId, 400);
        if (!retryFailed) {
            final Bundle data = BundleHelper.buildDownloadBundle(item, albumArtId);
            mAdHocDownloader.enqueueDownload(data, albumArtCallback);
        }
        cacheValidator = null;
    }

    private void setState(MusicPlayerListener.State state) {
        this.state = state;
        // Playing starts the one-second progress timer and any other state stops it; listeners
        // hear every change, even to the same state.
        if (this.state == Playing) {
            mediaPlayerObserver.start();
        } else {
            mediaPlayerObserver.stop();
        }
        notifyStateChanged(state);
    }

    private void notifyStateChanged(MusicPlayerListener.State state) {
        // Runs on the caller's thread while holding the list lock.
        synchronized (listeners) {
            for (MusicPlayerListener listener : listeners) {
                listener.onStateChanged(state);
            }
        }
    }

    public final void addListener(MusicPlayerListener listener) {
        synchronized (listeners) {
            // A listener already present is not added twice, but it still gets the catch-up update
            // below.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            // A listener joining while Playing or Paused gets the current progress and item right
            // away.
            if (currentItem != null && (state == Playing || state == Paused) && musicPlayer != null) {
                listener.onProgressUpdate(currentItem, getDuration(), musicPlayer.refreshPosition());
                listener.onItemChanged(currentItem);
            }
        }

    }

    public final void removeListener(MusicPlayerListener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
            // When the last listener leaves, a playing or preparing player keeps going and the
            // delayed runnable is scheduled with isForeground true; otherwise the service stops
            // itself.
            if (listeners.isEmpty()) {
                if (state == Playing || state == Preparing) {
                    scheduleDelayedRunnable(true);
                } else {
                    stopSelf();
                }
            }
        }
    }

    private void showWarningActivity() {
        // Shown only while an activity is active; otherwise the error is neither shown nor
        // reported.
        if (mActivityRuntimeState.isActive()) {
            Bundle extras = new Bundle();
            extras.putInt("TITLE", R.string.music_error_title);
            extras.putInt("HEAD", R.string.music_error_head);
            extras.putInt("BODY", R.string.music_error_body);
            Intent intent = new Intent(getBaseContext(), WarningActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(extras);
            GenericExceptionHelper.reportContext(mLog, this);
            startActivity(intent);
        }
    }

    protected final void openPlayerActivity() {
        Intent intent = new Intent(getBaseContext(), PlayNowActivity.class);
        intent.putExtra("showPlayer", true);
        intent.putExtra("share_uid", shareUid);
        // NEW_TASK is needed to start an activity from the service's context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    final int getDuration() {
        // return media player's duration
        int duration = 0;
        // Prefers a positive player duration, then the song's length text, then 0; for example a
        // player reporting 0 with length 240000 gives 240000. Needs a non-null currentItem
        // whenever the player gives no positive value.
        if (musicPlayer != null) {
            duration = musicPlayer.getDuration();
            if (duration > 0) {
                return duration;
            }
        }
        duration = 0;
        if (currentItem.getSongDescriptionItem() != null) {
            String lenghtTime = currentItem.getSongDescriptionItem().getLenghtTime();
            if (lenghtTime != null) {
                try {
                    duration = Integer.parseInt(lenghtTime);
                } catch (Exception e) {
                    duration = 0;
                }
            }
        }
        return duration;
    }

    public final void toggleShuffle() {
        // Turning shuffle on sets pendingShuffle and runs a task on the current item; turning it
        // off only flips the flag, so the next task runs with false and the current item.
        shuffleEnabled = !shuffleEnabled;
        notifyStateChanged(MusicPlayerListener.State.ShuffleStatusChanged);
        int message = (shuffleEnabled) ? R.string.music_shuffle_on : R.string.music_shuffle_off;
        mToastFactory.create(getString(message), Toast.LENGTH_SHORT).show();
        if (shuffleEnabled) {
            pendingShuffle = true;
            MusicService$16 callback = new MusicService$16(this);
            cancelPendingTask();
            currentTask = mPlayNowTaskFactory.create(callback, 9);
            currentTask.execute(currentItem);
        }
    }

    public final void toggleLoop() {
        // Only flips the flag and tells listeners; playCurrentItem reads it when a track ends.
        loopEnabled = !loopEnabled;
        notifyStateChanged(MusicPlayerListener.State.LoopStatusChanged);
        int message = (loopEnabled) ? R.string.music_loop_on : R.string.music_loop_off;
        mToastFactory.create(getString(message), Toast.LENGTH_SHORT).show();
    }


    public final boolean isShuffleEnabled() {
        return shuffleEnabled;
    }

    public final boolean isLoopEnabled() {
        return loopEnabled;
    }

    /**
     * Drives progress updates from a java.util.Timer, so onProgressUpdate runs on the timer
     * thread, not the main thread.
     */
    private class MediaPlayerObserver  {

        private Timer timer;

        public MediaPlayerObserver() {
            timer = new Timer();
        }

        public void start() {
            if (timer == null) {
                timer = new Timer();
            }
            // First update at once, then one every 1000 ms until stop.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    synchronized (listeners) {
                        for (MusicPlayerListener listener : listeners) {
                            listener.onProgressUpdate(currentItem, getDuration(), getCurrentPosition());
                        }
                    }
                }
            }, 0, 1000);
        }

        public void stop() {
            // A cancelled Timer cannot take new tasks, so it is dropped and the next start creates
            // a fresh one.
            if (timer != null) {
              timer.cancel();
              timer = null;
            }
        }

        public int getCurrentPosition() {
            int ret = 0;
            if (musicPlayer != null) {
                // Position is reported only on Gingerbread and later; earlier versions and a
                // missing player report 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    ret = musicPlayer.refreshPosition();
                }
            }
            return ret;
        }
    }

    public boolean isListening() {
        return listening;
    }

    private static NotificationCompat.Action buildAction(int iconResourceId, String title, PendingIntent intent) {
        return new NotificationCompat.Action(iconResourceId, title, intent);
    }

    /**
     * Retries the decode when onCreate could not load the default art.
     */
    private Bitmap getDefaultAlbumArt() {
        if (defaultAlbumArt == null) {
            try {
                defaultAlbumArt = BitmapFactory.decodeResource(getResources(), R.drawable.music_default_album_art);
            } catch (OutOfMemoryError e) {
            }
        }
        return Bitmap.createBitmap(defaultAlbumArt);
    }
}
