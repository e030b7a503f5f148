/*
 * Shows the songs held by a PlayNowAdapter, drives playback through a bound MusicService, and
 * offers per-item actions through a contextual action mode. onStart starts and binds the service,
 * and onResume and onPause attach and detach the fragment as its listener. onPause also stores the
 * scroll position in preferences so restoreScrollPosition can reapply it once the adapter reports
 * data. A plain click plays or pauses an item, while a long click selects it and starts the action
 * mode, whose callback sends menu clicks to handleContextAction. Actions first pass
 * checkItemPermission, and file actions report back through the FileActionListener methods, which
 * refresh the list.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTask;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskListener;
import com.bridato.syncdrive.android.model.gui.description.dto.PermissionController;
import com.bridato.syncdrive.android.model.gui.description.dto.PlayNowDescriptionItem;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.musicplayer.MusicPlayerListener;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.PlayNowAdapter;
import com.bridato.syncdrive.android.ui.adapters.PlayNowAdapterFactory;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.activities.ProgressNotification;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentStatusListener;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.bridato.syncdrive.android.ui.util.FragmentMenuHelper;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.FolderDescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.storage.preferences.PreferencesEndPoint;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class RecentlyPlayedSongsFragment extends AbstractBaseFragment
        implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, Constants, FileActionListener,
        MusicPlayerListener, PlayNowAdapter.PlayNowApdaterListener, ProgressNotification, com.minonia.android.vault.sync.dv.Constants {

    /**
     * Injected fields are set by the inject adapter after the fragment is constructed, so none of
     * them can be used in the constructor or in field initialisers.
     */
    @Inject
    protected
    OfflineModeManager mOfflineModeManager;

    @Inject
    Provider<BundleHelper> mBundleHelperProvider;
    @Inject
    PlayNowAdapterFactory mPlayNowAdapterFactory;
    @Inject
    DialogFactory mDialogFactory;
    @Inject
    DownloadHelper mDownloadHelper;
    @Inject
    RetrieveDetailsActionFactory mRetrieveDetailsActionFactory;
    @Inject
    UpdateItemInfoActionFactory mUpdateItemInfoActionFactory;
    @Inject
    FragmentMenuHelper mFragmentMenuHelper;
    @Inject
    ShareOptionsHelper mShareOptionsHelper;
    @Inject
    FavoriteFileActionFactory mFavoriteFileActionFactory;
    @Inject
    PlayNowTaskFactory mPlayNowTaskFactory;
    /**
     * This holds the saved scroll position, while the separately injected mPep below stores the
     * favourite-change timestamp.
     */
    @Inject
    PreferencesEndPoint mPreferencesEndPoint;
    @Inject
    VaultSyncManager mVaultSyncManager;
    @Inject
    PreferencesEndPoint mPep;
    @Inject
    ErrorListener mErrorListener;
    @Inject
    OfflineAccessManager mOfflineAccessManager;

    /**
     * Set when the service connects and cleared when it disconnects; every use checks it for null
     * first.
     */
    protected MusicService musicService;

    protected ListView listView;

    /**
     * The adapter is created once in onCreateView and kept across view recreation; it is released
     * only in onDestroy.
     */
    protected PlayNowAdapter adapter;

    protected PermissionController permissionController;

    protected MusicControlsView musicControls;

    protected Dialog dialog;

    protected ProgressDialog progressDialog;

    protected ActionMode actionMode;

    /**
     * Adapter position of the item that context actions apply to; -1 means none.
     */
    protected int selectedPosition;

    protected FragmentStatusListener statusListener;

    private TextView emptyView;

    protected FileAction fileAction = null;

    /**
     * Both values are read from preferences in onCreateView and used once by
     * restoreScrollPosition, which then sets both to -1.
     */
    protected int savedSelectedPosition;
    protected int savedTopPosition;

    private final Handler handler = new Handler();

    /**
     * Milliseconds that restoreScrollPosition waits before scrolling.
     */
    private static final int DELAY_RESTORE_SCROLL_POSITION = 250;

    protected boolean showMusicControls = true;

    protected ActionMode.Callback actionModeCallback = new RecentlyPlayedSongsFragment$ModeCallback(this);
    /**
     * Holds the PlayNow items remembered by a favourite action; onFileActionWithData starts a
     * PlayNowTask for each of them when that action reports back.
     */
    protected List<PlayNowDescriptionItem> selectedItems = new ArrayList<PlayNowDescriptionItem>();

    protected PlayNowTask playNowTask = null;
    /**
     * True from a long click until the action mode is destroyed; while it is set, further long
     * clicks are swallowed.
     */
    boolean inActionMode = false;

    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only for an in-process binding that returns MusicService.LocalBinder.
            musicService = ((MusicService.LocalBinder) service).getService();
            // The runnable is created before the fragment registers as a listener, and onResume
            // registers only once the service is set, so progress callbacks always find it.
            progressRunnable = new PlayerProgressRunnable();
            musicService.addListener(RecentlyPlayedSongsFragment.this);
            if (musicControls != null) {
                musicControls.setMusicService(musicService);
            }
            Activity currentActivity = getActivity();
            if (currentActivity != null) {
                Intent intent = currentActivity.getIntent();
                if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
                    musicService.playFiles(currentActivity.getContentResolver(), intent.getData());
                    // Clearing the intent stops the same data from being played again on a later
                    // reconnect or by the runnable in onCreate.
                    currentActivity.setIntent(null);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            // The argument overrides the default of true only when it is present.
            showMusicControls = getArguments().getBoolean("show_music_controls", showMusicControls);
        }

        /*
           Start playing if there is a Play action
        */
        final Activity currentActivity = getActivity();
        // Plays an ACTION_VIEW intent's data only if the service is bound when the runnable runs;
        // otherwise onServiceConnected plays it.
        if (currentActivity != null){
            currentActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Intent intent = currentActivity.getIntent();
                    if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && musicService != null) {
                        musicService.playFiles(currentActivity.getContentResolver(), intent.getData());
                        currentActivity.setIntent(null);
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = null;
        // With no container nothing is inflated and the method returns null, leaving listView,
        // musicControls and the saved positions unset.
        if (container != null) {
            view = inflater.inflate(R.layout.recently_played_songs_fragment, null);

            listView = (ListView) view.findViewById(R.id.songs_list);
            listView.setSelector(R.drawable.list_selector);
            listView.setOnItemLongClickListener(this);
            registerForContextMenu(listView);

            musicControls = (MusicControlsView) view.findViewById(R.id.music_controls);
            if (!showMusicControls) {
                musicControls.setVisibility(View.GONE);
            }

            Activity activity = getActivity();
            if (activity != null) {
                // The empty-message view is inflated once per view and added to the layout only by
                // showEmptyMessage.
                emptyView = (TextView) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.empty_list_text, null);

            }

            FragmentActivity currentActivity = getActivity();
            // The cast requires the hosting activity to be a PagingActivity.
            if (adapter == null && currentActivity != null) {
                adapter = mPlayNowAdapterFactory.createAdapter(
                        (PagingActivity) getActivity(), this);
            }
            // A new observer is created for each view, and onDestroyView unregisters it, because
            // the adapter outlives the view.
            dataSetObserver = new RecentlyPlayedSongsFragment$PlayNowAdapterDataSetObserver(this);
            adapter.registerDataSetObserver(dataSetObserver);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            registerForContextMenu(listView);

            refreshAdapter();
            // A saved position of -1 means nothing to restore, so restoreScrollPosition does
            // nothing; the top offset defaults to 0.
            savedSelectedPosition = mPreferencesEndPoint.getInt("recently_played_selected_position", -1);
            savedTopPosition = mPreferencesEndPoint.getInt("recently_played_top_position", 0);
            // This is paired with the removeListener call in onDestroyView.
            mOfflineAccessManager.addListener(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        mOfflineAccessManager.removeListener(this);
        if (adapter != null && dataSetObserver != null) {
            // The observer is detached before the list drops its adapter, because the adapter is
            // kept for the next view.
            adapter.unregisterDataSetObserver(dataSetObserver);
            dataSetObserver = null;
        }
        if (listView != null) {
            unregisterForContextMenu(listView);
            listView.setAdapter(null);
            listView = null;
        }
        emptyView = null;

        super.onDestroyView();
    }

    /**
     * Loads the queue again; a no-op until the adapter has been created in onCreateView.
     */
    public final void refreshAdapter() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (musicService != null) {
            musicService.removeListener(this);
            musicControls.setMusicService(null);
        }
        if (adapter != null && listView != null) {

            // Stores the first visible row and the pixel offset of its top edge. For example, row
            // 12 scrolled 40 px up stores 12 and -40, which restoreScrollPosition later passes to
            // setSelectionFromTop.
            int position = listView.getFirstVisiblePosition();
            View child = listView.getChildAt(0);
            int top = (child == null ? 0 : child.getTop());

            mPreferencesEndPoint.put("recently_played_selected_position", position);
            mPreferencesEndPoint.put("recently_played_top_position", top);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers what onPause removed; if the service is not yet bound, onServiceConnected
        // does it instead.
        if (musicService != null) {
            musicService.addListener(this);
            musicControls.setMusicService(musicService);
        }
    }

    @Override
    public void onDestroy() {
        // The permission controller is created lazily by checkItemPermission and released here.
        if(permissionController != null){
            permissionController.release();
            permissionController = null;
        }
        if (musicService != null) {
            musicService.removeListener(this);
        }
        if (adapter != null) {
            adapter.release();
        }
        statusListener = null;
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();

        /*
         * Bind music service
         */
        Activity activity = getActivity();
        if (activity != null) {
            // Starting the service as well as binding it keeps the service alive after onStop
            // unbinds.
            activity.startService(new Intent(activity.getApplicationContext(), MusicService.class));
            activity.bindService(new Intent(activity.getApplicationContext(), MusicService.class), serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }

        // Reloads the list each time the fragment starts; before onCreateView has created the
        // adapter, this does nothing.
        refreshAdapter();
    }

    @Override
    public void onStop() {
        super.onStop();

        /*
         * Unbind music service
         */
        Activity activity = getActivity();
        // Unbinds the binding made in onStart; any exception from unbinding is ignored.
        if (activity != null) {
            try {
                activity.unbindService(serviceConnection);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns null for negative positions; otherwise it returns the adapter's item, which must be
     * a PlayNowDescriptionItem.
     */
    private DescriptionItem getItemAt(int position) {
        DescriptionItem item = null;
        if (position >= 0) {
            item = (PlayNowDescriptionItem) adapter.getItem(position);
            if (item == null) {
                item = null;
            }
        }
        return item;
    }

    @Override
    public void onStateChanged(MusicPlayerListener.State state) {
    }

    /**
     * Last item reported by the service, compared by reference to detect a change of song.
     */
    private PlayNowDescriptionItem currentItem;

    @Override
    public final void onProgressUpdate(PlayNowDescriptionItem item, int duration, int progress) {
        // For example, the first progress report for a song passes true, so its row also takes the
        // new duration; later reports for the same song pass false.
        boolean newItem = currentItem != item;
        if (newItem) {
            currentItem = item;
        }
        progressRunnable.update(item, progress, duration, newItem);
        Activity activity = getActivity();
        if (activity != null) {
            // A single runnable is reused, so if several updates are posted before it runs, each
            // run shows the latest values.
            activity.runOnUiThread(progressRunnable);
        }
    }

    @Override
    public final void onItemChanged(PlayNowDescriptionItem item) {
        if (item != null && (adapter != null)) {
            // The list scrolls to the item only when the adapter holds it; currentItem is updated
            // either way.
            int position = adapter.indexOf(item);
            currentItem = item;

            if (listView != null) {
                if (position != -1) {
                    listView.setSelection(position);
                }
            }

        }
    }

    public final void showEmptyMessage(String message) {
        if (emptyView != null) {
            // The message is placed in the nearest ancestor with id list_container; without one,
            // nothing is shown.
            ViewParent parent = BaseActivityUtils.findParentById(listView, R.id.list_container);
            if (parent != null) {
                ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ViewGroup.LayoutParams layoutParams = BaseActivityUtils.createLayoutParams(
                        ((ViewGroup) parent).getLayoutParams(), 17, marginParams);
                // Replace any previous empty message before adding the new one
                View previous = ((ViewGroup) parent).findViewById(R.id.empty_view);
                if (previous != null) {
                    ((ViewGroup) parent).removeView(previous);
                }
                emptyView.setText(message);
                ((ViewGroup) parent).addView(emptyView, layoutParams);
                // Registering the view as the list's empty view lets the list hide itself while it
                // has no items.
                listView.setEmptyView(emptyView);
            }
        }
    }

    public final void hideEmptyMessage() {
        if (emptyView != null) {
            // This only removes the view from the layout; emptyView is kept so showEmptyMessage
            // can add it again.
            ViewParent parent = BaseActivityUtils.findParentById(listView, R.id.list_container);
            if (parent != null) {
                View previous = ((ViewGroup) parent).findViewById(R.id.empty_view);
                if (previous != null) {
                    ((ViewGroup) parent).removeView(previous);
                }
            }
        }
    }

    public final boolean isActionModeActive() {
        return actionMode != null;
    }

    protected final void showProgressDialog(String title) {
        // Each call replaces progressDialog, which OfflineItemsTask dismisses when it finishes;
        // the user cannot cancel this dialog.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setOwnerActivity(getActivity());

        if (title != null) {
            progressDialog.setMessage(title);
        }
        progressDialog.show();
    }

    // ////////////////////////////////////////////////////
    //
    // Player progress runnable
    //
    // ////////////////////////////////////////////////////
    RecentlyPlayedSongsFragment.PlayerProgressRunnable progressRunnable;

    /**
     * Holds the latest progress values and, when run on the UI thread, pushes them into the
     * visible row whose adapter item is the same object.
     */
    class PlayerProgressRunnable implements Runnable {
        private PlayNowDescriptionItem item;
        private int max;
        private int progress;
        private boolean updateDuration;

        public void update(PlayNowDescriptionItem item, int progress, int max, boolean updateDuration) {
            this.item = item;
            this.progress = progress;
            this.max = max;
            this.updateDuration = updateDuration;
        }

        @Override
        public void run() {
            if (listView != null && adapter != null) {
                ListAdapter listAdapter = adapter;
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                int lastVisiblePosition = listView.getLastVisiblePosition();
                // Only visible rows are searched. The child index is the position minus the first
                // visible position, e.g. first visible 10 and item at 12 gives child 2.
                for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                    // Every row view of this list must be a VideoAudioElement.
                    VideoAudioElement view = (VideoAudioElement)listView.getChildAt(i - listView.getFirstVisiblePosition());
                    DescriptionItem listItem = (DescriptionItem) listAdapter.getItem(i);
                    if (view != null && listItem == item) {
                        view.setMax(max);
                        view.setProgress(progress, true, updateDuration);
                        break;
                    }
                }
                // The duration flag is cleared after every run, whether or not a matching row was
                // found.
                updateDuration = false;
            }
        }
    }

    // ////////////////////////////////////////////////////
    //
    // AdapterView.OnItemClickListener
    //
    // ////////////////////////////////////////////////////

    public final void setStatusListener(FragmentStatusListener listener) {
        // The listener's paging is disabled while an action mode is open and enabled again when
        // the mode ends.
        this.statusListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        // While an action mode is open but the adapter is not in the state set by
        // setSelectionMode(true), a click is handled like a long click.
        if (actionMode != null && !adapter.isPlaying()) {
            // Don't allow the user to change Status on click, but show context menu
            onItemLongClick(listView, view, position, id);
            return;
        }

        if(adapter == null)
            return;

        PlayNowDescriptionItem pnItem = (PlayNowDescriptionItem) adapter.getItem(position);

        if (pnItem == null) {
            return;
        }

        SongDescriptionItem item = pnItem.getSongDescriptionItem();
        if (item == null) {
            return;
        }

        // A true result means the item is blocked or is being updated first, so nothing is played.
        if (checkItemPermission(item, R.id.context_play_now)) {
            return;
        }

        /* If clicked button is ADD/REMOVE (Check button), update selection */
        boolean update = false;

        View addremoveView = null;

        if(view != null) {
            addremoveView = view.findViewById(R.id.add_remove_button);
        }

        // adapter.isPlaying is the flag set by setSelectionMode; in that state a click toggles the
        // item's selection instead of playing it.
        if (addremoveView != null && (adapter != null && adapter.isPlaying()) ) {
            if (!adapter.containsItem(pnItem)) {
                addremoveView.setVisibility(View.VISIBLE);
                adapter.setItemSelected(pnItem, true);
            } else {
                addremoveView.setVisibility(View.GONE);
                adapter.setItemSelected(pnItem, false);
            }
            update = true;
        }
        if (update) {
            if (adapter != null) {
                // When the adapter now contains the clicked item, its position becomes
                // selectedPosition. Otherwise, if exactly one selected item remains, for example
                // at position 2, selectedPosition becomes 2; with none or several left, it becomes
                // -1.
                if(pnItem != null && adapter.containsItem(pnItem)) {
                    selectedPosition = position;
                } else {
                    List<DescriptionItem> selectedItems = adapter.getSelectedItems();
                    if (selectedItems != null && selectedItems.size() == 1) {
                        if(adapter != null) {
                            selectedPosition = adapter.indexOf((PlayNowDescriptionItem) selectedItems.get(0));
                        }
                    } else {
                        selectedPosition = -1;
                    }
                }
            }
            listView.invalidate();
            if (actionMode != null) {
                actionMode.invalidate();
            }

            showSelectionTitle(actionMode);

        } else {
            if (musicService != null) {
                // Clicking the paused current song again resumes it; any other click, or any click
                // while not paused, starts the clicked item.
                if (musicService.state == MusicPlayerListener.State.Paused) {
                    if (pnItem == musicService.getCurrentItem()) {
                        musicService.playPauseToggle();
                    } else {
                        musicService.playNowItem(pnItem);
                    }
                } else {
                    musicService.playNowItem(pnItem);
                }
            }
        }
    }

    /**
     * The count is also stored as the mode's tag, and a null selection list counts as 0.
     */
    private void showSelectionTitle(ActionMode mode) {
        if (mode != null && adapter != null) {
            List<DescriptionItem> list = adapter.getSelectedItems();
            int size = list == null ? 0 : list.size();
            mode.setTitle(getString(R.string.selected_items_count, size));
            mode.setTag(size);
        }
    }

    /**
     * AdapterView.OnItemLongClickListener.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> listView, View view, int position, long id) {
        if (inActionMode) {
            return true;
        }

        DescriptionItem item = getItemAt(position);

        if (item == null) {
            return false;
        }

        // The flag is set before the mode starts so that prepareActionMenu turns on selection mode
        // and shows the count.
        inActionMode = true;
        clearSelection();
        finishActionMode();

        if(item != null) {
            adapter.setItemSelected(item, true);
            selectedPosition = position;

            adapter.notifyDataSetChanged();

            finishActionMode();

            // The position is assigned again after finishActionMode, because
            // ModeCallback.onDestroyActionMode sets it to -1 whenever a mode ends.
            selectedPosition = position;
            
            if (actionMode == null) {
            	// This requires an AppCompatActivity host; the callback's onCreateActionMode then
            	// calls prepareActionMenu.
            	actionMode = ((AppCompatActivity)getActivity()).startSupportActionMode(actionModeCallback);
            }
            
            if (statusListener != null) {
                statusListener.setPagingEnabled(false);
            }

        }

        return true;
    }

    /**
     * Paging is re-enabled even when no mode was open.
     */
    private void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
        if (statusListener != null) {
            statusListener.setPagingEnabled(true);
        }
    }

    /**
     * Unselects only the item at selectedPosition, leaving other selected items as they are;
     * selectedPosition stays unchanged when no item is found there.
     */
    protected final void clearSelection() {
        if (selectedPosition != -1 && adapter != null) {
            DescriptionItem pnItem = getItemAt(selectedPosition);
            if(pnItem != null) {
            	adapter.setItemSelected(pnItem, false);
	            selectedPosition = -1;
	            adapter.notifyDataSetChanged();
            }
        }
    }
    
    protected final void setSelectionMode(boolean mode) {
        if (adapter != null) {
            if(!mode) {
                // Leaving selection mode reloads the adapter before the flag is cleared.
                adapter.refresh();
            }
            adapter.setPlaying(mode);
            adapter.notifyDataSetChanged();
        }
    }

    public final boolean prepareActionMenu(ActionMode actionMode, Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.play_now_context_menu, menu);
        if (inActionMode) {
            setSelectionMode(true);
            showSelectionTitle(actionMode);
        }
        // Always returns true, so the mode is always created.
        return true;
    }

    private RecentlyPlayedSongsFragment$PlayNowAdapterDataSetObserver dataSetObserver;

    /**
     * Runs the menu action for the item at adapterPosition and uses the adapter's selected items
     * for multi-item actions. Returns true when a non-favourite action ran, and false when there
     * is no adapter or item, the item is blocked, the id is unknown, or a favourite action was
     * started.
     */
    public final boolean handleContextAction(MenuItem menuItem, int adapterPosition) {
        int itemId = menuItem.getItemId();

        if (adapter == null) {
            return false;
        }

        // Local list of the song item of each selected entry; it shadows the selectedItems field,
        // which the favourite branch reaches through this.
        List<DescriptionItem> selectedItems = new ArrayList<>();
        if(adapter != null) {
            List<DescriptionItem> list = adapter.getSelectedItems();
            for (DescriptionItem item : list) {
                PlayNowDescriptionItem pnItem = (PlayNowDescriptionItem) item;
                selectedItems.add(pnItem.getSongDescriptionItem());
            }
        }
        // Item we long clicked on
        PlayNowDescriptionItem pnItem = (PlayNowDescriptionItem) adapter.getItem(adapterPosition);
        if (pnItem == null) {
            return false;
        }

        DescriptionItem item = pnItem.getSongDescriptionItem();
        // The permission check uses the play-now menu id for every action.
        if (checkItemPermission(item, R.id.context_play_now)) {
            return false;
        }

        mBundleHelperProvider.get();

        if (itemId == R.id.context_add_favorite || itemId == R.id.context_remove_favorite) {
            this.selectedItems.clear();
            // With no selection, the long-clicked item alone is used and is added to both lists.
            if (adapter.getSelectedItems() != null && !adapter.getSelectedItems().isEmpty()) {
                for (DescriptionItem selectedItem : adapter.getSelectedItems()) {
                    this.selectedItems.add((PlayNowDescriptionItem) selectedItem);
                }
            } else {
                this.selectedItems.add(pnItem);
                selectedItems.add(item);
            }
            fileAction = mFavoriteFileActionFactory.create(getActivity(), selectedItems, itemId == R.id.context_add_favorite);
            FileAction action = fileAction;
            mBundleHelperProvider.get();
            // The fragment is the action's listener, so its result arrives in onFileActionWithData
            // or onFileAction.
            action.execute(BundleHelper.createBundle(true), this);
            return false;
        }
       else if (itemId == R.id.context_add_to_play_now) { // add to play now
            if (musicService != null) {
                musicService.playItemWithFlag(pnItem, true);
            }
        } else if (itemId == R.id.context_play_now) { // Play Now
            if (musicService != null) {
                musicService.playItemWithFlag(pnItem, false); // replace
                                                              // current list
            }
        } else if (itemId == R.id.context_remove_from_play_now) { // remove from play now
            if (adapter.getSelectedItems() != null) {
                for (DescriptionItem selectedItem : adapter.getSelectedItems()) {
                    PlayNowDescriptionItem plItem = (PlayNowDescriptionItem) selectedItem;
                    // Each selected item is removed at its current adapter index.
                    removeItem(plItem, adapter.indexOf(plItem));
                }
            } else {
                removeItem(pnItem, adapterPosition);
            }
        } else if (itemId == R.id.context_download) { // Download
            // Several selected songs use downloadItems and one uses downloadItem; with none
            // selected, the long-clicked song is downloaded.
            if(selectedItems.size() > 1) {
                mDownloadHelper.downloadItems(selectedItems, false, false);
            } else if(selectedItems.size() == 1) {
                mDownloadHelper.downloadItem(selectedItems.get(0), false, false);
            } else {
                mDownloadHelper.downloadItem(item, false, false);
            }
        } else if (itemId == R.id.context_share) { // Share
            mShareOptionsHelper.shareItem(getActivity(), item);
        } else if (itemId == R.id.context_details) { // Retrieve Details
            Bundle b = BundleHelper.createDetailsBundle(item, 1, item instanceof FolderDescriptionItem, item.getFileType());
            fileAction = mRetrieveDetailsActionFactory.create(getActivity());
            fileAction.execute(b, this);
        } else if (itemId == R.id.context_offline) {
            mOfflineAccessManager.enqueueItems(selectedItems);
        } else if (itemId == R.id.context_offline_with_progress) {
            if(adapter != null) {
                // The selected song list becomes the task's first parameter.
                new RecentlyPlayedSongsFragment$OfflineItemsTask(this, mLog).execute(new List[]{selectedItems});
            }
        } else {
            return false;
        }

        return true;
    }

    private void removeItem(final PlayNowDescriptionItem pnItem, final int adapterPosition) {
        // When the item equals the one playing, the service first skips to the next song, and the
        // adapter call runs from the completion callback; with no service bound, nothing happens.
        if (pnItem.equals(currentItem)) {
            if (musicService != null) {
                musicService.skipToNext(new PlayNowTask.PlayNowTaskCallback()
                {
                    @Override
                    public void onComplete() {
                        adapter.playItemAt(adapterPosition);
                    }
                }, true);
            }
        } else {
            adapter.playItemAt(adapterPosition);
        }
    }

    public final void restoreScrollPosition() {
        // A value of -1 means there is nothing to restore.
        if (savedSelectedPosition != -1) {
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    if (listView != null && savedSelectedPosition != -1) {
                        // Positions below 3 scroll to the top row, so a saved 2 gives row 0 while
                        // a saved 12 gives row 12, both with the saved pixel offset.
                        listView.setSelectionFromTop(savedSelectedPosition < 3 ? 0 : savedSelectedPosition, savedTopPosition);
                    }
                    // Both values are reset so the saved position is applied only once, even if
                    // several data changes post this runnable.
                    savedTopPosition = savedSelectedPosition = -1;
                }
            }, DELAY_RESTORE_SCROLL_POSITION);
        }
    }

    /**
     * Returns true when the item may not be used now: NOT_PERMITTED blocks it, and NOT_TRANSCODED
     * also starts an UpdateItemInfoAction for menuId with the fragment as listener. Any other
     * result returns false.
     */
    private boolean checkItemPermission(final DescriptionItem item, int menuId) {
        boolean retval = true;

        if(permissionController == null){
            permissionController = new PermissionController(getActivity(), mLog, mErrorListener);
        }

        PermissionController.PermissionType permissionType = permissionController.checkPermission(item, 1);
        if (permissionType == PermissionController.PermissionType.NOT_PERMITTED) {
            retval = true;
        } else if (permissionType == PermissionController.PermissionType.NOT_TRANSCODED) {
            retval = true;
            UpdateItemInfoAction action = mUpdateItemInfoActionFactory.create(getActivity(), item, menuId);
            mBundleHelperProvider.get();
            action.execute(BundleHelper.createDetailsBundle(item, 1, item instanceof FolderDescriptionItem, item.getFileType()), this);
        } else {
            retval = false;
        }
        return retval;
    }

    @Override
    public final void showDialog() {
        // Shows or hides the dialog field on the UI thread through the dialog factory.
        mDialogFactory.showOnUiThread(getActivity(), dialog);
    }

    @Override
    public final void hideDialog() {
        mDialogFactory.dismissOnUiThread(getActivity(), dialog);
    }

    // ////////////////////////////////////////////////////
    //
    // FileActionListener
    //
    // ////////////////////////////////////////////////////

    @Override
    public final boolean onFileActionWithData(FileAction action, Object data) {
        // Any unfinished task from an earlier action is cancelled, then a new task is started for
        // each remembered item.
        dismissDelayedDialog(action);
        if (!selectedItems.isEmpty()) {
            // playNowTask keeps only the last task the loop below started, so that is the one
            // checked and cancelled on the next call.
            if (playNowTask != null) {
                if (playNowTask.getStatus() != AsyncTask.Status.FINISHED) {
                    playNowTask.cancel(true);
                }
                playNowTask = null;
            }
            // Each task gets a listener with an empty onPostExecute, so the task results are not
            // used here.
            for (PlayNowDescriptionItem pnItem : selectedItems) {
                PlayNowTaskListener taskListener = new PlayNowTaskListener(){

                    @Override
                    public void onPostExecute(PlayNowDescriptionItem item, Bundle saveData) {

                    }
                };

                playNowTask = mPlayNowTaskFactory.create(taskListener, 6);
                playNowTask.execute(pnItem, pnItem.getSongDescriptionItem());
            }
        }

        // Action type 14 also suspends vault sync when it is enabled and records the current time
        // under data_change_type_favorite_timestamp before refreshing. Type 16 only refreshes, and
        // other types leave the list as it is.
        if (action.getActionType() == 14) {
            if(mApiConfigManager.isVaultSyncEnabled()) {
                mVaultSyncManager.suspendSync();
            }
            mPep.put("data_change_type_favorite_timestamp", System.currentTimeMillis());
            refreshAdapter();
        } else if (action.getActionType() == 16) {
            refreshAdapter();
        }
        return false;
    }

    @Override
    public final boolean onFileAction(FileAction action) {
        dismissDelayedDialog(action);
        // Every plain file action reloads the list after any delayed dialog is dismissed.
        refreshAdapter();
        return false;
    }

    @Override
    public final boolean onFileActionWithText(FileAction fileAction, String text) {
        // Text results are ignored.
        return false;
    }

    private void dismissDelayedDialog(FileAction action) {
        if (action != null) {
            Bundle metaInfo = action.getArguments();
            // The factory's dialog is dismissed only when the action's arguments carry
            // delayed_dismiss_dialog set to true.
            if (metaInfo != null && metaInfo.getBoolean("delayed_dismiss_dialog", false)) {
                mDialogFactory.dismissDialog(true);
            }
        }
    }

}
