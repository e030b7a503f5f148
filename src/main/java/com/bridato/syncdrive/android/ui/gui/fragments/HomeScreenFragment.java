/*
 * Runs the app's home screen: a staggered grid whose items come from the Engine's interval matrix,
 * a storage chart with local file and contact counts, and a backup status bar driven by shared
 * preference values. Dagger fills the @Inject fields before onCreate. onCreate then registers
 * listeners and decides whether the fragment is ready, and onCreateView builds the views and
 * configures and starts the engine. clearSelection later reveals content that was held back while
 * not ready. Callbacks from preferences, the engine, the contacts sync and background tasks are
 * passed through runOnUiThread or mNotificationHandler before they touch views. lastBackupDate is
 * shared by many methods; most of them advance it only to a later date before redrawing the last
 * backup label.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.LocalDescriptionTask;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.LocalDescriptionTask.LocalCheckingType;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PendingCheckingTask;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreNotificationTaskFactory;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.description.local.LatestMediaLoader.MediaType;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner.MediaModifiedState;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.homescreen.containers.OrderedIntervals;
import com.bridato.syncdrive.android.model.homescreen.engine.Engine;
import com.bridato.syncdrive.android.model.homescreen.engine.EngineListener;
import com.bridato.syncdrive.android.model.homescreen.utils.Queries;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.model.util.ByteUnit;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.UnitValuePair;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitor;
import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoAction;
import com.bridato.syncdrive.android.ui.gui.views.Files;
import com.bridato.syncdrive.android.ui.gui.views.FilesFactory;
import com.bridato.syncdrive.android.ui.gui.views.SegmentedCircle;
import com.bridato.syncdrive.android.ui.homescreen.HomeAdapter;
import com.bridato.syncdrive.android.ui.homescreen.HomeAdapterFactory;
import com.bridato.syncdrive.android.ui.homescreen.SpacesItemDecoration;
import com.bridato.syncdrive.android.ui.homescreen.Utils;
import com.minonia.android.ui.adapters.SlidesAdapterView;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.android.vault.sync.dv.Constants;
import com.minonia.android.vault.sync.dv.provider.VaultContract;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.cloudshare.ShareStateManager;
import com.minonia.containers.DescriptionItem;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.syncdrive.android.nab.api.NabSyncInformations;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

/**
 * Acts as listener for the preference store, the media scanner, the sync configuration helper, the
 * message looper thread and the engine. The preference listener is removed in onDestroy, and the
 * engine and sync configuration listeners in onDestroyView.
 */
