/*
 * Shows a pageable list or grid of description items of type T and runs per-item actions on them:
 * open, share, delete, download, details, removal from an album and abuse reports. onCreate
 * resolves the group and registers an upload broadcast receiver, subclasses build the adapter and
 * views in setupView, and onDestroy settles pending actions and releases the adapter. Item actions
 * pass a permission check, then run a FileAction held by the DownloadHelper; its result comes back
 * to onFileActionWithData, which refreshes the engine and the adapter. refreshFragment compares
 * stored data-change timestamps with lastRefreshTime to decide whether to reload. selectedPosition
 * and actionMode together track the long-pressed item and the contextual bar.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.dto.PermissionController;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.homescreen.engine.Engine;
import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.AbstractDescriptionItemAdapter;
import com.bridato.syncdrive.android.ui.adapters.AlbumsListAdapter;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitor;
import com.bridato.syncdrive.android.ui.description.visitor.DetailDescriptionVisitorImpl;
import com.bridato.syncdrive.android.ui.gui.PermissionHelper;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.activities.ReportAbusiveContentScreenActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeletePlaylistAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.filedetails.DetailsActivity;
import com.bridato.syncdrive.android.ui.gui.views.Files;
import com.bridato.syncdrive.android.ui.gui.views.FilesFactory;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.bridato.syncdrive.android.ui.util.FragmentMenuHelper;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DetailFormatter;
import com.minonia.containers.FolderDescriptionItem;
import com.minonia.containers.GalleryAlbumsDescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.PictureAlbumsDescriptionItem;
import com.minonia.containers.TimeLineDescriptionItem;
import com.minonia.containers.VideoCollectionsDescriptionItem;
import com.minonia.containers.detail.CollectionDetailDescriptionItem;
import com.minonia.storage.preferences.PreferencesEndPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The fragment is the listener for its own long clicks, file actions and local cache checks, so
 * the results of work it starts come back into this class.
 */
public abstract class AbstractDataFragment<T extends AbstractDescriptionItem> extends AbstractBaseFragment implements View.OnClickListener, AdapterView.OnItemLongClickListener, Constants, FileActionListener, LocalCacheValidator.LocalCacheValidatorListener, PagingActivity, com.minonia.android.vault.sync.dv.Constants {

    /** How a page refresh is asked for: reload only on newer data, or refresh what is shown. */
    public enum FragmentRefreshRequest {
        RELOAD_IF_REQUIRED, REFRESH_EXISTING
    }

    /** What a refresh request led to. */
    public enum FragmentRefreshResult {
        NOT_INITIALISED, TO_REFRESH, IGNORED
    }

