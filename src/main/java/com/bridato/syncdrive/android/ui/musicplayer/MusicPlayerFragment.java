/*
 * Fragment that shows and controls playback from MusicService. onAttach starts and binds the
 * service, the fragment listens for player events while resumed, and refreshPlayerView draws
 * title, artist, album, seek bar and art from the service's current item. The visible texts live
 * in saved* fields, which onDestroyView writes to preferences and onCreate reads back, so the
 * screen shows the last values until the service reports. Options-menu actions on the current song
 * pass a permission check first and then run file actions whose results come back through
 * onFileActionWithData. Album art goes through a LocalCacheValidator whose callbacks either load a
 * local file or queue a download.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.Constants.CopyRightActionType;
import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.PermissionController;
import com.bridato.syncdrive.android.model.gui.description.dto.PermissionController.PermissionType;
import com.bridato.syncdrive.android.model.gui.description.dto.PlayNowDescriptionItem;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;
import com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener;
import com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener.State;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader.AdHocDownloaderCallback;
import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator.LocalCacheValidatorListener;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.AlbumsListAdapter;
import com.bridato.syncdrive.android.ui.adapters.AlbumsListAdapterFactory;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.gui.PermissionHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper;
import com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactory;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.FolderDescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.Path;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.containers.SongGroupsDescriptionItem;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.thumbnails.PictureHelper;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType;
import com.minonia.thumbnails.ThumbnailRetryHash;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class MusicPlayerFragment extends AbstractBaseFragment implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, Constants, FileActionListener,
        MusicPlayerListener, LocalCacheValidator.LocalCacheValidatorListener, com.minonia.android.vault.sync.dv.Constants {

    protected TextView currentPositionView;

    protected TextView durationView;

    protected TextView titleView;

    protected TextView artistView;

    protected TextView albumView;

    protected SeekBar seekBar;

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch.
     */
    protected boolean isSeeking = false;

    protected View shareView;

    /**
     * Last file action started from the options menu; the fragment is passed to it as the
     * listener.
     */
    protected FileAction currentAction = null;
    protected MusicControlsView controlsView;
    protected ImageView artView;
    /**
     * Null until serviceConnection reports the bound service, and null again after a disconnect.
     */
    protected MusicService musicService;
    /**
     * Created on the first menu action that needs it and released in onDestroy.
     */
    protected PermissionController permissionController;

    @Inject
    Converter mConverter;
    @Inject
    PlayNowTaskFactory mPlayNowTaskFactory;
    @Inject
    AlbumsListAdapterFactory mAlbumsListAdapterFactory;
    @Inject
    PictureHelper mPictureHelper;
    @Inject
    Provider<BundleHelper> mBundleHelperProvider;
    @Inject
    NewAlbumHelperFactory mNewAlbumHelperFactory;
    @Inject
    DownloadHelper mDownloadHelper;
    @Inject
    RetrieveDetailsActionFactory mRetrieveDetailsActionFactory;
    @Inject
    UpdateItemInfoActionFactory mUpdateItemInfoActionFactory;
    @Inject
    Context mContext;
    @Inject
    LocalCacheValidatorFactory mLocalCacheValidatorFactory;
    @Inject
    BundleHelper mBundleHelper;
    @Inject
    AdHocDownloader mAdHocDownloader;
    @Inject
    ShareOptionsHelper mShareOptionsHelper;
    @Inject
    Resources mResources;
    @Inject
    DialogFactory mDialogFactory;
    @Inject
    FavoriteFileActionFactory mFavoriteFileActionFactory;
    @Inject
    ErrorListener mErrorListener;
    /**
     * Used here only for the album and favorite change timestamps; the saved texts and player
     * state go through mPreferences.
     */
    @Inject
    PreferencesEndPoint mPreferencesEndPoint;
    @Inject
    VaultSyncManager mVaultSyncManager;
    @Inject
    ThumbnailRetryHash mThumbnailRetryHash;
    @Inject
    PreferencesEndPoint mPreferences;

    /**
     * Preference keys for the five saved texts. onCreate reads them and onDestroyView writes them.
     */
    protected final String positionKey = "music_player_saved_current_position";

    protected final String durationKey = "music_player_saved_duration";

    protected final String titleKey = "music_player_song_title";

    protected final String artistKey = "music_player_artist_title";

    protected final String albumKey = "music_player_album_title";
    protected LocalCacheValidator cacheValidator;
    /**
     * Bitmap from the last successful loadArtInto call; it is dropped in onDestroy together with
     * the art view's image.
     */
    protected Bitmap artBitmap;
    /**
     * Item whose details are on screen. refreshPlayerView compares by reference, so it rebuilds
     * the texts and art only when the service returns a different object.
     */
    protected PlayNowDescriptionItem displayedItem;
    /**
     * Latest item reported through onProgressUpdate. It is reset to null whenever a view is
     * created.
     */
    protected PlayNowDescriptionItem pendingItem;
    /**
     * Built in the service connection. Until it exists, onProgressUpdate ignores every report.
     */
    protected MusicPlayerFragment$PlayerProgressRunnable progressRunnable;
    /**
     * Stay empty until onCreate replaces them with the stored values.
     */
    protected String savedPosition = "";
    protected String savedDuration = "";
    protected String savedTitle = "";
    protected String savedArtist = "";
    protected String savedAlbum = "";
    /**
     * True when the arguments carry a non-empty "share_uid". In that case the first four flags
     * passed to setControlsEnabled are false.
     */
    protected boolean isShared = false;
    /**
     * Set from the playing item on each menu action. The playlist picker listener and
     * onActivityResult use it afterwards.
     */
    SongDescriptionItem currentSong;
    /**
     * Non-empty while the playlist picker is open. It is saved with the instance state so onStart
     * can reopen the picker after recreation.
     */
    String dialogTitle;
    /**
     * Built on the first picker open and refreshed on later opens. The picker listener reads its
     * playlists by row index.
     */
    AlbumsListAdapter playlistsAdapter;
    /**
     * Bound to the looper of the thread that constructs the fragment; onStateChanged posts to it.
     */
    private final Handler handler = new Handler();

    /**
     * Read from the last file action's arguments. When true, a favorite result dismisses the open
     * dialog.
     */
    private boolean delayDismiss;


    /**
     * The same callback object is handed to every downloader call made by this fragment.
     */
    private AdHocDownloader.AdHocDownloaderCallback<Path> downloadCallback = new MusicPlayerFragment$1(this);

    /**
     * Final so that the exact object bound in onAttach is the one unbound in onDestroy.
     */
    private final ServiceConnection serviceConnection = new MusicPlayerFragment$5(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // A missing argument bundle leaves isShared false.
            isShared = !TextUtils.isEmpty(getArguments().getString("share_uid"));
        }
        // Restores the texts shown before the last view was destroyed. onCreateView uses them as
        // placeholders until the service reports.
        savedPosition = mPreferences.getString(positionKey);
        savedDuration = mPreferences.getString(durationKey);
        savedTitle = mPreferences.getString(titleKey);
        savedArtist = mPreferences.getString(artistKey);
        savedAlbum = mPreferences.getString(albumKey);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Binds only when no service is held yet, so a fragment that is attached again while still
        // connected does not open a second connection.
        if (musicService == null) {
            // The application context is used here and in onDestroy, so the bind and the unbind go
            // through the same context and the connection does not depend on the activity.
            Context appContext = activity.getApplicationContext();
            // Starting the service before binding keeps it running after this fragment unbinds.
            appContext.startService(new Intent(appContext, MusicService.class));
            appContext.bindService(new Intent(appContext, MusicService.class),
                    serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View ret = null;
        // With no container no view is inflated and null is returned, so every view field keeps
        // its previous value.
        if (container != null)
        {
            pendingItem = null;
            // Inflated without a parent; the fragment framework attaches the returned view.
            ret = inflater.inflate(getLayoutId(), null);
            artView = (ImageView) ret.findViewById(R.id.K);
            clearArtImage();
            currentPositionView = (TextView) ret.findViewById(R.id.dx);
            durationView = (TextView) ret.findViewById(R.id.dU);
            titleView = (TextView) ret.findViewById(R.id.lO);
            titleView.setText(savedTitle);
            artistView = (TextView) ret.findViewById(R.id.R);
            artistView.setText(savedArtist);
            albumView = (TextView) ret.findViewById(R.id.M);
            if (albumView != null) {
                albumView.setText(savedAlbum);
            }
            seekBar = (SeekBar) ret.findViewById(R.id.jK);
            if (seekBar != null) {
                seekBar.setOnSeekBarChangeListener(this);
            }
            controlsView = (MusicControlsView) ret.findViewById(R.id.hK);
            // Controls get the subclass hook's answer: always true here, possibly different in a
            // subclass.
            controlsView.setFromUser(shouldShowControls());
            controlsView.setControlsEnabled(!isShared, !isShared, !isShared, !isShared, true);
            // shareView stays null when the boolean resource is false, and refreshPlayerView then
            // skips the share permission check.
            boolean allowSharedOption = getResources().getBoolean(R.bool.au);
            if (allowSharedOption) {
                shareView = ret.findViewById(R.id.hh);
            }
            View v = ret.findViewById(R.id.nQ);
            if (v != null) {
                v.setOnClickListener(this);
            }
            v = ret.findViewById(R.id.lN);
            if (v != null) {
                v.setOnClickListener(this);
            }

        }
        return ret;
    }

    /**
     * Subclass hook, also passed to skipToNext when skipping from the menu.
     */
    protected boolean shouldShowControls() {
        return true;
    }

    /**
     * Subclass hook for a different layout. Any layout returned must contain the controls view and
     * the title and artist texts, because onCreateView uses them without null checks.
     */
    protected int getLayoutId()
    {
        return R.layout.bL;
    }

    /**
     * Twice the dimension resource, used as both width and height. For example, a 120 px dimension
     * gives a 240 by 240 request.
     */
    protected int getArtSize() {
        int artSize = getResources().getDimensionPixelSize(R.dimen.a);
        return artSize << 1;
    }

    /**
     * Same call as resetPlayer; it does nothing until the service is connected.
     */
    protected void pausePlayer() {
        if (musicService != null) {
            musicService.scheduleDelayedRunnable(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Captures what is on screen before the views go away. The values are persisted before
        // super.onDestroyView runs.
        if (currentPositionView != null) {
            savedPosition = currentPositionView.getText().toString();
        }
        if (durationView != null) {
            savedDuration = durationView.getText().toString();
        }
        if (titleView != null) {
            savedTitle = titleView.getText().toString();
        }
        if (artistView != null) {
            savedArtist = artistView.getText().toString();
        }
        if (albumView != null) {
            savedAlbum = albumView.getText().toString();
        }
        mPreferences.putString(positionKey, savedPosition);
        mPreferences.putString(durationKey, savedDuration);
        mPreferences.putString(titleKey, savedTitle);
        mPreferences.putString(artistKey, savedArtist);
        mPreferences.putString(albumKey, savedAlbum);
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Listener registration matches onResume, so player callbacks reach the fragment only
        // while it is resumed.
        if (musicService != null) {
            musicService.removeListener(this);
            if (controlsView != null) {
                controlsView.setMusicService(null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resetPlayer();
        // Reconnects the fragment and controls that onPause detached. When the service arrives
        // later, the service connection does the same registration.
        if (musicService != null) {
            musicService.addListener(this);
            if (controlsView != null) {
                controlsView.setMusicService(musicService);
            }
        }
    }

    public void resetPlayer() {
        if (musicService != null) {
            musicService.scheduleDelayedRunnable(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for permitted handled actions and also when the permission check blocks the
        // action, so a blocked item still counts as handled.
        boolean result = true;
        int id = item.getItemId();

        PlayNowDescriptionItem playingItem = musicService.getCurrentItem();

        // With nothing playing, every menu item, including ids this fragment does not know,
        // returns false without reaching super.
        if (playingItem != null) {
            currentSong = playingItem.getSongDescriptionItem();
            if (currentSong != null) {
                DescriptionItem currentItem = currentSong;
                boolean clickAllowed = true;

                if (permissionController ==null) {
                    permissionController = new PermissionController(getActivity(), mLog, mErrorListener);
                }

                // The permission action is derived from the menu id and checked for a count of 1
                // on the current song.
                PermissionController.PermissionType permission = permissionController.checkPermission(
                        PermissionHelper.toPermissionAction(id), currentItem, 1);
                if (permission == PermissionController.PermissionType.NOT_PERMITTED) {
                    clickAllowed = false;
                } else if (permission == PermissionController.PermissionType.NOT_TRANSCODED) {
                    clickAllowed = false;
                    UpdateItemInfoAction action = mUpdateItemInfoActionFactory.create(getActivity(), currentItem, id);
                    mBundleHelperProvider.get();
                    Bundle bundle = BundleHelper.createDetailsBundle(
                            currentItem, 1, currentItem instanceof FolderDescriptionItem, currentItem.getFileType());
                    action.execute(bundle, this);
                }

                if (clickAllowed) {
                    boolean isCopyRighted = currentSong.getCopyrighted();
                    mBundleHelperProvider.get();
                    // Each branch acts on currentSong. Only the skip and playlist branches return
                    // early; the others fall through to return true.
                    if (id == R.id.dh) {
                        if (isCopyRighted) {
                            mBaseActivityUtils.showCopyRightMessage(getActivity(), Constants.CopyRightActionType.SEND);
                        } else {
                            mShareOptionsHelper.shareItem(getActivity(), currentSong);
                        }

                    } else if (id == R.id.df) {
                        if (playingItem != null) {
                            // The skip is requested first, and then a play-now task with code 5
                            // runs on the item that was playing before the skip.
                            musicService.skipToNext(null, shouldShowControls());
                            MusicPlayerFragment$2 callback = new MusicPlayerFragment$2(this);
                            if (getActivity() != null) {
                                mPlayNowTaskFactory.create(callback, 5)
                                        .execute(playingItem);
                            }
                            return true;

                        }
                    } else if (id == R.id.cU) {
                        mDownloadHelper.downloadItem(currentSong, false, false);
                    } else if (id == R.id.cW) {
                        Bundle args = BundleHelper.createDetailsBundle(
                                currentSong, 1, false, currentSong.getFileType());
                        currentAction = mRetrieveDetailsActionFactory.create(getActivity());
                        currentAction.execute(args, this);

                    } else if (id == R.id.cS) {
                        // Returns at once because the result arrives later through the picker
                        // listener.
                        showPlaylistPicker(item.getTitle().toString());
                        return true;
                    } else if (id == R.id.cV || id == R.id.dk) {
                        List<DescriptionItem> list = new ArrayList<DescriptionItem>();
                        list.add(currentSong);
                        currentAction = mFavoriteFileActionFactory.create(
                                getActivity(), list, (id == R.id.cV));
                        mBundleHelperProvider.get();
                        currentAction.execute(BundleHelper.createBundle(false), this);

                    } else {
                        // Unknown ids reach super only for a playing, permitted song.
                        result = super.onOptionsItemSelected(item);
                    }
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    private void showPlaylistPicker(String title) {
        MusicPlayerFragment$3 itemSelectionListener = new MusicPlayerFragment$3(this);
        // The adapter is built once and refreshed on later opens, so the picker always lists
        // current playlists.
        if (playlistsAdapter == null) {
            playlistsAdapter = mAlbumsListAdapterFactory.create((PagingActivity)getActivity(), "PLAYLISTS");
        } else {
            playlistsAdapter.refresh();
        }
        mNewAlbumHelperFactory.create(getActivity()).showSelectionDialog(itemSelectionListener, playlistsAdapter, title);
        // Recorded after the dialog is shown, so a recreation while the picker is open can restore
        // it.
        dialogTitle = title;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty or null title is not saved, so a closed picker stays closed after recreation.
        if (!TextUtils.isEmpty(dialogTitle)) {
            outState.putString("dialog_title", dialogTitle);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("dialog_title")) {
                // Restored here because this runs before onStart, which reopens the picker. The
                // key is removed so the same bundle does not restore it twice.
                dialogTitle = (String) savedInstanceState.get("dialog_title");
                savedInstanceState.remove("dialog_title");
            }
        }
    }

    protected final void addToPlaylist(GroupDescriptionItem playlist) {
        // Does nothing without both a playlist and a current song. The album action reports its
        // result to this fragment.
        if (playlist != null && currentSong != null) {
            boolean delayedAnalytics = mApiConfigManager.isDelayedAnalyticsEnabled();
            mNewAlbumHelperFactory.create(getActivity())
                    .runAlbumActionForItem(currentSong, playlist, 1, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Builds a playlist group named from the result's "playlist_name" extra and adds the
        // current song to it, but only for request code 4 with RESULT_OK.
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                GroupDescriptionItem group = new SongGroupsDescriptionItem("PLAYLISTS");
                group.setCollectionName(data.getStringExtra("playlist_name"));
                if (currentSong != null) {
                    addToPlaylist(group);
                }
            }
        }
    }

    private void clearArtImage() {
        if (artView != null) {
            // An OutOfMemoryError while decoding the placeholder is swallowed, and the view keeps
            // whatever image it had.
            try {
                artView.setImageResource(R.drawable.a);
            } catch (OutOfMemoryError oome) {
                // don't care
            }
        }
    }

    @Override
    public void onDestroy() {
        if (displayedItem != null) {
            SongDescriptionItem song = displayedItem.getSongDescriptionItem();
            if (song != null) {
                startDownload(BundleHelper.createPathBundle(
                        song, song.getAlbumArtPath()));
            }
        }
        // Released before the service listener and view references are dropped.
        if(permissionController != null){
            permissionController.release();
            permissionController = null;
        }
        mDialogFactory.dismissDialog(false);
        if (musicService != null) {
            musicService.removeListener(this);
        }
        if (artView != null) {
            artView.setImageBitmap(null);
        }
        artBitmap = null;
        // Must run before the unbind below, because it reads state from musicService.
        savePlaybackState();
        Activity hostingActivity = getActivity();
        if (hostingActivity != null) {
            // Exceptions from unbinding are ignored, for example when the service was never bound.
            // Without an activity the unbind is skipped entirely.
            try {
                Context appContext = hostingActivity.getApplicationContext();
                appContext.unbindService(serviceConnection);
            }
            catch (Exception e)
            {
                // don't care here
            }
        }
        super.onDestroy();
    }

    protected void savePlaybackState() {
        if (musicService != null) {
            MusicPlayerListener.State playerState = musicService.state;
            // Stores 2 under "MiniMusicPlayerFragment" while playing or preparing. Any other state
            // stores 0 and calls scheduleDelayedRunnable(false).
            if ((playerState == MusicPlayerListener.State.Playing) || (playerState == MusicPlayerListener.State.Preparing)) {
                mPreferences.putInt("MiniMusicPlayerFragment", 2);
            } else {
                mPreferences.putInt("MiniMusicPlayerFragment", 0);
                musicService.scheduleDelayedRunnable(false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws first, then reopens a picker whose title was restored in onActivityCreated or
        // set before the fragment stopped.
        refreshPlayerView();
        if (!TextUtils.isEmpty(dialogTitle)) {
            showPlaylistPicker(dialogTitle);
        }
    }

    protected final void refreshPlayerView() {

        // Does nothing until the service is connected; onServiceConnected calls this again
        // afterwards.
        if (musicService != null) {
            PlayNowDescriptionItem item = musicService.getCurrentItem();
            // With no current item, the saved texts are shown, the art is cleared and the seek bar
            // is zeroed.
            if (item == null) {
                if (titleView != null) {
                    titleView.setText(savedTitle);
                }
                if (artistView != null) {
                    artistView.setText(savedArtist);
                }
                if (albumView != null) {
                    albumView.setText(savedAlbum);
                }
                clearArtImage();
                if (seekBar != null) {
                    seekBar.setProgress(0);
                    seekBar.setMax(0);
                }
                if (currentPositionView != null) {
                    currentPositionView.setText(savedPosition);
                }
                if (durationView != null) {
                    durationView.setText(savedDuration);
                }
            } else if (item != displayedItem) {
                clearArtImage();
                displayedItem = item;
                SongDescriptionItem song = item.getSongDescriptionItem();
                if (song != null) {
                    // When the author is null only the title changes, and the artist view keeps
                    // its previous text.
                    if (song.getAuthor() != null) {
                        if (titleView != null) {
                            savedTitle = song.getDisplayedTitle();
                            titleView.setText(savedTitle);
                        }
                        if (artistView != null) {
                            savedArtist = song.getAuthor();
                            artistView.setText(savedArtist);
                        }
                    } else {
                        if (titleView != null) {
                            savedTitle = song.getDisplayedTitle();
                            titleView.setText(savedTitle);
                        }
                    }
                    if (albumView != null) {
                        savedAlbum = song.getCollectionName();
                        albumView.setText(savedAlbum);
                    }

                    if (shareView != null) {
                        // A separate controller with no activity is used just for this check,
                        // independent of the menu's controller.
                        PermissionController controller = new PermissionController(
                                null, mLog, mErrorListener);

                        PermissionController.PermissionType permission = controller
                                .checkPermission(PermissionHelper.toPermissionAction(R.id.dh), song, 1);
                        // The share view is hidden when the share check returns
                        // NOT_PERMITTED.
                        shareView.setVisibility(permission == PermissionController.PermissionType.NOT_PERMITTED
                                ? View.GONE : View.VISIBLE);
                    }

                    // Stub item keyed by the art path: a path whose hashCode is -1234 gets the
                    // file name "-1234", and the content token copies that name. A null path
                    // leaves the name and token unset.
                    SongDescriptionItem song1 = new SongDescriptionItem();
                    String raPath = song.getAlbumArtPath();
                    if (raPath != null) {
                        song1.setFileName(String.valueOf(raPath.hashCode()));
                    }
                    song1.setContentToken(song1.getFileName());
                    song1.setAlbumArtPath(raPath);

                    startDownload(BundleHelper.createPathBundle(
                            song, raPath));
                    // The validator reports back through onLocalCacheError or onLocalCacheReady. Both
                    // of those clear this field.
                    cacheValidator = mLocalCacheValidatorFactory.create(this, -1);
                    cacheValidator.setData(raPath);
                    // The result arrives through onLocalCacheError or onLocalCacheReady.
                    cacheValidator.validateItem(song1, ValueType.IMAGE);
                }
            }
        }

    }

    private void startDownload(Bundle bundle) {
        if (mAdHocDownloader != null)
            mAdHocDownloader.cancelDownload(bundle, downloadCallback);
    }

    protected final void loadArtInto(ImageView view, String path) {
        try {
            // A null view or an empty path loads nothing, and the art view keeps its placeholder.
            if (view != null && !TextUtils.isEmpty(path)) {
                int size = getArtSize();
                artBitmap = mPictureHelper.loadBitmap(path, size, size,
                        true);
                if (artBitmap != null) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        // The bitmap is applied through runOnUiThread so the view is touched only
                        // on the UI thread. A detached fragment loads the bitmap but never shows
                        // it.
                        activity.runOnUiThread(new MusicPlayerFragment$4(this, view));
                    }
                }
            }
        } catch (Exception e) {
            // don't care
        }
    }

    @Override
    public final void onStateChanged(MusicPlayerListener.State newState) {
        // Every state other than Playing is ignored.
        if (newState == MusicPlayerListener.State.Playing) {
            handler.post(new MusicPlayerFragment$6(this));
        }
    }

    @Override
    public final void onProgressUpdate(PlayNowDescriptionItem song, int duration, int position) {
        // Reports that arrive before the service connection built the runnable are dropped.
        if (progressRunnable != null) {
            if (pendingItem != song) {
                pendingItem = song;
            }
            // The one runnable object is updated and then queued on the UI thread; with no
            // activity the values are stored but not shown.
            progressRunnable.setProgress(position, duration);
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(progressRunnable);
            }
        }
    }

    @Override
    public final void onItemChanged(PlayNowDescriptionItem song) {
    }

    @Override
    public final boolean onFileAction(FileAction action) {
        return false;
    }

    @Override
    public final boolean onFileActionWithData(FileAction action, Object attachment) {
        boolean result = true;
        if (action.getArguments() != null) {
            // Changed only when the action has arguments; otherwise the flag from an earlier
            // action stays.
            delayDismiss = action.getArguments().getBoolean("delayed_dismiss_dialog");
        }
        // Playlist and album updates only record a change timestamp and return true.
        if (action instanceof UpdatePlaylistsAlbumsAction) {
            mPreferencesEndPoint.putLong("data_change_type_album_timestamp",
                    System.currentTimeMillis());
        } else if (action instanceof FavoriteFileAction) {
            FavoriteFileAction ffa = (FavoriteFileAction) action;
            // The favorite flag is written to the item the service is playing now.
            final PlayNowDescriptionItem item = getCurrentItem();
            if (item != null) {
                item.getSongDescriptionItem().setFavorite(ffa.isFavorite());
                if (getActivity() != null) {
                    getActivity().supportInvalidateOptionsMenu();
                }
                if (delayDismiss) {
                    mDialogFactory.dismissDialog(true);
                }
                // requestSync depends on the API config check, but scheduleSync(-1) runs for every
                // favorite result.
                if (mApiConfigManager.isVaultSyncEnabled()) {
                    mVaultSyncManager.requestSync(VaultSyncManager.RequestSyncType.DATA_CHANGED);
                }
                mPreferencesEndPoint.putLong("data_change_type_favorite_timestamp",
                        System.currentTimeMillis());
                mVaultSyncManager.scheduleSync(-1);

                MusicPlayerFragment$7 cb = new MusicPlayerFragment$7(this);
                if (getActivity() != null) {
                    // A play-now task with code 6 runs on both the item and its song, and only
                    // when an activity is attached.
                    mPlayNowTaskFactory.create(cb, 6).execute(item,
                            item.getSongDescriptionItem());
                }
            } else {
                // Returns false when nothing is playing or when the action is of another type.
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean onFileActionWithText(FileAction fileAction, String password) {
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for programmatic progress alike, so the label follows the thumb
        // while the player position is still unchanged.
        if (currentPositionView != null) {
            currentPositionView.setText(String.format("%s",
                    Converter.formatDuration(progress)));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeeking = false;
        // The seek is sent only when the touch ends, so dragging updates the label without moving
        // playback.
        if (musicService != null) {
            musicService.seekTo(seekBar.getProgress());
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public final void onLocalCacheError(int loadType, DescriptionItem song, Object processResult) {
        // Falls back to the item's local file path, then marks the validation as finished.
        loadArtInto(artView, song.getLocalFilePath());
        cacheValidator = null;
    }

    @Override
    public final void onLocalCacheReady(DescriptionItem song, Object processResult) {
        // processResult is used as a String: the retry hash is consulted for it with 400, and the
        // art download is queued only when that reports no failure.
        if (!mThumbnailRetryHash.hasRetryFailure((String) processResult, 400)) {
            Bundle bundle = BundleHelper.buildDownloadBundle(
                    song, (String) processResult);
            mAdHocDownloader.enqueueDownload(bundle, downloadCallback);
        }
        cacheValidator = null;
    }

    public final PlayNowDescriptionItem getCurrentItem() {
        // Null both when nothing is playing and when no service is connected.
        return (musicService != null) ? musicService.getCurrentItem() : null;
    }

}