public class HomeScreenFragment extends AbstractHomeScreen implements SwipeRefreshLayout.OnRefreshListener, EngineListener,
                                                                      Constants {

    /**
     * Marks that no backup date is known. Because it is compared with equals, a stored timestamp
     * of 0 also maps to it and produces the never-backed-up label.
     */
    private static final Date                            EPOCH_DATE               = new Date(0);
    protected Files                                      files;
    @Inject
    LocalCacheValidatorFactory                           mLocalCacheValidatorFactory;
    @Inject
    ShareStateManager                                    mShareStateManager;
    /**
     * The latest contacts sync information, overwritten by every getSyncInformations call and by
     * onNabCallSuccess. It may be null when the sync manager has none.
     */
    private NabSyncInformations                          syncInformations;
    /**
     * Six slots indexed by the category passed to handleItemAction. A category outside 0 to 5 is
     * ignored there.
     */
    private DescriptionFilesVisitor[]                    visitors;
    /**
     * Holds the counts under total_photos, total_music, total_docs and total_contacts. It is
     * filled by updateStorageUsage and read by updateChart. It is kept across calls so a later
     * updateChart, for example after a sync result, redraws with the last counts.
     */
    private final Map<String, Integer>                   chartValues              = new HashMap<String, Integer>();
    private RecyclerView                                 recyclerView;
    StaggeredGridLayoutManager                           layoutManager;
    HomeAdapter                                          adapter;
    private ScrollView                                   scrollView;
    private RelativeLayout                               chartContainer;
    @Inject
    PreferencesEndPoint                                  mPreferencesEndPoint;
    private SegmentedCircle                              segmentedCircle;
    private SegmentedCircle                              chartCircle;
    private View                                         emptyStateView;
    /**
     * The wall-clock time of the last refresh that passed the throttle in reloadAll. 0 lets the
     * first call through. onSharedPreferenceChanged also compares it with upload timestamps.
     */
    long                                                 lastRefreshTime          = 0;
    /**
     * Gates onResume, reloadAll and onActivityCreated. It becomes true in onCreate only when the
     * arguments exist, auth is not awaited and the device is not offline; otherwise clearSelection
     * sets it later.
     */
    private boolean                                      ready                    = false;
    Queries                                              queries;
    @Inject
    PreferencesEndPoint                                  mPep;
    @Inject
    OfflineModeManager                                   mOfflineModeManager;
    @Inject
    VaultSyncManager                                     mVaultSyncManager;
    @Inject
    Converter                                            mConverter;
    @Inject
    GroupDescriptionItemManager                          mGDIManager;
    @Inject
    AuthenticationStorage                                mAuthenticationStorage;
    @Inject
    SyncConfigurationPrefHelper                          mSyncConfigurationPrefHelper;
    @Inject
    NabManager                                           mNabManager;
    @Inject
    RestoreNotificationTaskFactory                       mRestoreNotificationTaskFactory;
    @Inject
    SyncUtils                                            mSyncUtils;
    @Inject
    HomeAdapterFactory                                   mHomeAdapterFactory;
    @Inject
    VaultContract                                        vaultContract;
    @Inject
    FilesFactory                                         mFilesFactory;
    @Inject
    Engine                                               engine;
    @Inject
    MessageLooperThread                                  mMessageLooperThread;
    // Values to display in the chart and the header
    Date                                                 lastBackupDate           = EPOCH_DATE;
    private TextView                                     docsCountText;
    private TextView                                     photosCountText;
    private TextView                                     storageUsedText;
    private TextView                                     musicCountText;
    private TextView                                     storagePercentText;
    private TextView                                     contactsCountText;
    private TextView                                     lastBackupText;
    ImageView                                            statusIcon;
    /**
     * The last value returned by computeBackupStatus: 0 for no backup, 1 for in progress, 2 for
     * completed, 3 for other. updateStatusView branches on it.
     */
    int                                                  backupStatus;
    View                                                 statusContainer;
    TextView                                             statusText;
    private ProgressBar                                  progressBar;
    /**
     * Only set while a cache validation started by handleFileAction is pending.
     */
    private LocalCacheValidator                          cacheValidator;
    /**
     * Read lazily from initial_sync_key by updateLastBackupText. It stays null while that value is
     * 0, so the lookup is retried on each call until a sync time is stored.
     */
    private Date                                         initialSyncDate          = null;
    private View                                         photosPanel;
    private View                                         storagePanel;
    private View                                         contentView;
    /**
     * inflater and contentView are kept only from onCreateView until clearSelection, which nulls
     * them so its work runs once.
     */
    private LayoutInflater                               inflater;
    @Inject
    LocalDescriptionChecker                              mLocalDescriptionChecker;
    @Inject
    @Named("upload")
    TransferStatusActivityUtils                          mUploadStatusActivityUtils;
    @Inject
    Provider<LocalMediaScanner>                          mLocalMediaScannerProvider;

    /**
     * Null when the fragment had no activity in onCreate; setVisibility ignores null.
     */
    private View placeholderView;
    SwipeRefreshLayout                                   swipeRefreshLayout;

    /**
     * Told on the UI thread when messages or call logs are found on the device, so the backup
     * status is checked again for items still to back up.
     */
    final Handler mNotificationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // The message can arrive after the fragment detaches, so the status view is only
            // redrawn while an activity is attached.
            if (getActivity() != null) {
                updateStatusView(backupStatus, refreshing);
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // recyclerView is assigned in onCreateView, which runs before this callback.
        recyclerView.setOnScrollListener(new HomeScreenScrollListener(this));
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        queries = new Queries(mSyncConfigurationPrefHelper, mLog);
        // The array has six null slots at this point.
        visitors = new DescriptionFilesVisitor[6];
        files = mFilesFactory.create(this);
        // Registering here and unregistering in onDestroy keeps preference changes flowing even
        // while the view is destroyed and recreated.
        mPreferencesEndPoint.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        mLocalMediaScannerProvider.get().addListener(this);
        // With no arguments, ready stays false. Arguments with waiting_for_auth true, or offline
        // mode, also give false. Only arguments with neither condition give true.
        if (getArguments() != null) {
            ready = !(getArguments().getBoolean("waiting_for_auth") || mOfflineModeManager.isOffline());
        }
        Activity activity = getActivity();
        if (activity != null) {
            placeholderView = new View(activity.getApplicationContext());
        }
        setVisibility(placeholderView, View.INVISIBLE);
        mMessageLooperThread.register(this);
        // Within this block, each path ends in mSyncUtils.markReady: task success, task failure,
        // or a check already attempted. When restore notifications are disabled, markReady is not
        // called here.
        if (mApiConfigManager.isRestoreNotificationEnabled()) {
            if (!mPreferencesEndPoint.getBoolean("restore_notif_chk_attempted")) {
                mRestoreNotificationTaskFactory.create(new AbstractGuiCallback() {
                    @Override
                    public final void onSuccess(Object result) {
                        mSyncUtils.markReady();
                    }

                    @Override
                    public final boolean onFailure(Exception exception) {
                        mSyncUtils.markReady();
                        return true;
                    }
                }).execute();
            } else {
                mSyncUtils.markReady();
            }
        }
        if (lastBackupDate.equals(EPOCH_DATE)) {
            // We need to initialize this so that we have the latest backup date
            // even after relaunching the application.
            lastBackupDate = new Date(mPep.getLong("data_change_type_backup_completed_timestamp", 0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is refreshed until the fragment is ready. clearSelection performs the initial
        // load in that case.
        if (ready) {
            refreshLastSyncTime();
            updateLastBackupText();
            engine.refreshAll();
            mShareStateManager.refresh();
            updateUploadStatus();
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null when there is no container, and then none of the view fields, the adapter or
        // the engine are set up by this method.
        View result = null;
        if (container != null) {
            View view = inflater.inflate(R.layout.home_screen, null);
            mUploadStatusActivityUtils.restoreState(savedInstanceState);
            emptyStateView = view.findViewById(R.id.empty_state_view);
            scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
            chartContainer = (RelativeLayout) view.findViewById(R.id.chart_container);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            statusIcon = (ImageView) view.findViewById(R.id.status_icon);
            lastBackupText = (TextView) view.findViewById(R.id.last_backup_text);
            statusContainer = view.findViewById(R.id.status_container);
            statusText = (TextView) view.findViewById(R.id.status_text);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                    android.R.color.holo_green_light, android.R.color.holo_green_light);
            swipeRefreshLayout.setOnRefreshListener(this);
            // Must run after statusIcon is found, because computeBackupStatus returns 3 and
            // changes nothing while statusIcon is null.
            backupStatus = computeBackupStatus(mPreferencesEndPoint.getSharedPreferences());
            // 2: backup completed
            if (backupStatus == 2) {
                setVisibility(statusContainer, View.GONE);
            } else {
                setVisibility(statusContainer, View.VISIBLE);
            }
            //Inflate the photos and storage panels and get references to the text views
            photosPanel = inflater.inflate(R.layout.home_screen_photos, null);
            // The storage used and percent texts come from the photos panel layout. The four count
            // texts come from the storage panel layout.
            storageUsedText = (TextView) photosPanel.findViewById(R.id.storage_used_text);
            storagePercentText = (TextView) photosPanel.findViewById(R.id.storage_percent_text);

            storagePanel = inflater.inflate(R.layout.home_screen_storage, null);
            photosCountText = (TextView) storagePanel.findViewById(R.id.photos_count_text);
            musicCountText = (TextView) storagePanel.findViewById(R.id.music_count_text);
            docsCountText = (TextView) storagePanel.findViewById(R.id.docs_count_text);
            contactsCountText = (TextView) storagePanel.findViewById(R.id.contacts_count_text);
            // Both panels must be inflated first, because updateStorageUsage writes their texts
            // and adds them to chartContainer.
            updateStorageUsage();
            // Shows the chart scroll view and hides the empty state. onMatrixUpdated later sets
            // this from whether the intervals are empty.
            setChartVisible(true);
            mSyncConfigurationPrefHelper.registerListener(this);

            // Tablet UI uses three staggered columns and phones use two; the second decoration
            // below is added for tablets only.
            int spanCount = showTabletUI() ? 3 : 2;
            layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
            recyclerView.setLayoutManager(layoutManager);

            SpacesItemDecoration itemDecoration = new SpacesItemDecoration(20);
            recyclerView.addItemDecoration(itemDecoration);
            if (showTabletUI()) {
                recyclerView.addItemDecoration(new SpacesItemDecoration(5));
            }

            this.inflater = inflater;
            contentView = view;
            // The content stays hidden until clearSelection shows it once the fragment becomes
            // ready.
            if (!ready) {
                setVisibility(contentView, View.INVISIBLE);
            }
            //Init adapter
            adapter = mHomeAdapterFactory.createAdapter(getActivity(), 0, 0);
            recyclerView.setAdapter(adapter);

            engine.setFilter(mAuthenticationStorage.getUserId());
            engine.applyDataSetConfig(getResources().openRawResource(R.raw.home_screen_config));
            // The API config's limits replace the data set's limits only when the raw
            // configuration left them at their defaults.
            if (engine.getDataSet().usesDefaultFirstLimit()) {
                engine.getDataSet().setFirstLimit(mApiConfigManager.getHomeScreenFirstLimit());
            }
            if (engine.getDataSet().usesDefaultSecondLimit()) {
                engine.getDataSet().setSecondLimit(mApiConfigManager.getHomeScreenSecondLimit());
            }
            // Seeds the grid with a matrix the engine already holds, for example when the view is
            // recreated.
            if (engine.getMatrix() != null) {
                onMatrixUpdated(engine.getMatrix().getIntervals());
            }
            engine.addListener(this);
            // Starts the engine when no data change is flagged in the preferences, or when the
            // current matrix has no intervals. With a data change flagged and a non-empty matrix,
            // this method does not start it.
            if (!Utils.isDataChanged(mPreferencesEndPoint.getSharedPreferences())
                    || (engine.getMatrix() != null && engine.getMatrix().getIntervals().isEmpty())) {
                engine.startEngine();
            }
            engine.registerReceivers();


            // Receives the activity here; onDestroy passes null to the same method.
            mUploadStatusActivityUtils.detachActivity(getActivity());
            mUploadStatusActivityUtils.styleTextView(statusText);
            updateUploadStatus();
            result = view;
        }
       return result;
    }

    /**
     * Implements interface.
     */
    @Override
    public final void clearSelection() {
        // inflater is only non-null between onCreateView and the first call, so repeated calls do
        // nothing. A call before the view exists also does nothing.
        if (getActivity() != null && inflater != null) {
            setVisibility(contentView, View.VISIBLE);
            updateCallsAndMessages(false);
            fetchSyncInformation();
            updateStatusView(backupStatus, refreshing);
            inflater = null;
            contentView = null;
            ready = true;
        }
    }

    /**
     * The home screen has no selection mode of its own; its content is revealed by clearSelection.
     */
    @Override
    public final void setSelectionMode(boolean isActionRequestedFromBadge) {
    }

    /**
     * Implements interface.
     */
    @Override
    public final boolean isSelectionMode() {
        // Reports ready, which is true after clearSelection or when the arguments allowed
        // readiness in onCreate.
        return ready;
    }

    /**
     * Gather messages and calls info for backup last time and date.
     */
    private void startLocalDescriptionCheck(final String what) {
        // Runs a LocalDescriptionTask for the given kind, either CALL_LOGS or MESSAGES. When it
        // reports content on the device, it posts to mNotificationHandler so the status view is
        // redrawn on the main thread. A false result posts nothing.
        if (getActivity() != null) {
            LocalDescriptionTask mSmsTask = new LocalDescriptionTask(mLog, mLocalDescriptionChecker, what,
                    LocalCheckingType.ONLY_CONTAINS, new AbstractGuiCallback(mLog) {
                @Override
                public void onSuccess(Object result) {
                    final Boolean isLocalDescriptionAvailable = (Boolean) result;
                    if (isLocalDescriptionAvailable) {
                        mNotificationHandler.sendEmptyMessage(0);
                    }
                }
            });
            mSmsTask.execute();
        }
    }

    /**
     * Gets the last sync time from Nab to display in the last backup field on the home screen. Will not update if nab returns 0.
     */
    @SuppressLint("StringFormatMatches")
    public final void refreshLastSyncTime() {
        // Only a positive success time can move lastBackupDate forward, and only if it is later.
        // The label is redrawn whenever the time is positive. For example, with lastBackupDate at
        // 10:00 and a server time of 09:00, the date is kept but the label is still redrawn.
        syncInformations = mNabManager.getSyncManager().getSyncInformations();
        if(syncInformations != null) {
            long lastTime = 0;
            lastTime = syncInformations.getLastSyncSuccessTime();
            boolean showSmallText = false;
            if ((lastTime > 0) && (lastTime > 0)) {
                showSmallText = true;
                Date serverSyncDate = new Date(lastTime);
                if (lastBackupDate.before(serverSyncDate)) {
                    lastBackupDate = serverSyncDate;
                }
            }
            if (showSmallText) {
                updateLastBackupText();
            }
        }
    }

    private void fetchSyncInformation() {
        // Applies any cached information at once, then asks for fresh information with this as the
        // callback, so onNabCallSuccess repeats the update. A NabException is swallowed, and
        // updates made before it stay.
        try {
            syncInformations = mNabManager.getSyncManager().getSyncInformations();
            if(syncInformations != null) {
                refreshLastSyncTime();
                updateChart();
                updateLastBackupText();
            }
            mNabManager.getSyncManager().requestSyncInformations(this, true);
        } catch (NabException e) {
            // Could not get sync informations
        }
    }

    @Override
    public void onNabCallSuccess(NabActions action, Map<String, Object> returnValues) {
        // A result without this key leaves syncInformations null, and nothing is redrawn.
        syncInformations = (NabSyncInformations) returnValues.get("nab_sync_informations");
        if(syncInformations != null) {
            refreshLastSyncTime();
            updateChart();
            updateLastBackupText();
        }
    }

    @Override
    public void onNabCallFail(NabException exception) {
    }

    /**
     * Implements interface.
     */
    @Override
    public final void onSyncStarted() {
    }

    /**
     * Implements interface.
     */
    @Override
    public final String getHeaderText() {
        return null;
    }

    /**
     * Implements interface.
     */
    @Override
    public final String getFooterText() {
        return null;
    }

    public final void requestRefresh() {
        // Passes false so the call is subject to the 1500 ms throttle in reloadAll.
        reloadAll(false);
    }

    /**
     * Implements interface.
     */
    @Override
    public final void reloadAll(boolean refreshAll) {
        if (getActivity() != null && ready) {
            updateUploadStatus();
            // Example: with lastRefreshTime at 10000 and the time now 11000, the gap is 1000, so
            // the refresh is skipped. refreshAll bypasses the check. Math.abs also lets the
            // refresh through when the clock has moved back by at least 1500 ms. The upload status
            // above is updated on every call regardless.
            if (refreshAll || Math.abs(System.currentTimeMillis() - lastRefreshTime) >= 1500L) {
                lastRefreshTime = System.currentTimeMillis();
                updateStatusView(backupStatus, refreshing);
                updateCallsAndMessages(true);
            }
        }
    }

    private void updateUploadStatus() {
        // The label replaces the status text only when the result code is non-zero and the label
        // is non-empty. The extras value is written to the secondary text even when it is null. It
        // is stored in params only when it is non-blank, so a value of only spaces is not stored.
        if (mUploadStatusActivityUtils.getResultCode() != 0 && !TextUtils.isEmpty(mUploadStatusActivityUtils.getLabel())) {
            statusText.setText(mUploadStatusActivityUtils.getLabel());
        }
        if (mUploadStatusActivityUtils.getExtras() != null) {
            if (mUploadStatusActivityUtils.getSecondaryText() != null) {
                mUploadStatusActivityUtils.getSecondaryText().
                    setText(mUploadStatusActivityUtils.getExtras().getCharSequence("homescreen status value"));
                CharSequence charSequence = mUploadStatusActivityUtils.getExtras().getCharSequence("homescreen status value");
                if (!TextUtils.isEmpty(charSequence) && charSequence.toString().trim().length() > 0) {
                    mUploadStatusActivityUtils.getParams().put("homescreen status value", charSequence);
                }
            }
        }
    }

    /**
     * Implements interface.
     */
    @Override
    public final QueryDto getQuery(String path) {
        return queries.getQuery(path);
    }

    /**
     * Implements interface.
     */
    @Override
    public final void onSyncFlagChanged(boolean sync) {
    }

    @Override
    public final void onItemClick(SlidesAdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Implements interface.
     */
    @Override
    public final void onLoadFinished() {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing these listeners when the view is destroyed stops engine callbacks from touching
        // the adapter and layoutManager of a view that no longer exists.
        engine.removeListener(this);
        mSyncConfigurationPrefHelper.unregisterListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The engine is stopped only when the fragment is destroyed, not when just its view is.
        // Each view and activity setter of mUploadStatusActivityUtils then receives null.
        engine.stopEngineIfRunning();
        if (mPreferencesEndPoint != null) {
            mPreferencesEndPoint.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }
        if (mUploadStatusActivityUtils != null) {
            mUploadStatusActivityUtils.detachActivity(null);
            mUploadStatusActivityUtils.styleTextView(null);
            mUploadStatusActivityUtils.styleButton(null);
            mUploadStatusActivityUtils.emphasizeTextView(null);
            mUploadStatusActivityUtils.clearTextView(null);
            mUploadStatusActivityUtils.styleProgressBar(null);
            mUploadStatusActivityUtils.styleLayout(null);
            mUploadStatusActivityUtils.hideTextView(null);
        }
    }

    /**
     * Counts rows in the vault file table through the content resolver. total_photos matches
     * mediaType 1 or 3, total_music matches 2, and total_docs matches 4. Any other param, no
     * activity, a null cursor or any exception gives 0. The cursor is always closed in finally.
     */
    private int countLocalFiles(String param) {
        Cursor cursor = null;
        int count = 0;
        Activity activity = getActivity();
        if (activity != null) {
            VaultContract.File tableFile = new VaultContract.File(vaultContract);
            ContentResolver contentResolver = activity.getContentResolver();
            try {
                if (param == "total_photos") {
                    String[] arguments = {"1", "3"};
                    cursor = contentResolver.query(tableFile.getFileUri(), null, "mediaType in (?,?) ", arguments, null);
                } else if (param == "total_music") {
                    String[] arguments = {"2"};
                    cursor = contentResolver.query(tableFile.getFileUri(), null, "mediaType = ? ", arguments, null);
                } else if (param == "total_docs") {
                    String[] arguments = {"4"};
                    cursor = contentResolver.query(tableFile.getFileUri(), null, "mediaType = ? ", arguments, null);
                }
                if (cursor != null && cursor.getCount() != 0) {
                    count = cursor.getCount();
                }
            } catch (Exception exception) {
                // Exception happened
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception exception) {
                    }
                }
            }
        }
        return count;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        int orientation = newConfiguration.orientation;
        // Called on rotation so the panels are repositioned for the new orientation.
        updateLayoutMargins(orientation);
    }

    /**
     * Updates the paddings and margins depending on the current orientation.
     *
     * @param orientation
     *        - The current screen orientation.
     */
    private void updateLayoutMargins(int orientation) {
        // Example for a phone with widthPixels 1080 and heightPixels 1920: in portrait,
        // screenHeight is 1080, the photo panel gets left 20 and top 432, and the storage panel
        // gets left 490. In landscape at 1920 by 1080, the photo panel gets left 288 and the
        // storage panel gets left 1104, both at top 432.
        Activity activity = getActivity();
        if (activity != null) {
            RelativeLayout.LayoutParams photoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams storageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            DisplayMetrics displaymetrics = activity.getResources().getDisplayMetrics();
            int sreenWidth = displaymetrics.widthPixels;
            // This is the shorter screen side, so the top margin stays the same when the device is
            // rotated.
            int screenHeight = Math.min(sreenWidth, displaymetrics.heightPixels);
            boolean isTablet = mBaseActivityUtils.isTablet();
            if (orientation == Configuration.ORIENTATION_LANDSCAPE && isTablet) {
                photoParams.setMargins(sreenWidth / 5, 2 * screenHeight / 5,
                        10, 10);
                storageParams.setMargins(16 * sreenWidth / 25, 2 * screenHeight / 5,
                        10, 10);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                photoParams.setMargins(3 * sreenWidth / 20, 2 * screenHeight / 5,
                        10, 10);
                storageParams.setMargins(23 * sreenWidth / 40, 2 * screenHeight / 5,
                        10, 10);
            } else if (isTablet) {
                photoParams.setMargins(110, 2 * screenHeight / 5,
                        10, 10);
                storageParams.setMargins(16 * screenHeight / 25, 2 * screenHeight / 5,
                        10, 10);
            } else {
                photoParams.setMargins(20, 2 * screenHeight / 5,
                        10, 10);
                storageParams.setMargins(screenHeight / 2 - 50,
                        2 * screenHeight / 5, 10, 10);
            }
            // The panels are null before onCreateView has run.
            if (photosPanel != null) {
                photosPanel.setLayoutParams(photoParams);
            }
            if (storagePanel != null) {
                storagePanel.setLayoutParams(storageParams);
            }
        }
    }

    /**
     * Moves lastBackupDate forward to the call log and message sync times when they are later,
     * starts one local content check for each, optionally re-reads the contacts time, and then
     * redraws the label. Example: call logs at 1000, messages at 2000 and lastBackupDate at 1500
     * give 2000.
     */
    private void updateCallsAndMessages(boolean forceLocalDescriptionCheck) {
        if (getActivity() != null) {
            long dateMs = mPreferencesEndPoint.getLong("call_logs_last_sync_key", 0);
            if (dateMs != 0) {
                Date serverSyncDate = new Date(dateMs);
                if (lastBackupDate.before(serverSyncDate)) {
                    lastBackupDate = serverSyncDate;
                }
            }
            startLocalDescriptionCheck("CALL_LOGS");
            dateMs = mPreferencesEndPoint.getLong("message_last_sync_key", 0);
            if (dateMs != 0) {
                Date serverSyncDate = new Date(dateMs);
                if (lastBackupDate.before(serverSyncDate)) {
                    lastBackupDate = serverSyncDate;
                }
            }
            startLocalDescriptionCheck("MESSAGES");
            if (forceLocalDescriptionCheck) {
                refreshLastSyncTime();
            }
            updateLastBackupText();
        }
    }

    /**
     * The initial sync date acts as a lower bound for lastBackupDate. Besides updating the label,
     * this method stores the formatted date under lastbackuptime in the preferences.
     */
    private void updateLastBackupText() {
        Activity activity = getActivity();
        if (activity != null && lastBackupText != null) {
            // check if initial sync has finished.
            if (initialSyncDate == null) {
                long initialSyncTime = mPep.getLong("initial_sync_key", 0);
                if (initialSyncTime != 0) {
                    initialSyncDate = new Date(initialSyncTime);
                }
            }
            if (initialSyncDate != null && lastBackupDate.before(initialSyncDate)) {
                lastBackupDate = initialSyncDate;
            }
            if (!lastBackupDate.equals(EPOCH_DATE)) {
                lastBackupText.setText(activity.getString(R.string.home_last_backup, mConverter.formatDateWithPattern(
                        lastBackupDate, getResources().getString(R.string.home_last_backup_date_format))));
                mPep.putString("lastbackuptime", mConverter.formatDateWithPattern(
                        lastBackupDate, getResources().getString(R.string.home_last_backup_date_format)));
            } else {
                lastBackupText.setText(R.string.home_last_backup_never);
            }
        }
    }

    /**
     * Status values of the preferences: -1 not started, 1 in progress, 2 completed.
     * Returned values: 0 no backup, 1 in progress, 2 completed, 3 other.
     */
    @SuppressLint("NewApi")
    private int computeBackupStatus(SharedPreferences prefs) {
        // statusIcon is null before onCreateView has found it, and then no preference is read.
        if (statusIcon == null) {
            return 3;
        } else {
            boolean showText = true;
            int newStatus;
            // -1 is the default for a missing status, so a backup type that never ran counts as
            // not started.
            int backupType = prefs.getInt("backup_status", -1);
            int mmBackupType = prefs.getInt("mm_backup_status", -1);
            int settingsBackupType = prefs.getInt("settings_backup_status", -1);
            // When contacts backup is disabled, its status is forced to -1 so it never blocks
            // completion.
            int contactsBackupType = mApiConfigManager.isContactsBackupEnabled() ? prefs.getInt(
                    "contacts_backup_status", -1) : -1;
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.invalidateOptionsMenu();
                }
            }

            // -1 has every bit set, so the OR equals 2 only when each value is 0 or 2 and at least
            // one is 2. For example, 2, 2, 0, 0 gives 2, while 2, 2, 2, -1 gives -1 and falls
            // through to the list below.
            if ((backupType | mmBackupType | settingsBackupType | contactsBackupType) == 2) {
                // Backup successful
                statusIcon.setImageResource(R.drawable.home_status_complete);
                showText = false;
                newStatus = 2;
            } else if ((backupType == 2 && mmBackupType == -1 &&
                    contactsBackupType == -1 && settingsBackupType == -1)
                    || (backupType == 2 && mmBackupType == -1 &&
                    contactsBackupType == -1 && settingsBackupType == 2)
                    || (backupType == 2 && mmBackupType == -1 &&
                    contactsBackupType == 2 && settingsBackupType == -1)
                    || (backupType == 2 && mmBackupType == -1 &&
                    contactsBackupType == 2 && settingsBackupType == 2)
                    || (backupType == 2 && mmBackupType == 2 &&
                    contactsBackupType == -1 && settingsBackupType == -1)
                    || (backupType == 2 && mmBackupType == 2 &&
                    contactsBackupType == -1 && settingsBackupType == 2)
                    || (backupType == 2 && mmBackupType == 2 &&
                    contactsBackupType == 2 && settingsBackupType == -1)
                    || (backupType == -1 && mmBackupType == 2 &&
                    contactsBackupType == -1 && settingsBackupType == -1)
                    || (backupType == -1 && mmBackupType == 2 &&
                    contactsBackupType == -1 && settingsBackupType == 2)
                    || (backupType == -1 && mmBackupType == 2 &&
                    contactsBackupType == 2 && settingsBackupType == -1)
                    || (backupType == -1 && mmBackupType == 2 &&
                    contactsBackupType == 2 && settingsBackupType == 2)
                    || (backupType == -1 && mmBackupType == -1 &&
                    contactsBackupType == 2 && settingsBackupType == -1)
                    || (backupType == -1 && mmBackupType == -1 &&
                    contactsBackupType == 2 && settingsBackupType == 2)
                    || (backupType == -1 && mmBackupType == -1 &&
                    contactsBackupType == -1 && settingsBackupType == 2)) {

                // Backup successful: every backup that has run has completed, the others have not started.
                statusIcon.setImageResource(R.drawable.home_status_complete);
                // The list covers every mix of 2 and -1 that contains at least one 2, except all
                // four at 2, which the OR test already caught. For example, backup 2, mm -1,
                // contacts 2 and settings -1 count as completed.
                showText = false;
                newStatus = 2;
            } else if (backupType == 1 || mmBackupType == 1 ||
                    settingsBackupType == 1 || contactsBackupType == 1) {
                // Backup in progress
                statusIcon.setImageResource(R.drawable.home_status_pending);
                // Reached only when neither completed test matched. For example, 2, 1, -1, -1
                // gives an OR of -1, so it lands here as in progress.
                newStatus = 1;
                showText = true;
            } else if (backupType == -1 && mmBackupType == -1 &&
                    contactsBackupType == -1 && settingsBackupType == -1) {
                // no backup, the status text is left as it is
                statusIcon.setImageResource(R.drawable.home_status_pending);
                // The status text visibility is left unchanged for 0, because the check below
                // skips it.
                newStatus = 0;
                showText = true;
            } else {
                // Any other combination lands here. For example, backup 0 with the rest at -1 is
                // not in the list, contains no 1, and is not all -1, so it gives 3.
                statusIcon.setImageResource(R.drawable.home_status_error);
                showText = false;
                newStatus = 3;
            }
            if (newStatus != 0) {
                setVisibility(statusText, showText ? View.VISIBLE : View.GONE);
            }
            // Only when the main backup has completed and a data change is flagged are the upload
            // and backup-completed timestamps allowed to move lastBackupDate forward. The label is
            // redrawn only if one of them did.
            if (newStatus == 2 && backupType == 2) {
                boolean dataChange = Utils.isDataChanged(mPreferencesEndPoint.getSharedPreferences());
                Date dataChangedBkpDate = new Date(mPep.getLong("data_change_type_upload_timestamp", 0));
                Date bkpDate = new Date(mPep.getLong("data_change_type_backup_completed_timestamp", 0));
                if (dataChange) {
                    boolean updateDateText = false;
                    if (lastBackupDate.before(dataChangedBkpDate)) {
                        lastBackupDate = dataChangedBkpDate;
                        updateDateText = true;
                    }

                    if (lastBackupDate.before(bkpDate)) {
                        lastBackupDate = bkpDate;
                        updateDateText = true;
                    }
                    if (updateDateText) {
                        updateLastBackupText();
                    }
                }
            }
            return newStatus;
        }
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
        // Preference callbacks can arrive off the main thread, so all handling runs on the UI
        // thread. It is dropped entirely while the fragment is detached.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("backup_status".equals(key) ||
                        "settings_backup_status".equals(key) ||
                        "mm_backup_status".equals(key) ||
                        "contacts_backup_status".equals(key)) {
                    // Backup status changed
                    backupStatus = computeBackupStatus(prefs);
                    updateStatusView(backupStatus, false);

                    // A non-zero result code puts the upload label in place of the text that
                    // updateStatusView just set.
                    if (mUploadStatusActivityUtils.getResultCode() != 0) {
                        String label = mUploadStatusActivityUtils.getLabel();
                        statusText.setText(label);
                    }
                    // mm and settings status changes re-read the call log and message dates; a
                    // contacts status change re-reads the contacts sync time.
                    if("mm_backup_status".equals(key) || "settings_backup_status"
                            .equals(key)){
                        updateCallsAndMessages(false);
                    }
                    if ("contacts_backup_status".equals(key)) {
                        refreshLastSyncTime();
                    }
                } else if ("data_change_type_upload_timestamp".equals(key)) {
                    long changeDateTimestamp = prefs.getLong(
                            "data_change_type_upload_timestamp", 0);

                    // lastBackupDate is set directly, even to an earlier date, before a throttled
                    // refresh is requested. The refresh redraws the status; the last backup label
                    // itself is not redrawn here.
                    if (lastRefreshTime < changeDateTimestamp) {
                        lastBackupDate = new Date(changeDateTimestamp);
                        requestRefresh();
                    }
                } else if ("initial_sync_key".equals(key)) {
                    // update call and sms info after initial sync done.
                    updateCallsAndMessages(false);
                } else if ("onlineStorageUsed".equals(key)) {
                    // This branch rebuilds the chart when a new used-storage value is stored.
                    updateStorageUsage();
                }
            }
        });
    }

    protected final void runOnUiThread(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) { // getActivity() is null when the fragment is no longer attached
            activity.runOnUiThread(action);
        }
    }

    private void updateStatusView(int backupStatus, boolean refreshing) {
        // Does nothing until onCreateView has found all three views. Status 1 shows the progress
        // bar with either the refreshing or the in-progress text. Status 2 checks for pending
        // items in the background. Statuses 0 and 3 show the pending text.
        if (progressBar != null && statusText != null && statusContainer != null) {
            // 1: backup in progress
            if (backupStatus == 1) {
                if (refreshing) {
                    setVisibility(progressBar, View.VISIBLE);
                    statusText.setText(R.string.home_status_refreshing);
                    setVisibility(statusContainer, View.VISIBLE);
                } else {
                    setVisibility(progressBar, View.GONE);
                    statusText.setText(R.string.home_status_in_progress);
                    setVisibility(statusContainer, View.VISIBLE);
                }
            } else {
                setVisibility(progressBar, View.GONE);
                // 2: backup completed, check whether local items are still pending
                if (backupStatus == 2) {
                    // The result comes off the main thread, so it is applied through runOnUiThread
                    // and only while an activity is attached. If local items are pending, the bar
                    // shows pending; otherwise it is hidden.
                    new PendingCheckingTask(mLog, mSyncConfigurationPrefHelper, mLocalMediaScannerProvider, mLocalDescriptionChecker, new AbstractGuiCallback(mLog) {
                        @Override
                        public void onSuccess(Object result) {
                            final Boolean isLocalPendingAvailable = (Boolean) result;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null) {
                                        if (isLocalPendingAvailable) {
                                            setVisibility(statusContainer, View.VISIBLE);
                                            setVisibility(statusText, View.VISIBLE);
                                            statusText.setText(R.string.home_status_pending);
                                            statusIcon.setImageResource(R.drawable.home_status_pending);
                                        } else {
                                            setVisibility(statusContainer, View.GONE);
                                            setVisibility(statusText, View.GONE);
                                        }
                                    }
                                }
                            });
                        }
                    }).execute();
                } else {
                    statusText.setText(R.string.home_status_pending);
                    setVisibility(statusContainer, View.VISIBLE);
                }
            }
        }
    }

    private void handleItemAction(int actionId, DescriptionItem item, int category) {
        // Only action_open is handled. The category picks the visitor passed to files.openItem,
        // and that slot may still be null.
        if (category >= 0 && category < visitors.length) {
            if (actionId == R.id.action_open) {
                DescriptionFilesVisitor visitor = visitors[category];
                files.openItem(item, visitor);
            } else {
                // unsupported action
            }
        } else {
            // category out of range
        }
    }

    @Override
    public final boolean handleFileAction(FileAction fileAction, Object extra) {
        boolean handled = false;
        // Only action type 7 is considered. The result is true even when the action is not an
        // UpdateAction or its item is null. It is false when the fragment is detached or the type
        // differs.
        if (fileAction.getActionType() == 7) {
            handled = true;
            if (getActivity() == null) {
                handled = false;
            } else {
                if (fileAction instanceof UpdateItemInfoAction.UpdateAction) {
                    UpdateItemInfoAction.UpdateAction action = (UpdateItemInfoAction.UpdateAction) fileAction;
                    DescriptionItem item = action.getItem();
                    int viewItem = action.getIndex();
                    int category = -1;
                    // Without an Integer extra the category stays -1, which handleItemAction
                    // ignores.
                    if (action.getExtra() instanceof Integer) {
                        category = (Integer) action.getExtra();
                    }
                    if (item != null) {
                        // An item with a link found is opened directly. Otherwise the local cache
                        // is validated first, and the outcome arrives in onLocalCacheError or
                        // onLocalCacheReady.
                        if (item.getLinkFound()) {
                            handleItemAction(viewItem, item, category);
                        } else {
                            // Kept in a field until onLocalCacheError or onLocalCacheReady sets it
                            // back to null.
                            cacheValidator = mLocalCacheValidatorFactory.create(this, viewItem);
                            cacheValidator.setData(category);
                            cacheValidator.validate(item);
                        }
                    }
                }
            }
        }
        return handled;
    }

    @Override
    public final boolean shouldHandleFileAction(FileAction fileAction) {
        return false;
    }

    @Override
    public final boolean handleFileActionWithName(FileAction fileAction, String dialogText) {
        // unused in this implementation
        return false;
    }

    @Override
    public final boolean canSelect() {
        return true;
    }

    @Override
    public final void onLocalCacheError(int actionId, DescriptionItem item, Object extra) {
        // Receives the action id given to the validator in handleFileAction, and falls back to the
        // normal open path with the category stored through setData.
        if (getActivity() != null) {
            if (extra instanceof Integer) {
                handleItemAction(actionId, item, (Integer) extra);
            }
            cacheValidator = null;
        }
    }

    @Override
    public final void onLocalCacheReady(final DescriptionItem item, Object category) {
        if (getActivity() != null) {
            // Size is divided by 1024 with integer division. For example, with a threshold of 2048
            // KB, a size of 2097152 bytes gives 2048 and opens as a large item, while 2097151
            // gives 2047 and opens normally.
            if (item.getSize() / 1024 >= mApiConfigManager.getLargeFileThresholdKb()) {
                mBaseActivityUtils.openLargeItem(item);
            } else {
                mBaseActivityUtils.openItem(item);
            }
        }
        // Cleared even when detached, unlike in onLocalCacheError.
        cacheValidator = null;
    }

    @Override
    public final void onMediaProgress(MediaType mediaType, int current, int total) {
        //not used in this implementation
    }

    @Override
    public final void onMediaItemChanged(MediaType mediaType, DescriptionItem item,
            MediaModifiedState modifiedAction) {
        //not used in this implementation
    }

    @Override
    public final void onMediaListLoaded(MediaType mediaType, List<DescriptionItem> paths) {
        //not used in this implementation
    }

    @Override
    public final boolean onSettingsChanged(List<String> paths) {
        return false;
    }

    private void postUiRefresh(final boolean refreshing) {
        // Sets refreshing, stops the swipe spinner only when the refresh has finished, and redraws
        // the status with the new flag. For backup status 1, this switches between the refreshing
        // and in-progress texts.
        if (getActivity() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HomeScreenFragment.this.refreshing = refreshing;
                    if (!refreshing && swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    updateStatusView(backupStatus, refreshing);
                }
            });
        }
    }

    @Override
    public final void onEngineStarted() {
        postUiRefresh(true);
    }

    @Override
    public final void onRefreshFinished() {
        postUiRefresh(false);
    }

    /**
     * True between onEngineStarted and onRefreshFinished.
     */
    boolean refreshing = false;

    @Override
    public final void refreshContent() {}

    @Override
    public Bundle getExtras() {
        return getArguments();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When not ready, loading is deferred to clearSelection and the content stays hidden.
        if (ready) {
            updateCallsAndMessages(false);
            fetchSyncInformation();
        } else {
            setVisibility(contentView, View.INVISIBLE);
        }
    }

    /**
     * This method is automatically called by the swipe refresh layout when the user swipes top to bottom to refresh
     */
    @Override
    public void onRefresh() {
        // Vault sync is suspended before the engine refresh when the vault is enabled. The stored
        // data_change_type_all_timestamp records when the user asked for the refresh.
        if(mApiConfigManager.isVaultEnabled()) {
            mVaultSyncManager.suspendSync();
        }
        mPreferencesEndPoint.putLong("data_change_type_all_timestamp", System.currentTimeMillis());
        engine.requestRefresh();
    }

    @Override
    public final void onMediaScanRequested() {
     // Sets refreshing back to false. The swipe spinner is shown only while the fragment is not
     // ready yet.
     runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        refreshing = false;
                        if (!ready) {
                            if (progressBar != null) {
                                swipeRefreshLayout.setRefreshing(true);
                            }
                        }
                    }
                });
    }

    @Override
    public final void onMatrixUpdated(final OrderedIntervals intervals) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: with DAY_OF_YEAR stored as 45 and today being day 46, the engine is
                // reset and refreshed once and 46 is stored. A year change, such as 365 to 1, also
                // counts as a new day.
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
                int savedDayOfYear = mPreferencesEndPoint.getSharedPreferences().getInt("DAY_OF_YEAR", -1);
                if (dayOfYear != savedDayOfYear) {
                    // commit writes synchronously, so a second matrix update on the same day
                    // already sees today's value and does not reset again.
                    mPreferencesEndPoint.getSharedPreferences().edit().putInt("DAY_OF_YEAR", dayOfYear).commit();
                    engine.reset();
                    engine.requestRefresh();
                }
                // With no intervals the grid has nothing to show, so the storage chart is shown
                // and rebuilt instead.
                setChartVisible(intervals.isEmpty());
                if (intervals.isEmpty()) {
                    updateStorageUsage();
                }
                adapter.setIntervals(intervals);
                // Staggered grid spans are cached, so they are recomputed after the items change.
                layoutManager.invalidateSpanAssignments();
            }
        });
    }

    @Override
    public final void onDataChanged() {
        engine.requestRefresh();
    }

    final void setChartVisible(boolean visible) {
        // The chart scroll view and the empty state view are always shown opposite to each other.
        setVisibility(scrollView, visible ? View.VISIBLE : View.GONE);
        setVisibility(emptyStateView, visible ? View.GONE : View.VISIBLE);
    }

    final void updateStorageUsage() {
        if (chartContainer != null) {
            // The old circle and panels are removed first, because adding a view that already has
            // a parent throws IllegalStateException in Android.
            chartContainer.removeView(segmentedCircle);
            chartContainer.removeView(photosPanel);
            chartContainer.removeView(storagePanel);
        }
        long used = mPep.getLong("onlineStorageUsed", -1);
        long all = mPep.getLong("onlineStorageAll", -1);
        // Example: used 12 and all 10 clamp used to 10, giving a ratio of 100.
        if (used != -1 && all != -1 && used > all) {
            used = all; // the used space should not exceed all space
        }
        // Example: used 3 and all 10 give 30. all at 0 gives 0. all unknown at -1 with a positive
        // used value gives a negative ratio, which is why storagePercentText is hidden when all is
        // -1.
        int ratio = all == 0 ? 0 : (int) Math.round(100.0 * used / all);
        int totalServerCount ;
        // The chart is shown only when the used storage is known and non-zero; otherwise the whole
        // container is hidden.
        if (used != -1 && used != 0) {
            setVisibility(chartContainer, View.VISIBLE);
            Map<String, Integer> storageUsage = new HashMap<String, Integer>();
            storageUsage.put("total_percentage", ratio);
            Activity activity = getActivity();
            if (activity != null) {
                segmentedCircle = new SegmentedCircle(activity, false, storageUsage, mBaseActivityUtils);
                if (chartContainer != null) {
                    chartContainer.addView(segmentedCircle);
                }
            }
            // update the storage details panel
            setVisibility(storageUsedText, used > 0 ? View.VISIBLE : View.GONE);
            setVisibility(storagePercentText, all != -1 && ratio >= 0 ? View.VISIBLE : View.GONE);
            if (activity != null) {
                if (storageUsedText != null) {
                    UnitValuePair usedFormattedValuePair = mConverter.toUnitValue(used);
                    // The total is always shown in gigabytes, and the used value is converted to
                    // gigabytes when its unit is different.
                    UnitValuePair totalFormattedValuePair = mConverter.toUnitValue(all).toGigaBytes();
                    if (!usedFormattedValuePair.getUnit().equals(ByteUnit.GIGA_BYTES)) {
                        usedFormattedValuePair.toGigaBytes();
                    }
                    storageUsedText.setText(activity.getString(R.string.home_storage_used, usedFormattedValuePair
                                    .toString(), totalFormattedValuePair.toString()));
                }
                if (storagePercentText != null) {
                    storagePercentText.setText(activity.getString(R.string.home_storage_percent, String.valueOf(ratio)));
                }
            }

            // Three content resolver queries run on the calling thread each time the storage usage
            // is rebuilt.
            int numberImages = countLocalFiles("total_photos");
            int numberMusic = countLocalFiles("total_music");
            int numberDocs = countLocalFiles("total_docs");
            syncInformations = mNabManager.getSyncManager().getSyncInformations();
            if(syncInformations != null) {
                totalServerCount = syncInformations.getTotalServerCount();
                chartValues.put("total_contacts", totalServerCount);
            } else {
                chartValues.put("total_contacts", 0);
                totalServerCount = 0;
            }
            chartValues.put("total_photos", numberImages);
            chartValues.put("total_music", numberMusic);
            chartValues.put("total_docs", numberDocs);
            chartValues.put("total_contacts", totalServerCount);
            updateChart();
            setVisibility(photosCountText, numberImages > 0 ? View.VISIBLE : View.GONE);
            setVisibility(musicCountText, numberMusic > 0 ? View.VISIBLE : View.GONE);
            setVisibility(docsCountText, numberDocs > 0 ? View.VISIBLE : View.GONE);
            setVisibility(contactsCountText, totalServerCount > 0 ? View.VISIBLE : View.GONE);
            if (activity != null) {
                photosCountText.setText(activity.getString(R.string.home_photos_count, numberImages));
                musicCountText.setText(activity.getString(R.string.home_music_count, numberMusic));
                docsCountText.setText(activity.getString(R.string.home_docs_count, numberDocs));
                contactsCountText.setText(activity.getString(R.string.home_contacts_count, totalServerCount));

                // Also, update margins:
                int orientation = activity.getResources().getConfiguration().orientation;
                updateLayoutMargins(orientation);
            }
            // The panels are added after segmentedCircle, so RelativeLayout draws them on top of
            // it.
            if (chartContainer != null) {
                chartContainer.addView(photosPanel);
                chartContainer.addView(storagePanel);
            }
        } else {
            setVisibility(chartContainer, View.GONE);
        }
    }

    private void updateChart() {
        // Replaces the previous chart circle with one built from chartValues. Any exception leaves
        // the container as it was at that point.
        try {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                if (chartContainer != null) {
                    chartContainer.removeView(chartCircle);
                }
                chartCircle = new SegmentedCircle(activity, true, chartValues, mBaseActivityUtils);
                if (chartContainer != null) {
                    chartContainer.addView(chartCircle);
                }
            }
        } catch (Exception exception) {
            // the chart is left as it was
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(getActivity() != null) {

            // Saves the secondary text under the key that updateUploadStatus reads back, and
            // passes the same bundle to restoreState right away.
            if(mUploadStatusActivityUtils.getSecondaryText() != null){
                outState.putCharSequence("homescreen status value", mUploadStatusActivityUtils.getSecondaryText().getText());
                mUploadStatusActivityUtils.restoreState(outState);
            }
        }
            super.onSaveInstanceState(outState);

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Applies the upload status before the superclass restores view state.
        updateUploadStatus();
        super.onViewStateRestored(savedInstanceState);
    }


    /**
     * Accepts null, so callers can pass views that are not created yet or were never found.
     */
    private static void setVisibility(View view, int visibility) {
        if(view != null) {
            view.setVisibility(visibility);
        }
    }


}