    /**
     * Preference keys of data-change timestamps. refreshFragment checks a key only when it also
     * appears in this fragment's dataChangeTypeKeys.
     */
    protected static final String[] timestampKeys = {"data_change_type_delete_timestamp", "data_change_type_favorite_timestamp", "data_change_type_upload_timestamp", "data_change_type_share_timestamp", "data_change_type_album_timestamp", "data_change_type_all_timestamp"};
    /**
     * Refreshes the adapter on every "FileAction.UPLOAD_ACTION" local broadcast. This includes the
     * one onFileActionWithData sends when an upload finishes while a fragment is detached.
     */
    private BroadcastReceiver fileActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshAdapterAll();
        }
    };
    /**
     * Non-null while the contextual bar is shown; startActionMode opens a new bar only when this
     * is null.
     */
    protected ActionMode actionMode;
    protected AbstractDescriptionItemAdapter<T> adapter;
    @Inject
    protected BaseActivityUtils mBaseActivityUtils;
    @Inject
    Provider<BundleHelper> mBundleHelperProvider;
    @Inject
    Converter mConverter;
    @Inject
    DeleteFileActionFactory mDeleteFileActionFactory;
    @Inject
    DetailFormatter mDetailFormatter;
    @Inject
    protected DownloadHelper mDownloadHelper;
    @Inject
    ErrorListener mErrorListener;
    @Inject
    FilesFactory mFilesFactory;
    @Inject
    FragmentMenuHelper mFragmentMenuHelper;
    @Inject
    protected GroupDescriptionItemManager mGDIManager;
    @Inject
    LocalCacheValidatorFactory mLocalCacheValidatorFactory;
    @Inject
    protected OfflineAccessManager mOfflineAccessManager;
    @Inject
    protected OfflineModeManager mOfflineModeManager;
    @Inject
    PreferencesEndPoint mPep;
    @Inject
    QueryLogicHelper mQueryLogicHelper;
    @Inject
    Resources mResources;
    @Inject
    RetrieveDetailsActionFactory mRetrieveDetailsFileActionFactory;
    @Inject
    protected ShareOptionsHelper mShareOptionsHelper;
    @Inject
    UpdateItemInfoActionFactory mUpdateItemInfoFileActionFactory;
    @Inject
    UpdatePlaylistsAlbumsActionFactory mUpdatePlaylistsAlbumsActionFactory;
    @Inject
    WarningFactory mWarningFactory;
    /**
     * Query for this page; handleBackPressed and getTypeOfItem allow it to be null.
     */
    protected ListQueryDto listQueryDto;
    protected AlbumsListAdapter albumsListAdapter;
    protected boolean delayedDismissDialog;
    protected DescriptionFilesVisitor descriptionFilesVisitor;
    /**
     * Read from the "data_change_type_key" argument. While it is null, refreshFragment does
     * nothing and returns NOT_INITIALISED.
     */
    protected String[] dataChangeTypeKeys;
    @Inject
    Engine engine;
    protected View emptyView;
    protected TextView emptyMessageView;
    protected boolean emptyViewShown = false;
    protected Files files;
    protected GridView gridView;
    protected Handler handler;
    protected ListView listView;
    protected boolean isCollectionView;
    protected boolean isDeleteInProgress;
    protected FragmentStatusListener statusListener;
    protected LocalCacheValidator localCacheValidator;
    protected PagingActivity pagingActivity;
    protected ProgressDialog progressDialog;
    protected boolean needsRefresh = false;
    /**
     * Passed to the permission check and into the details bundles.
     */
    protected int sortOrder = 1;
    protected byte sortType = 0;
    protected GroupDescriptionItem groupDescriptionItem = null;
    protected String groupKey = null;
    /**
     * Adapter position of the long-pressed or single selected item, or -1 when there is none.
     */
    protected int selectedPosition = -1;
    protected ActionMode.Callback actionModeCallback = new AbstractDataFragment$ModeCallback(this);
    protected int fragmentPosition = -1;
    /**
     * 1 selects the grid view and 0 the list view in getVisiblePosition and scrollToPosition.
     */
    protected byte viewMode = 1;
    /**
     * Makes the first refreshFragment call while online refresh what is shown, whatever was
     * requested.
     */
    protected boolean firstRefresh = true;
    protected DataSetObserver dataSetObserver = null;
    /**
     * Starts at construction time, so data changes stamped before the fragment existed don't count
     * as new.
     */
    protected long lastRefreshTime = System.currentTimeMillis();
    /**
     * Position captured by updateScrollState just before a full reload.
     */
    protected int savedPosition = -1;
    /**
     * Last position found by getVisiblePosition; later calls reuse it instead of the first visible
     * row.
     */
    protected int lastScrollPosition = -1;
    protected int lastSelectedPosition = -1;
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created on the first permission check and released in onDestroy.
     */
    protected PermissionController mPermissionController;

    /**
     * Called by ModeCallback when the bar is destroyed.
     */
    public abstract boolean canShowMenu();

    public abstract boolean createActionMenu(ActionMode actionMode, Menu menu, MenuInflater menuInflater);

    /**
     * Receives -1 as the position when the action applies to a multi-selection with no
     * long-pressed item.
     */
    public abstract boolean handleActionItem(MenuItem menuItem, int selectedPosition);

    protected abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

    protected abstract void onDescriptionItemClick(DescriptionItem descriptionItem);

    protected abstract boolean refreshAlbums();

    protected abstract boolean refreshCollections();

    /**
     * Called when a plain file action finishes, through onFileAction, and its result is returned
     * to that caller.
     */
    protected abstract boolean refreshAll();

    /**
     * Also called with null by refreshAdapterAll and refreshAdapterFrom when no adapter exists
     * yet, so implementations must accept a null view.
     */
    protected abstract void setupView(View view);

    /**
     * Empty by default. ModeCallback calls it before applying the offline menu update.
     */
    protected void prepareActionMode(ActionMode mode, Menu menu) {
    }

    /**
     * Finishing any open bar first makes a new long press replace the previous selection instead
     * of adding to it. Returning true consumes the event, so no normal click follows.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        finishActionMode();
        this.selectedPosition = position;
        startActionMode();
        return true;
    }

    /**
     * Paging is turned off even when a bar was already open, so the pager can't swipe away while
     * items are selected.
     */
    protected final void startActionMode() {
        if (this.actionMode == null) {
            this.actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(this.actionModeCallback);
        }
        if (this.statusListener != null) {
            this.statusListener.setPagingEnabled(false);
        }
    }

    protected final void invalidateActionMode() {
        if (this.actionMode != null) {
            this.actionMode.invalidate();
        }
    }

    /**
     * Paging is turned back on even when no bar was open.
     */
    protected final void finishActionMode() {
        if (this.actionMode != null) {
            this.actionMode.finish();
            this.actionMode = null;
        }
        if (this.statusListener != null) {
            this.statusListener.setPagingEnabled(true);
        }
    }

    public final void clearSelection() {
        finishActionMode();
        this.selectedPosition = -1;
    }

    /**
     * Uses the injected mGDIManager and mFilesFactory, so member injection must be done before
     * this runs.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        if (getArguments() != null) {
            String groupKeyTemp = getArguments().getString("group_description_item_key");
            // A missing argument keeps any group key that is already set.
            if (groupKeyTemp != null) {
                this.groupKey = groupKeyTemp;
            }
            if (this.groupKey != null) {
                this.groupDescriptionItem = this.mGDIManager.getGroupItem(this.groupKey);
            }
            this.fragmentPosition = getArguments().getInt("fragment_position", -1);
            this.dataChangeTypeKeys = getArguments().getStringArray("data_change_type_key");
        }
        this.handler = new Handler();
        this.files = this.mFilesFactory.create(this);
        setHasOptionsMenu(true);
        this.emptyView = null;
        IntentFilter filter = new IntentFilter();
        filter.addAction("FileAction.UPLOAD_ACTION");
        // Registered against the activity and unregistered only in onDestroy, so it keeps
        // receiving while the fragment is detached in between.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.fileActionReceiver, filter);
    }

    /**
     * A delete still pending has its confirm callback run instead of being dropped. Pending
     * playlist deletions and detail retrievals are cancelled, and other action types are left
     * alone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLocalBroadcastManagerReceiverSafely(getActivity(), this.fileActionReceiver);
        if (this.mPermissionController != null) {
            this.mPermissionController.release();
            this.mPermissionController = null;
        }
        if (this.mDownloadHelper.getFileAction() != null) {
            switch (this.mDownloadHelper.getFileAction().getActionType()) {
                case 1:
                    if (this.mDownloadHelper.getFileAction() instanceof DeleteFileAction) {
                        ((DeleteFileAction) this.mDownloadHelper.getFileAction()).runConfirmCallback();
                        break;
                    } else if (this.mDownloadHelper.getFileAction() instanceof DeletePlaylistAction) {
                        ((DeletePlaylistAction) this.mDownloadHelper.getFileAction()).cancel();
                        break;
                    }
                    break;
                case 4:
                    if (this.mDownloadHelper.getFileAction() instanceof RetrieveDetailsAction) {
                        ((RetrieveDetailsAction) this.mDownloadHelper.getFileAction()).cancel();
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
        // Loading is cancelled before the adapter is released and dropped. The list view's adapter
        // is cleared too, so the list holds no reference to it.
        if (this.adapter != null) {
            this.adapter.cancelLoading();
            this.adapter.release();
            this.adapter = null;
        }
        if (this.listView != null) {
            this.listView.setAdapter(null);
        }
        // The listeners are cleared so nothing after destruction calls back into the host.
        this.pagingActivity = null;
        this.statusListener = null;
    }

    /**
     * Routes results by request code. Request 2 passes on RESULT_OK only when the "refresh" extra
     * is true, or on result 10 or 11; 3 passes only on result 10; 4 and 8 always pass; 5 goes to
     * onFragmentResult; any other code is dropped. For example, request 2 with RESULT_OK and
     * refresh false does nothing beyond clearing needsRefresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.needsRefresh = false;
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                (new Object[1])[0] = Boolean.valueOf(data.getExtras().getBoolean("refresh"));
                // With RESULT_OK the returned intent must carry extras here.
                if (data.getExtras().getBoolean("refresh")) {
                    handleActivityResult(requestCode, resultCode, data);
                }
            } else if (resultCode == 10 || resultCode == 11) {
                handleActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 3) {
            if (resultCode == 10) {
                handleActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 4 || requestCode == 8) {
            handleActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 5) {
            onFragmentResult(resultCode, data);
        }
    }

    public void onFragmentResult(int resultCode, Intent data) {
    }

    /**
     * Returns true, consuming Back, only inside a nested collection, where it also leaves
     * selection mode if the adapter is in it. Outside one, or before any query is set, Back is
     * left to the caller.
     */
    public boolean handleBackPressed() {
        if (this.listQueryDto == null || !QueryLogicHelper.isNestedCollection(this.isCollectionView, this.listQueryDto.getTypeOfItem())) {
            return false;
        }
        if (hasAdapterItems() && this.adapter != null) {
            this.adapter.setSelectionMode(false);
        }
        return true;
    }

    public final void setPagingActivity(PagingActivity pagingActivity) {
        this.pagingActivity = pagingActivity;
    }

    public final void setStatusListener(FragmentStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * needsRefresh is set by the host and cleared by onRefreshDone, onActivityResult and every
     * file action result.
     */
    public final void markRefreshNeeded() {
        this.needsRefresh = true;
    }

    public final void onRefreshDone() {
        this.needsRefresh = false;
    }

    public final boolean isRefreshNeeded() {
        return this.needsRefresh;
    }

    protected final boolean canOpenItem(DescriptionItem item) {
        return checkItemPermission(R.id.context_open, item);
    }

    /**
     * The controller is created on first use and kept until onDestroy. NOT_PERMITTED gives false.
     * Any other answer gives true, except NOT_TRANSCODED on an item that isn't downloaded for
     * offline use, which gives false after starting the update below.
     */
    private boolean checkItemPermission(int actionId, DescriptionItem item) {
        if (this.mPermissionController == null) {
            this.mPermissionController = new PermissionController(getActivity().getApplicationContext(), this.mLog, this.mErrorListener);
        }
        PermissionController.PermissionType accessAllowed = this.mPermissionController.checkPermission(PermissionHelper.toPermissionAction(actionId), item, this.sortOrder);
        if (accessAllowed == PermissionController.PermissionType.NOT_PERMITTED) {
            return false;
        }
        if (accessAllowed != PermissionController.PermissionType.NOT_TRANSCODED || item.getOfflineAccessState() == DescriptionItem.OfflineAccessItemState.DOWNLOADED) {
            return true;
        }
        // Not transcoded yet: the item info is updated first and the action runs once that update reports back
        UpdateItemInfoAction action = this.mUpdateItemInfoFileActionFactory.create(getActivity(), item, actionId);
        this.mBundleHelperProvider.get();
        action.execute(BundleHelper.createDetailsBundle(item, this.sortOrder, item instanceof FolderDescriptionItem, item.getFileType()), this);
        return false;
    }

    /**
     * The action argument is ignored, so case 16 of onFileActionWithData can call this with null.
     */
    @Override
    public final boolean onFileAction(FileAction fileAction) {
        this.needsRefresh = false;
        return refreshAll();
    }

    /**
     * Runs when a FileAction reports its result. It clears the DownloadHelper's pending action so
     * onDestroy no longer settles it, resets the delete flag, then branches on the action type.
     * Unknown types return false, and type 16 with no activity also returns false.
     */
    @Override
    public final boolean onFileActionWithData(FileAction fileAction, Object data) {
        String groupNumber = null;
        boolean ret = true;
        (new Object[1])[0] = fileAction.getArguments();
        this.needsRefresh = false;
        this.mDownloadHelper.setFileAction(null);
        Activity activity = getActivity();
        Bundle bundle = fileAction.getArguments();
        if (bundle != null) {
            this.delayedDismissDialog = bundle.getBoolean("delayed_dismiss_dialog", false);
        }
        this.isDeleteInProgress = false;
        switch (fileAction.getActionType()) {
            case 1:
                // For a playlist deletion, the first collection name becomes the group refreshed,
                // and a "message" containing "photo" marks a photo album. For example, "Delete
                // photo album" refreshes with false. This path needs a "message" string in the
                // bundle.
                if ((fileAction instanceof DeletePlaylistAction) && bundle != null && bundle.containsKey("collection_names")) {
                    ArrayList<String> column_names = bundle.getStringArrayList("collection_names");
                    if (column_names != null && column_names.size() > 0) {
                        groupNumber = column_names.get(0);
                    }
                    boolean notPhotoAlbum = true;
                    if (bundle.getString("message").contains("photo")) {
                        notPhotoAlbum = false;
                    }
                    this.engine.refreshAsync(groupNumber, notPhotoAlbum);
                } else {
                    // Any other delete refreshes the engine with no group.
                    this.engine.refreshAsync(null, false);
                }
                ret = handleDeleteResult(fileAction);
                break;
            // Nothing to refresh, so the result is true.
            case 2:
                break;
            case 3:
                // A detached fragment can't refresh itself, so it broadcasts the upload action
                // through the grid view's context, reaching each registered receiver, this one
                // included.
                if (!isAdded()) {
                    LocalBroadcastManager.getInstance(this.gridView.getContext().getApplicationContext()).sendBroadcast(new Intent("FileAction.UPLOAD_ACTION"));
                    break;
                } else {
                    refreshAdapterAll();
                    break;
                }
            case 7:
                // The index carries the action id given to UpdateItemInfoAction. An item without a
                // found link is validated against the local cache first, and the answer comes back
                // through onLocalCacheReady or onLocalCacheError.
                if (fileAction instanceof UpdateItemInfoAction.UpdateAction) {
                    UpdateItemInfoAction.UpdateAction updateAction = (UpdateItemInfoAction.UpdateAction) fileAction;
                    DescriptionItem item = updateAction.getItem();
                    int id = updateAction.getIndex();
                    if (item != null) {
                        if (!item.getLinkFound()) {
                            if (getActivity() != null) {
                                // The validator is kept in localCacheValidator until
                                // onLocalCacheReady or onLocalCacheError clears it.
                                this.localCacheValidator = this.mLocalCacheValidatorFactory.create(this, id);
                                this.localCacheValidator.validate(item);
                                break;
                            }
                        } else {
                            handleActionById(id, item);
                            break;
                        }
                    }
                }
                break;
            case 10: {
                // The group comes from the action, and the playlist flag from the bundle's item
                // type.
                boolean isPlaylist = bundle != null ? isPlaylistBundle(bundle) : false;
                this.engine.refreshAsync(((UpdatePlaylistsAlbumsAction) fileAction).groupNumber, isPlaylist);
                ret = handlePlaylistResult(fileAction);
                break;
            }
            case 13: {
                boolean isPlaylist = bundle != null ? isPlaylistBundle(bundle) : false;
                if (fileAction instanceof UpdatePlaylistsAlbumsAction) {
                    groupNumber = ((UpdatePlaylistsAlbumsAction) fileAction).groupNumber;
                }
                this.engine.refreshAsync(groupNumber, isPlaylist);
                ret = refreshAlbums();
                break;
            }
            case 14:
                // The flag stays true until the next file action result resets it.
                this.isDeleteInProgress = true;
                ret = refreshCollections();
                break;
            case 16:
                if (activity != null) {
                    // The refresh is posted to the UI thread and checks isAdded again when it
                    // runs, because the fragment may be detached by then. This call returns true
                    // before that happens.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (AbstractDataFragment.this.isAdded()) {
                                AbstractDataFragment.this.onFileAction(null);
                            }
                        }
                    });
                    break;
                } else {
                    return false;
                }
            default:
                return false;
        }
        return ret;
    }

    /**
     * True only for the item types PICTURE_ALBUMS, GALLERY_ALBUMS and PLAYLISTS; a missing key or
     * any other value gives false.
     */
    private static boolean isPlaylistBundle(Bundle bundle) {
        if (bundle == null || !bundle.containsKey("item_type")) {
            return false;
        }
        String typeOfItem = bundle.getString("item_type");
        if ("PICTURE_ALBUMS".equals(typeOfItem) || "GALLERY_ALBUMS".equals(typeOfItem) || "PLAYLISTS".equals(typeOfItem)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFileActionWithText(FileAction fileAction, String output) {
        return false;
    }

    public final boolean handleMenuItem(MenuItem item, DescriptionItem dItem, int selectedItemIdx) {
        return handleItemAction(item.getItemId(), dItem, selectedItemIdx);
    }

    /**
     * Returns true when the action was handled, and also when dItem is null or the permission
     * check fails, so callers treat a refused action as consumed. It returns false for other ids,
     * including a report request that doesn't meet its conditions. Each branch that runs a
     * FileAction stores it in the DownloadHelper first, so onDestroy and onFileActionWithData can
     * find it.
     */
    private boolean handleItemAction(int actionId, DescriptionItem dItem, int selectedItemIdx) {
        boolean handled = true;
        if (dItem != null && checkItemPermission(actionId, dItem)) {
            boolean copyRightProtected = dItem.getCopyrighted();
            BundleHelper bundleHelper = this.mBundleHelperProvider.get();
            if (actionId == R.id.context_share) {
                if (copyRightProtected) {
                    this.mBaseActivityUtils.showCopyrightWarning(getActivity(), Constants.CopyRightActionType.SEND);
                } else {
                    this.mShareOptionsHelper.shareItem(getActivity(), dItem);
                }
            } else if (actionId == R.id.context_open) {
                onDescriptionItemClick(dItem);
            } else if (actionId == R.id.context_remove_from_album) {
                // The group is reloaded from the manager and the item is marked deleted before the
                // bundle is built from them.
                refreshGroupDescription();
                dItem.setDeleted(true);
                Bundle bundle = bundleHelper.createCollectionItemBundle(dItem, this.groupDescriptionItem, 0, selectedItemIdx, true);
                this.mDownloadHelper.setFileAction(this.mUpdatePlaylistsAlbumsActionFactory.create(getActivity(), this.groupDescriptionItem, true));
                this.mDownloadHelper.getFileAction().execute(bundle, this);
            } else if (actionId == R.id.context_delete) {
                Bundle deleteBundle = bundleHelper.createDeleteBundle(dItem, this.listQueryDto.getTypeOfItem(), selectedItemIdx, true);
                this.mDownloadHelper.setFileAction(this.mDeleteFileActionFactory.create(getActivity()));
                this.mDownloadHelper.getFileAction().execute(deleteBundle, this);
            } else if (actionId == R.id.context_info) {
                // Collection items get a detail screen built locally, with no
                // RetrieveDetailsAction. Timelines show a formatted name, and albums and video
                // collections show a type label in place of "info".
                if ((dItem instanceof TimeLineDescriptionItem) || (dItem instanceof PictureAlbumsDescriptionItem) || (dItem instanceof GalleryAlbumsDescriptionItem) || (dItem instanceof VideoCollectionsDescriptionItem)) {
                    CollectionDetailDescriptionItem collectionDetailDescriptionItem = new CollectionDetailDescriptionItem();
                    if (dItem instanceof TimeLineDescriptionItem) {
                        collectionDetailDescriptionItem.setCollectionName(((TimeLineDescriptionItem) dItem).getFormattedCollectionName(this.mDetailFormatter, this.mResources.getString(R.string.photo_uploaded_from)));
                    } else {
                        collectionDetailDescriptionItem.setCollectionName(dItem.getCollectionName());
                    }
                    collectionDetailDescriptionItem.setNumberOfElements(dItem.getNumberOfElements());
                    String collectionType = "info";
                    if ((dItem instanceof PictureAlbumsDescriptionItem) || (dItem instanceof GalleryAlbumsDescriptionItem)) {
                        collectionType = getString(R.string.dv_album);
                    } else if (dItem instanceof VideoCollectionsDescriptionItem) {
                        collectionType = getString(R.string.index_videos_collection);
                    }
                    collectionDetailDescriptionItem.setCollectionType(collectionType);
                    collectionDetailDescriptionItem.setCreationDate(dItem.getCreationDate());
                    DetailDescriptionVisitorImpl detailDescriptionVisitorImpl = new DetailDescriptionVisitorImpl(getActivity());
                    collectionDetailDescriptionItem.accept(this.mDetailFormatter, detailDescriptionVisitorImpl);
                    Bundle extras = new Bundle();
                    extras.putSerializable("serializable_list_of_icon_items", detailDescriptionVisitorImpl.getItems());
                    extras.putString("name", detailDescriptionVisitorImpl.getTitle());
                    Intent intent = new Intent(getActivity(), DetailsActivity.class);
                    intent.putExtras(extras);
                    startActivity(intent);
                } else {
                    // Other items fetch their details through RetrieveDetailsAction, with the
                    // share item from the arguments added when present.
                    Bundle detailsBundle = BundleHelper.createDetailsBundle(dItem, this.sortOrder, dItem instanceof FolderDescriptionItem, dItem.getFileType());
                    if (getArguments() != null) {
                        detailsBundle.putSerializable("share_item_dto", (ShareDescriptionItem) getArguments().getSerializable("share_item_dto"));
                    }
                    detailsBundle.putString("action_file_info", getString(R.string.file_info));
                    this.mDownloadHelper.setFileAction(this.mRetrieveDetailsFileActionFactory.create(getActivity()));
                    this.mDownloadHelper.getFileAction().execute(detailsBundle, this);
                }
            } else if (actionId == R.id.context_download) {
                this.mDownloadHelper.downloadItem(dItem, false, false);
            } else {
                // Reporting works only with exactly one item selected and share arguments present.
                // It uses the first resource of the share, and names the item only when that
                // resource is a playlist or folder.
                if (actionId == R.id.context_report_abuse && getItemCount() == 1 && getArguments() != null) {
                    ShareDescriptionItem shareDescriptionItem = (ShareDescriptionItem) getArguments().getSerializable("share_item_dto");
                    if (shareDescriptionItem == null) {
                        return handled;
                    }
                    ShareResourceDescriptionItem shareResourceDescriptionItem = shareDescriptionItem.getResources().get(0);
                    if (shareResourceDescriptionItem != null) {
                        if ("playlist".equalsIgnoreCase(shareResourceDescriptionItem.getType()) || "folder".equalsIgnoreCase(shareResourceDescriptionItem.getType())) {
                            reportAbusiveContent(shareResourceDescriptionItem, dItem.getFileName());
                        } else {
                            reportAbusiveContent(shareResourceDescriptionItem, (String) null);
                        }
                        return handled;
                    }
                }
                handled = false;
            }
        }
        return handled;
    }

    public final String getTypeOfItem() {
        if (this.listQueryDto == null) {
            return null;
        }
        return this.listQueryDto.getTypeOfItem();
    }

    /**
     * The visitor's group is cleared first, so it holds none when the group can't be found. A
     * found group is re-keyed and stored back in the manager. descriptionFilesVisitor must be set
     * before this is called.
     */
    protected final void refreshGroupDescription() {
        this.descriptionFilesVisitor.setGroupItem((GroupDescriptionItem) null);
        if (this.groupKey != null) {
            this.groupDescriptionItem = this.mGDIManager.getGroupItem(this.groupKey);
        }
        if (this.groupDescriptionItem != null) {
            this.descriptionFilesVisitor.setGroupItem(this.groupDescriptionItem);
            this.groupKey = GroupDescriptionItemManager.getKey(this.groupDescriptionItem);
            this.mGDIManager.putGroupItem(this.groupKey, this.groupDescriptionItem);
        }
    }

    /**
     * Going through handleItemAction applies the permission check here as well.
     */
    public final void deleteItem(DescriptionItem item, int position) {
        handleItemAction(R.id.context_delete, item, position);
    }

    public final void downloadItem(DescriptionItem item, int position) {
        handleItemAction(R.id.context_download, item, position);
    }

    /**
     * With isItemsDeleted true, the items are marked deleted and removed from the current group
     * through UpdatePlaylistsAlbumsAction; otherwise they are deleted through DeleteFileAction.
     * Nothing happens without an activity.
     */
    public final void deleteItems(ArrayList<DescriptionItem> items, boolean isItemsDeleted, int pos) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (isItemsDeleted) {
                for (DescriptionItem item : items) {
                    item.setDeleted(true);
                }
                refreshGroupDescription();
                Bundle delBundle = this.mBundleHelperProvider.get().createCollectionItemsBundle(items, this.groupDescriptionItem, 0, pos, true);
                this.mDownloadHelper.setFileAction(this.mUpdatePlaylistsAlbumsActionFactory.create(activity, this.groupDescriptionItem, true));
                this.mDownloadHelper.getFileAction().execute(delBundle, this);
            } else {
                Bundle delBundle = this.mBundleHelperProvider.get().createDeleteItemsBundle(items, true);
                this.mDownloadHelper.setFileAction(this.mDeleteFileActionFactory.create(activity));
                this.mDownloadHelper.getFileAction().execute(delBundle, this);
            }
        }
    }

    /**
     * The action is stored before its query dialog opens, so onDestroy can run its confirm
     * callback if the fragment goes away first.
     */
    public final void deleteWithQuery(Bundle bundle, QueryDto queryList) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            DeleteFileAction action = this.mDeleteFileActionFactory.create(activity);
            this.mDownloadHelper.setFileAction(action);
            action.showQueryDialog(bundle, queryList, this);
        }
    }

    /**
     * Handles only open and download; any other id is ignored. Runs once a transcoding update or
     * local cache check has finished.
     */
    private void handleActionById(int actionId, DescriptionItem item) {
        if (actionId == R.id.context_open) {
            onDescriptionItemClick(item);
        } else if (actionId == R.id.context_download) {
            this.mDownloadHelper.downloadItem(item, false, false);
        }
    }

    /**
     * Returns the adapter's selected items, not all loaded items, or an empty list when there is
     * no adapter.
     */
    protected final List<T> getItems() {
        if (this.adapter != null) {
            return this.adapter.getSelectedItems();
        }
        return Collections.emptyList();
    }

    public final int getItemCount() {
        if (this.adapter != null) {
            return this.adapter.getSelectedItems().size();
        }
        return 0;
    }

    /** A string argument of this fragment, or null. */
    protected final String getArgumentString(String key) {
        return getArguments() == null ? null : getArguments().getString(key);
    }

    /**
     * Has an effect only when the host activity implements FragmentDataSetObserver.
     */
    protected void notifyFragmentObserver(int change) {
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentDataSetObserver) {
            FragmentDataSetObserver fDSO = (FragmentDataSetObserver) activity;
            this.listQueryDto.getCollectionName();
            fDSO.notifyFragmentObserver(change);
        }
    }

    /**
     * Deselects only the long-pressed item. If the adapter has no item at that position,
     * selectedPosition is left as it is.
     */
    protected void clearLongPressedItem() {
        T curItem;
        if (this.selectedPosition != -1 && this.adapter != null && (curItem = this.adapter.getDescriptionItem(this.selectedPosition)) != null) {
            this.adapter.setItemSelected(curItem, false);
            this.selectedPosition = -1;
            this.adapter.notifyDataSetChanged();
        }
    }

    public final boolean isEmptyViewShown() {
        return this.emptyViewShown;
    }

    public final boolean isActionModeActive() {
        return this.actionMode != null;
    }

    /**
     * When the cache check fails, the action runs directly on the item.
     */
    @Override
    public final void onLocalCacheError(int action, DescriptionItem item, Object data) {
        handleActionById(action, item);
        this.localCacheValidator = null;
    }

    /**
     * The action id isn't used here: a ready item is always opened. The size in bytes becomes KB
     * by integer division; for example, 5,242,880 bytes gives 5120 KB, which opens as a large file
     * when the threshold is 5120 or less.
     */
    @Override
    public final void onLocalCacheReady(DescriptionItem item, Object data) {
        if (getActivity() != null) {
            if (item.getSize() / 1024L >= this.mApiConfigManager.getLargeFileThresholdKb()) {
                this.mBaseActivityUtils.openLargeFile(item);
            } else {
                this.mBaseActivityUtils.openFile(item);
            }
        }
        this.localCacheValidator = null;
    }

    public final AbstractDescriptionItemAdapter<T> getAdapter() {
        return this.adapter;
    }

    public final int getAdapterCount() {
        if (this.adapter == null) {
            return 0;
        }
        return this.adapter.getDataCount();
    }

    /**
     * True only while the adapter is in selection mode, whatever its item count.
     */
    public final boolean hasAdapterItems() {
        return this.adapter != null && this.adapter.isSelectionMode();
    }

    /**
     * Needs a check view in the row and the adapter in selection mode; otherwise it returns false
     * and changes nothing. When both hold, it flips the item's selection and shows or hides the
     * check to match.
     */
    protected final boolean toggleItemSelection(View view, T descriptionItem) {
        View selection = null;
        if (view != null) {
            selection = view.findViewById(R.id.item_check);
        }
        if (selection == null || this.adapter == null || !hasAdapterItems()) {
            return false;
        }
        if (!this.adapter.isItemSelected(descriptionItem)) {
            selection.setVisibility(View.VISIBLE);
            this.adapter.setItemSelected(descriptionItem, true);
        } else {
            selection.setVisibility(View.GONE);
            this.adapter.setItemSelected(descriptionItem, false);
        }
        return true;
    }

    /**
     * The tag stores the selected count. ModeCallback reads it to decide whether an action item
     * applies when no item was long-pressed.
     */
    protected final void updateActionModeTitle(ActionMode mode) {
        if (mode != null && this.adapter != null) {
            List<T> items = this.adapter.getSelectedItems();
            int selectedItemCount = items == null ? 0 : items.size();
            mode.setTitle(getString(R.string.cab_selected, new Object[]{Integer.valueOf(selectedItemCount)}));
            mode.setTag(Integer.valueOf(selectedItemCount));
        }
    }

    /**
     * Without an adapter nothing changes. If item is selected, indexToSelect becomes the selected
     * position. Otherwise a position is kept only when exactly one item remains selected: its
     * adapter position is lowered by one unless the adapter is headerless, so position 5 with a
     * header gives 4. Any other count gives -1.
     */
    protected final void updateSelection(int indexToSelect, T item) {
        List<T> items = null;
        if (this.adapter != null) {
            if (item == null || !this.adapter.isItemSelected(item)) {
                if (this.adapter != null) {
                    items = this.adapter.getSelectedItems();
                }
                if (items == null || items.size() != 1) {
                    this.selectedPosition = -1;
                    return;
                }
                this.selectedPosition = this.adapter.getItemPosition(items.get(0));
                if (this.selectedPosition != -1 && !this.adapter.isHeaderless()) {
                    this.selectedPosition--;
                    return;
                }
                return;
            }
            this.selectedPosition = indexToSelect;
        }
    }

    /**
     * Despite the flag's name, this switches selection mode; turning it off also clears the
     * selection.
     */
    protected void setAdapterLoading(boolean loading) {
        if (this.adapter != null) {
            if (!loading) {
                this.adapter.clearSelection();
            }
            this.adapter.setSelectionMode(loading);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns NOT_INITIALISED before dataChangeTypeKeys is set, and the first online call is
     * turned into REFRESH_EXISTING. For RELOAD_IF_REQUIRED, a newer watched stamp or an empty
     * adapter saves the scroll position and reloads everything. With nothing changed, a missing
     * adapter is built when an activity exists. REFRESH_EXISTING reloads the loaded pages, or
     * refreshes an adapter that has none loaded. The remaining cases give IGNORED.
     */
    public final AbstractDataFragment.FragmentRefreshResult refreshFragment(AbstractDataFragment.FragmentRefreshRequest request) {
        boolean somethingChanged;
        if (this.dataChangeTypeKeys == null) {
            return AbstractDataFragment.FragmentRefreshResult.NOT_INITIALISED;
        }
        if (this.firstRefresh && !this.mOfflineModeManager.isOfflineModeActive()) {
            request = AbstractDataFragment.FragmentRefreshRequest.REFRESH_EXISTING;
            this.firstRefresh = false;
        }
        if (request != AbstractDataFragment.FragmentRefreshRequest.REFRESH_EXISTING) {
            somethingChanged = false;
            // Reload when a watched data change is newer than the last refresh
            for (String oneKey : timestampKeys) {
                for (String onekey1 : this.dataChangeTypeKeys) {
                    long storedDataChangeTimestamp = this.mPep.getLong(onekey1, 0L);
                    if (oneKey.equals(onekey1) && storedDataChangeTimestamp > this.lastRefreshTime) {
                        somethingChanged = true;
                        break;
                    }
                }
            }
            // An empty adapter is always reloaded, even without a newer stamp.
            if (getAdapterCount() == 0) {
                somethingChanged = true;
            }
        } else {
            somethingChanged = false;
        }
        if (somethingChanged) {
            updateScrollState();
            return AbstractDataFragment.FragmentRefreshResult.TO_REFRESH;
        } else if (this.adapter == null) {
            if (getActivity() != null) {
                touchAndRefresh();
                return AbstractDataFragment.FragmentRefreshResult.TO_REFRESH;
            }
        } else if (request != AbstractDataFragment.FragmentRefreshRequest.REFRESH_EXISTING) {
            (new Object[1])[0] = Integer.valueOf(this.fragmentPosition);
        } else if (this.adapter.getLoadedPageCount() > 0) {
            this.adapter.reloadCurrent();
            return AbstractDataFragment.FragmentRefreshResult.TO_REFRESH;
        } else {
            this.adapter.refresh();
            return AbstractDataFragment.FragmentRefreshResult.TO_REFRESH;
        }
        return AbstractDataFragment.FragmentRefreshResult.IGNORED;
    }

    protected final void updateScrollState() {
        // The position is captured before the refresh resets the view.
        this.savedPosition = getVisiblePosition();
        touchAndRefresh();
    }

    public final void touchAndRefresh() {
        // The stamp is taken before the refresh, so changes stored after this moment count as
        // newer next time.
        this.lastRefreshTime = System.currentTimeMillis();
        refreshAdapterAll();
    }

    /**
     * Returns the remembered or first visible position if it is above 0 and currently on screen,
     * else -1; a view of the current mode not yet created also gives -1. The candidate is
     * remembered even when it is off screen. With lastScrollPosition -1 and rows 12 to 23 visible
     * this gives 12, while lastScrollPosition 40 with the same rows gives -1. Position 0 always
     * gives -1.
     */
    protected final int getVisiblePosition() {
        if (this.viewMode == 1) {
            if (this.gridView == null) {
                return -1;
            }
        } else if (this.viewMode == 0 && this.listView == null) {
            return -1;
        }
        int lastPos = this.lastScrollPosition;
        int currentPos;
        int top;
        int bottom;
        if (this.viewMode == 1) {
            currentPos = lastPos == -1 ? this.gridView.getFirstVisiblePosition() : lastPos;
            top = this.gridView.getFirstVisiblePosition();
            bottom = this.gridView.getLastVisiblePosition();
        } else {
            currentPos = lastPos == -1 ? this.listView.getFirstVisiblePosition() : lastPos;
            top = this.listView.getFirstVisiblePosition();
            bottom = this.listView.getLastVisiblePosition();
        }
        if (currentPos > 0) {
            this.lastScrollPosition = currentPos;
            if (currentPos >= top && currentPos <= bottom) {
                return currentPos;
            }
        }
        return -1;
    }

    /**
     * Builds a fresh empty-state view, placing it in content_container when there is one, and
     * removes any earlier one first so only one is shown. The icon follows the item type, and
     * shared content also replaces both texts. The view is added only when the query has an item
     * type. Needs adapter, listQueryDto and listView to be set.
     */
    public void showEmptyView(String message) {
        View parent = getView();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            View maybeContainer = group.findViewById(R.id.content_container);
            if (maybeContainer instanceof ViewGroup) {
                group = (ViewGroup) maybeContainer;
            }
            ViewGroup.LayoutParams params = BaseActivityUtils.createLayoutParams(group.getLayoutParams(), Gravity.CENTER, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.emptyView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.no_content_layout, (ViewGroup) null);
            View existingEmptyView = group.findViewById(R.id.no_content_root);
            if (existingEmptyView != null) {
                group.removeView(existingEmptyView);
            }
            TextView txtHeader = (TextView) this.emptyView.findViewById(R.id.no_content_header);
            TextView txtSubtitle = (TextView) this.emptyView.findViewById(R.id.no_content_subtitle);
            ImageView mImageView = (ImageView) this.emptyView.findViewById(R.id.no_content_image);
            txtSubtitle.setText(this.adapter.getEmptySubtitle());
            txtHeader.setText(message);
            String typeOfItem = this.listQueryDto.getTypeOfItem();
            if (typeOfItem != null) {
                if (QueryLogicHelper.isPictures(typeOfItem)) {
                    mImageView.setImageResource(R.drawable.ic_no_picture);
                } else if (QueryLogicHelper.isMusic(typeOfItem)) {
                    mImageView.setImageResource(R.drawable.no_music);
                } else if (QueryLogicHelper.isVideos(typeOfItem)) {
                    mImageView.setImageResource(R.drawable.ic_no_video);
                } else if (QueryLogicHelper.isGallery(typeOfItem) && !QueryLogicHelper.isTrue(getArgumentString("GALLERY_WITH_SPECIFIC_ALBUM"))) {
                    mImageView.setImageResource(R.drawable.ic_no_video);
                } else if (QueryLogicHelper.isTrue(getArgumentString("GALLERY_WITH_SPECIFIC_ALBUM")) && QueryLogicHelper.isGallery(typeOfItem)) {
                    mImageView.setImageResource(R.drawable.ic_no_album);
                } else if (QueryLogicHelper.isFiles(typeOfItem) || QueryLogicHelper.isDocuments(typeOfItem) || QueryLogicHelper.isFolder(true, typeOfItem)) {
                    mImageView.setImageResource(R.drawable.no_file);
                } else if (QueryLogicHelper.isDeviceContent(typeOfItem) || QueryLogicHelper.isDeviceBackup(typeOfItem)) {
                    mImageView.setImageResource(R.drawable.no_device);
                } else if (QueryLogicHelper.isSharedContent(typeOfItem)) {
                    mImageView.setImageResource(R.drawable.ic_no_album);
                    txtSubtitle.setText(R.string.album_tap_name);
                    txtHeader.setText(R.string.subtitle_content_deleted_or_moved);
                }
                group.addView(this.emptyView, params);
                this.listView.setEmptyView(this.emptyView);
            }
        }
    }

    /**
     * Hides the empty view only when it is marked as shown, but always detaches it from the list
     * view.
     */
    public void hideEmptyView() {
        if (this.emptyViewShown && this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
            this.emptyView = null;
            this.emptyViewShown = false;
        }
        this.listView.setEmptyView(null);
    }

    /**
     * Clears the selection before refreshing; without an adapter, setupView(null) is asked to
     * create one.
     */
    protected final void refreshAdapterAll() {
        if (this.adapter != null) {
            this.adapter.clearSelection();
            this.adapter.refresh();
            return;
        }
        setupView((View) null);
    }

    protected final void refreshAdapterFrom(int fromPosition) {
        if (this.adapter != null) {
            this.adapter.clearSelection();
            this.adapter.refreshFrom(fromPosition);
            return;
        }
        setupView((View) null);
    }

    protected void scrollToPosition(int position, boolean forceRefresh) {
        if (this.viewMode == 1) {
            if (this.gridView != null) {
                this.gridView.setSelection(position);
            }
        } else if (this.viewMode == 0 && this.listView != null) {
            this.listView.setSelection(position);
        }
        // A forced refresh reloads the current pages after the jump.
        if (forceRefresh && this.adapter != null) {
            this.adapter.reloadCurrent();
        }
    }

    @Override
    public Bundle getExtras() {
        return getArguments();
    }

    public final void reportAbusiveContent(ShareResourceDescriptionItem shareResourceDescItem, String resourceName) {
        Intent intent = new Intent(getActivity(), ReportAbusiveContentScreenActivity.class);
        intent.putExtra("share_item_dto", shareResourceDescItem);
        if (resourceName != null) {
            intent.putExtra("resource_name", resourceName);
        }
        startActivity(intent);
    }

    protected final void showProgressDialog(String cancelFileMessage) {
        this.progressDialog = new ProgressDialog(getActivity());
        // Style 0 is the spinner. The user can't cancel the dialog, so code has to dismiss it.
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setOwnerActivity(getActivity());
        if (cancelFileMessage != null) {
            this.progressDialog.setMessage(cancelFileMessage);
        }
        this.progressDialog.show();
    }

    /**
     * Called for type 10 results after the engine refresh; its return value becomes
     * onFileActionWithData's result.
     */
    protected abstract boolean handlePlaylistResult(FileAction fileAction);

    /**
     * Called for every type 1 result after the engine refresh; its return value becomes
     * onFileActionWithData's result.
     */
    protected abstract boolean handleDeleteResult(FileAction fileAction);
}
