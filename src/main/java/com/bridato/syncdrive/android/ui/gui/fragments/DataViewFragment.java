/*
 * Shows a paged list or grid of description items for a query built from the fragment arguments,
 * and drives selection, action menus, Play Now, downloads, favorites, sharing, album edits and, in
 * mode 2, choosing device files for manual upload. onCreate turns arguments and saved preferences
 * into a ListQueryDto. onCreateView and setupView bind a DescriptionItemAdapter to whichever of
 * the list or grid is shown. Taps and long presses run through onItemClick, onItemLongClick,
 * createActionMenu and handleActionItem, and items open through onDescriptionItemClick. Group,
 * sort and filter choices change the query in place, rebuild or reload the adapter, and are saved
 * in mPep under keys made from the initial adapter type and sortOrder. The static repositoryKey,
 * contentType and manualUploadEnabled are shared by every instance.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.view.ActionMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.gui.description.dto.PlayNowDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.PathListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SearchQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareResourcesQueryDto;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.model.permission.PermissionConstant;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.timeline.DateHelper;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.util.Log;
import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.model.util.PlayNowHandler;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.listeners.BatteryState;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.DescriptionItemAdapter;
import com.bridato.syncdrive.android.ui.adapters.DescriptionItemAdapterFactory;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTask;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactory;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity;
import com.bridato.syncdrive.android.ui.gui.activities.HelpActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ListActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PickerSongsActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PlayNowActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.CustomAlertDialog;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeletePlaylistAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeletePlaylistActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater;
import com.bridato.syncdrive.android.ui.music.MusicManager;
import com.bridato.syncdrive.android.ui.musicplayer.MusicService;
import com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivity;
import com.bridato.syncdrive.android.ui.util.FragmentAlbumHelper;
import com.bridato.syncdrive.android.ui.util.FragmentMenuHelper;
import com.bridato.syncdrive.android.ui.util.FragmentUIHelper;
import com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactory;
import com.bridato.syncdrive.android.ui.util.RepositoryHelperUtils;
import com.bridato.syncdrive.android.ui.util.ShareUploadHelper;
import com.bridato.syncdrive.android.ui.util.SyncAllNowMenuHelper;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.android.vault.sync.dv.dto.SortInfoDto;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.FolderDescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.containers.NewAlbumDescriptionItem;
import com.minonia.containers.Path;
import com.minonia.containers.PictureDescriptionItem;
import com.minonia.containers.RepositoryDescriptionItem;
import com.minonia.containers.SongGroupsDescriptionItem;
import com.minonia.containers.SortInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

/**
 * The fragment is its own touch, item click and ContentPicker listener. Fields it uses but does
 * not declare here, such as listView, gridView, adapter, sortOrder, mPep, actionMode and files,
 * are assigned in this class, so they come from the base class.
 */
public class DataViewFragment extends AbstractDataFragment<DescriptionItem>
        implements View.OnTouchListener, AdapterView.OnItemClickListener, Constants,
        ContentPicker {

    /**
     * Static, so every instance sees one value. openAdapterType and the R.id.nD entry set it to
     * true, the R.id.nE entry sets it to false, and onCreateView also sets it to false when the
     * host intent carries both a repository key and a content type.
     */
    public static boolean manualUploadEnabled = true;
    /**
     * IPDRepositoryKey content provider connector that is used to save media
     * item.
     */
    public static IPDRepositoryKey repositoryKey;
    /**
     * Type of content to save.
     */
    public static String contentType;
    /**
     * Set by setupHeader only when a folder header was actually placed, and passed to the adapter
     * through setHasHeaderView.
     */
    private boolean headerAdded;
    @Inject
    ToastFactory mToastFactory;
    @Inject
    ShareUploadHelper mShareUploadHelper;
    /**
     * Folder item for the query's path, built in setupHeader. Tapping the list header row or the
     * grid header opens it, and so does back on an empty "ALL" list.
     */
    protected FolderDescriptionItem headerFolderItem;
    /**
     * The upload buttons and info text are looked up in bindButtons only when showUploadView is
     * set, and stay null otherwise, so every use checks for null first.
     */
    protected Button uploadButton;
    protected Button selectFolderButton;
    protected Button cancelButton;
    protected TextView uploadInfoText;
    @Inject
    protected InstrumentationManager mInstrumentationManager;
    /**
     * At most one task is kept here. cancelPlayNowTask stops the current one before most new tasks
     * start, and again in onDestroy.
     */
    protected AddCollectionToPlayNowTask playNowTask;
    @Inject
    AddCollectionToPlayNowState mAddCollectionToPlayNowState;
    @Inject
    AddCollectionToPlayNowTaskFactory mAddCollectionToPlayNowTaskFactory;
    @Inject
    Provider<PlayNowHandler> mPlayNowHandlerProvider;
    @Inject
    SyncAllNowMenuHelper mSyncAllNowMenuHelper;
    @Inject
    DescriptionFilesVisitorFactory mDescriptionFilesVisitor;
    @Inject
    PermissionManager mPermissionManager;
    @Inject
    DateHelper mDateHelper;
    @Inject
    UploadFileActionFactory mUploadFileActionFactory;
    @Inject
    DialogFactory mDialogFactory;
    @Inject
    FragmentUIHelper mFragmentUIHelper;
    @Inject
    VaultSyncManager mVaultSyncManager;
    @Inject
    DeletePlaylistActionFactory mDeletePlaylistActionFactory;
    @Inject
    DescriptionItemAdapterFactory mDescriptionItemAdapterFactory;

    /** The list's adapter; the base class works on the same one as its adapter. */
    private DescriptionItemAdapter listAdapter;
    /**
     * Set at the end of onCreate to the same object as the base class's listQueryDto. The group,
     * sort and filter setters change this object in place rather than replacing it.
     */
    private ListQueryDto queryDto;
    /**
     * 1 shows the grid. Any other value shows the list, although several checks elsewhere compare
     * with 0 directly.
     */
    protected byte adapterViewMode;
    /**
     * Read from "fragment_item_type" (default 0) and passed only to the files visitor factory in
     * setupView.
     */
    private byte fragmentItemType;
    private TextView emptyTextView;
    /**
     * Offline state recorded when the adapter is first created in setupView.
     */
    private boolean offlineMode;
    @Inject
    FavoriteFileActionFactory mFavoriteFileActionFactory;
    @Inject
    NewAlbumHelperFactory mNewAlbumHelperFactory;
    @Inject
    FragmentAlbumHelper mFragmentAlbumHelper;
    @Inject
    MusicManager mMusicManager;
    @Inject
    @Named("show_manual_upload")
    boolean mShowManualUpload;
    @Inject
    UploadStatusUiUpdater mUploadStatusUiUpdater;
    @Inject
    BatteryState mBatteryState;
    @Inject
    RepositoryHelperUtils mRepositoryHelperUtils;
    /**
     * True when setupHeader finds neither a path nor a non-handset root folder; setupView then
     * turns the adapter header off.
     */
    private boolean noFileInfo;
    private boolean showHeaderView;
    private boolean actionMenuCreated;
    /**
     * Cleared in onCreateView unless the existing adapter still shows its new-album header. While
     * it is non-null, onItemClick and createActionMenu treat row 0 as that header and shift later
     * rows.
     */
    private NewAlbumDescriptionItem newAlbumItem;
    /**
     * Read from a resource flag in onCreate. When false, onPrepareOptionsMenu hides R.id.mF and
     * R.id.lP for movie types.
     */
    private boolean isConnectionActive;
    private String repositoryDisplayedTitle;
    /**
     * Destination folder for manual upload, taken from "myfiles_path" or "upload_path". The
     * select-folder dialog in onClick replaces it with the folder the user typed.
     */
    String pathToUpload;
    /**
     * A resource flag. setupHeader builds the visual header only when it is set, and onItemClick
     * and createActionMenu shift list positions only when it is set.
     */
    private boolean showFolderHeader;
    /**
     * When true, the data set observer skips updateEmptyState, and setupHeader treats the folder
     * as having file info even without a path.
     */
    boolean nonHandsetRootFolder;
    protected int numberOfElements;
    /**
     * When false, onCreateView binds the views only if an adapter survives from before, so no
     * query runs on first creation.
     */
    private boolean autoInitData;
    /**
     * groupBy starts at 1, sortBy at -1 (no choice yet, later derived from the query's sorting)
     * and filterBy at 0. Saved preferences and arguments can replace each of them in onCreate.
     */
    private int groupBy;
    private int sortBy;
    private int filterBy;
    private boolean pickerForSharing;
    private boolean pickerForGetContent;
    /**
     * When set, onDescriptionItemClick returns at once, so taps can still select items but never
     * open them.
     */
    private boolean disableOpen;
    /**
     * Upload screen mode: binds the upload buttons, keeps their enabled state in step with the
     * selection, and turns date display off in configureDateHelper.
     */
    boolean showUploadView;
    /**
     * A non-empty value makes onDescriptionItemClick hand the "share_item_dto" argument to the
     * files visitor.
     */
    private String shareUid;
    /**
     * Created once per instance so the same object can be unregistered in onDetach. It is
     * registered only for mode 2.
     */
    private final BroadcastReceiver sdCardReceiver;
    /**
     * Built lazily in scheduleUiRefresh and reused, so repeated refreshes post the same Runnable.
     */
    private Runnable invalidateMenuRunnable;
    /**
     * The adapter type before the search remap in onCreate. Preference keys, getPagingKey and
     * setFilterBy all start from it, so saved choices stay tied to the tab's own type.
     */
    private String initialAdapterType;
    /**
     * The general date range and the per-media ranges. Picture and movie queries prefer their own
     * range and fall back to dateRange when theirs is empty.
     */
    private String dateRange;
    private String pictureDateRange;
    private String movieDateRange;

    /**
     * The last tapped position, kept so onRequestPermissionsResult can replay the open after
     * storage permission is granted.
     */
    private int clickedPosition;

    /**
     * These defaults hold until onCreate reads the arguments.
     */
    public DataViewFragment() {
        super();
        showHeaderView = true;
        nonHandsetRootFolder = false;
        autoInitData = true;
        numberOfElements = 0;
        groupBy = 1;
        sortBy = -1;
        filterBy = 0;
        pickerForSharing = false;
        pickerForGetContent = false;
        disableOpen = false;
        showUploadView = false;
        shareUid = null;
        sdCardReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // Any SD card change broadcast stamps the refresh time and reloads the whole list.
                DataViewFragment.this.lastRefreshTime = System.currentTimeMillis();
                DataViewFragment.this.refreshAdapterAll();
            }
        };
        invalidateMenuRunnable = null;
        clickedPosition = -1;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the arguments, because setupHeader needs it when the view is built.
        showFolderHeader = getResources().getBoolean(R.bool.aA);
        setHasOptionsMenu(true);
        Params params = new Params();
        // Without arguments, every field keeps its constructor default and Params stays all null.
        if (getArguments() != null) {
            params.adapterType = getArguments().getString("adapter_type");
            fragmentItemType = getArguments().getByte("fragment_item_type", (byte) 0);
            // "MODE" replaces the base sortOrder only when present. Mode 2 is the device-file view
            // that later disables long press and menus.
            sortOrder = getArguments().getInt("MODE", sortOrder);
            adapterViewMode = getArguments().getByte("adapter_view_mode", this.adapterViewMode);
            params.repository = getArguments().getString("repository");
            repositoryDisplayedTitle = getArguments().getString("repository_displayed_title");
            params.myFilesPath = getArguments().getString("myfiles_path");
            // myfiles_path takes precedence as the upload destination. For example, myfiles_path
            // "/Music" makes pathToUpload "/Music" whatever upload_path holds.
            if (TextUtils.isEmpty(params.myFilesPath)) {
                pathToUpload = getArguments().getString("upload_path");
            } else {
                pathToUpload = params.myFilesPath;
            }
            params.query = getArguments().getString("query");
            this.showHeaderView = getArguments().getBoolean("show_header_view", true);
            numberOfElements = getArguments().getInt("number_of_elements", numberOfElements);
            nonHandsetRootFolder = getArguments().getBoolean("non_handset_root_folder", false);
            params.collectionName = getArguments().getString("collection_name");
            params.genreName = getArguments().getString("genre_name");
            params.artistName = getArguments().getString("artist_name");
            dateRange = getArguments().getString("DATE_RANGE");
            pictureDateRange = getArguments().getString("DATE_RANGE_PICTURE");
            movieDateRange = getArguments().getString("DATE_RANGE_MOVIE");
            params.field = getArguments().getString("field");
            params.direction = getArguments().getString("direction");
            autoInitData = getArguments().getBoolean("auto_init_data_on_create", true);
            showUploadView = getArguments().getBoolean("show_upload_view", false);
            shareUid = getArguments().getString("share_uid");
            // A non-zero menu resource id is stored in lastSelectedPosition, which
            // onCreateOptionsMenu inflates. With 0, the inherited value stays.
            int optionMenuResId = getArguments().getInt("options_menu_res_id", 0);
            if (optionMenuResId != 0) {
                lastSelectedPosition = optionMenuResId;
            }
            // The explicit "group_by" argument wins, then the value saved under
            // "dvfgb_<type>_<mode>". With neither, the lookup returns -1, which fails the check
            // below and keeps the default 1. For example, type "SONG" in mode 1 reads
            // "dvfgb_SONG_1".
            int groupByArg = getArguments().getInt("group_by",
                    this.mPep.getInt(String.format("dvfgb_%s_%d", params.adapterType, sortOrder), -1));
            if (groupByArg >= 0) {
                groupBy = groupByArg;
            }
            // Same precedence for sorting under "dvfsb_". A result of -1 leaves sortBy at -1, so
            // the sort is derived from the query further down.
            int sortByArg = getArguments().getInt("sort_by",
                    this.mPep.getInt(String.format("dvfsb_%s_%d", params.adapterType, sortOrder), -1));
            if (sortByArg >= 0) {
                sortBy = sortByArg;
            }
            isCollectionView = getArguments().getBoolean("is_picker");
            pickerForSharing = getArguments().getBoolean("is_picker_for_sharing");
            pickerForGetContent = getArguments().getBoolean("is_picker_for_get_content");
            // Captured before the remap below, so a search on a month timeline still saves and
            // reloads preferences under the timeline type.
            initialAdapterType = params.adapterType;
            // Filtering applies only outside item pickers and sharing pickers. Pickers keep
            // filterBy 0 and never read or write the "dvffb_" preference.
            if (isNormalMode()) {
                int filterByArg = getArguments().getInt("filter_by",
                        this.mPep.getInt(String.format("dvffb_%s_%d", params.adapterType, sortOrder), -1));
                // A search on a month timeline with no filter given or saved forces filter 0, so
                // the remap below takes place. Other types keep -1 and filterBy stays 0.
                if (filterByArg == -1 && !TextUtils.isEmpty(params.query)) {
                    boolean isQueriedFilterAdapterType;
                    if (!params.adapterType.equals("MONTH_TIMELINE_IMAGES")
                            && !params.adapterType.equals("MONTH_TIMELINE_VIDEOS")
                            && !params.adapterType.equals("MONTH_TIMELINE_GALLERY")) {
                        isQueriedFilterAdapterType = false;
                    } else {
                        isQueriedFilterAdapterType = true;
                    }
                    if (isQueriedFilterAdapterType) {
                        filterByArg = 0;
                    }
                }
                if (filterByArg >= 0) {
                    filterBy = filterByArg;
                    // With a search query, a month timeline type is replaced by its plain media
                    // type. For example, "MONTH_TIMELINE_IMAGES" becomes "PICTURE", while
                    // initialAdapterType keeps the timeline name.
                    if (!TextUtils.isEmpty(params.query)) {
                        switch (params.adapterType) {
                            case "MONTH_TIMELINE_IMAGES": {
                                params.adapterType = "PICTURE";
                                break;
                            }

                            case "MONTH_TIMELINE_VIDEOS": {
                                params.adapterType = "MOVIE";
                                break;
                            }

                            case "MONTH_TIMELINE_GALLERY": {
                                params.adapterType = "GALLERY";
                                break;
                            }

                            default:
                                break;
                        }
                    }
                }
            }
            disableOpen = getArguments().getBoolean("disable_open");
        }
        configureDateHelper();
        // The filter picks the query's item type, and the helper builds the DTO from that type
        // plus the path, repository, share and server arguments.
        String type = QueryLogicHelper.getFilteredType(params.adapterType, filterBy);
        final ListQueryDto listQueryDto = mQueryLogicHelper.createListQuery(groupBy, type, params.field,
                params.query, params.myFilesPath, params.repository, shareUid,
                getArguments().getString("server"),
                getArguments().getString("share_location"),
                getArguments().getString("share_sub_folder_link"),
                getArguments().getString("share_dv_server"));
        mQueryLogicHelper.applySorting(listQueryDto, type, params.field, params.direction, sortOrder);
        // Mode 2 lists the device's own files (the upload pickers), not the cloud's.
        listQueryDto.setMode(sortOrder);
        // Each adapter data change recomputes the empty view and the upload buttons, except for a
        // non-handset root folder.
        dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                if (!nonHandsetRootFolder) {
                    updateEmptyState();
                }
            }
        };
        // use the date range that matches the filtered type
        if (type.equals("PICTURE") && !TextUtils.isEmpty(pictureDateRange)) {
            listQueryDto.setDateRange(pictureDateRange);
        } else if (type.equals("MOVIE") && !TextUtils.isEmpty(movieDateRange)) {
            listQueryDto.setDateRange(movieDateRange);
        } else if (!TextUtils.isEmpty(dateRange)) {
            listQueryDto.setDateRange(dateRange);
        }
        // With no stored sort choice, sortBy is read back from the query's own sorting, so the
        // sort dialog preselects what is really in effect: 0 for "ALL", otherwise the index of the
        // sorting's field and type. It stays -1 when the query has no sorting.
        boolean useDefaultSort = false;
        if (sortBy < 0) {
            useDefaultSort = true;
        } else {
            mQueryLogicHelper.applySortBy(sortBy, listQueryDto);
        }
        if (useDefaultSort) {
            if ("ALL".equals(type)) {
                sortBy = 0;
            } else if (listQueryDto != null) {
                if (listQueryDto.getSorting() != null) {
                    SortInfo sortInfo = listQueryDto.getSorting();
                    sortBy = mQueryLogicHelper.getSortByIndex(sortInfo.getField(), sortInfo.getSortType());
                }
            }
        }
        // Repository and the collection, genre and artist names are set after sorting, so later
        // code can read them back from the query: getCollectionName, the Play Now artist fallback
        // and the album pickers.
        listQueryDto.setRepoName(params.repository);
        listQueryDto.setCollectionName(params.collectionName);
        listQueryDto.setGenreName(params.genreName);
        listQueryDto.setArtistName(params.artistName);
        // Both references must stay one object, because the base class reads listQueryDto while
        // this class changes queryDto.
        queryDto = this.listQueryDto = listQueryDto;
        isConnectionActive = getResources().getBoolean(R.bool.av);
    }

    /**
     * Dates are hidden on the upload screen and shown everywhere else. setSortBy calls this again
     * after each change.
     */
    private void configureDateHelper() {
        if (showUploadView) {
            mDateHelper.setShowDates(false);
        } else {
            mDateHelper.setShowDates(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 12 with result 12 is handled here. Extras whose key contains the
        // R.string.ps text are the returned items, and the R.string.if_ key holds the destination
        // key, which stays null if absent. Both go to addToRepository.
        if (requestCode == 12 && resultCode == 12) {
            // Get the media items from activity result.
            List<DescriptionItem> mediaList = new ArrayList<>();
            IPDRepositoryKey repoKey = null;
            Bundle bundle = data.getExtras();
            for (String key : bundle.keySet()) {
                if (key.contains(getActivity().getString(R.string.ps))) {
                    mediaList.add((DescriptionItem) bundle.get(key));
                } else if (key.equals(getActivity().getString(R.string.if_))) {
                    // destination location of the returned media content
                    repoKey = (IPDRepositoryKey) bundle.getSerializable(key);
                }
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                mShareUploadHelper.addToRepository(activity, repoKey, mediaList);
            }
        }
    }

    /**
     * Called from onDestroy and after each sort change.
     */
    private void saveSortBy() {
        // -1 is never stored. The key uses the list's original adapter type, for example "dvfsb_SONG_1".
        if (mPep != null && sortBy != -1) {
            final String key = String.format("dvfsb_%s_%d", initialAdapterType, sortOrder);
            mPep.putInt(key, sortBy);
        }
    }

    /**
     * Same rule as saveSortBy, under the "dvfgb_" prefix.
     */
    private void saveGroupBy() {
        if (mPep != null && groupBy != -1) {
            final String key = String.format("dvfgb_%s_%d", initialAdapterType, sortOrder);
            mPep.putInt(key, groupBy);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // lastSelectedPosition holds a menu resource id here; -1 means no menu is inflated at all.
        if (lastSelectedPosition != -1 && getActivity() != null) {
            inflater.inflate(lastSelectedPosition, menu);

            // When manual upload is switched off, the four upload entries are removed from the
            // inflated menu.
            if (!mShowManualUpload) {
                mFragmentMenuHelper.removeItem(menu, R.id.nC);
                mFragmentMenuHelper.removeItem(menu, R.id.nF);
                mFragmentMenuHelper.removeItem(menu, R.id.nD);
                mFragmentMenuHelper.removeItem(menu, R.id.no);
            }

            if (!getResources().getBoolean(R.bool.az)) {
                mFragmentMenuHelper.removeItem(menu, R.id.ku);
            }

            // While the empty view is shown, R.id.jw is dropped. showEmptyView sets emptyViewShown
            // before it refreshes the menu.
            if (emptyViewShown && menu.findItem(R.id.jw) != null) {
                mFragmentMenuHelper.removeItem(menu, R.id.jw);
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // Three cases: mode 2 shows no menu, item pickers show only their picker entries, and any
        // other list trims its inflated menu.
        if (sortOrder == 2) {
            // remove all items
            FragmentMenuHelper.removeAllItems(menu);
        } else if (isCollectionView) {
            FragmentMenuHelper.removeAllItems(menu);
            // A picker whose type allows it gets R.id.kE. Gallery album pickers also get R.id.t
            // and playlist pickers R.id.u, both of which lead to openNewAlbum.
            if (QueryLogicHelper.isPickerType(isCollectionView, queryDto.getTypeOfItem())) {
                mFragmentMenuHelper.showItem(menu, R.id.kE);
            }
            String adapterType = null;
            if (queryDto != null) {
                adapterType = queryDto.getTypeOfItem();
            }
            if (adapterType != null && adapterType.equals("GALLERY_ALBUMS")) {
                mFragmentMenuHelper.showItem(menu, R.id.t);
            } else if (adapterType != null && adapterType.equals("PLAYLISTS")) {
                mFragmentMenuHelper.showItem(menu, R.id.u);
            }
        } else {
            // Types without sort or filter lose both R.id.lP and R.id.eG.
            if (queryDto != null && QueryLogicHelper.isNoSortFilterType(queryDto.getTypeOfItem())) {
                mFragmentMenuHelper.removeItem(menu, R.id.lP);
                mFragmentMenuHelper.removeItem(menu, R.id.eG);
            }
            // The sync-all entry is refreshed and shown or hidden for every list except the
            // get-content picker, which hides more entries below.
            if (!pickerForGetContent) {
                mSyncAllNowMenuHelper.refreshBackupState();
                mSyncAllNowMenuHelper.updateMenuVisibility(menu);
            }

            // general online offline mode behavior
            if (mOfflineModeManager.isOfflineModeSupported()) {
                FragmentMenuHelper.updateOfflineItems(menu, mOfflineModeManager.isOffline());
            }

            // hide group by and sort by when the connection is not active
            ListQueryDto query = this.queryDto;
            boolean connectionActive = isConnectionActive;

            // Movie lists hide R.id.mF and R.id.lP while the connection flag is false. When it is
            // true, the items are left as inflated.
            if (query != null && QueryLogicHelper.isMovieType(query.getTypeOfItem())) {
                if (!connectionActive) {
                    for (int i = 0; i < menu.size(); i++) {
                        MenuItem item = menu.getItem(i);
                        if (item != null && (item.getItemId() == R.id.mF ||
                                item.getItemId() == R.id.lP)) {
                            item.setVisible(connectionActive);
                        }
                    }
                }
            }

            // hide select all and select mode if the list is empty or loading
            // Selection entries are hidden while there is no adapter or it holds no data.
            boolean isEmpty = listAdapter == null || listAdapter.getDataCount() == 0;

            // For selectable types, R.id.kE, R.id.lP and R.id.jn are shown only when the adapter
            // holds data, so they come back once loading fills it.
            if (query != null && QueryLogicHelper.isSelectableType(query.getTypeOfItem())) {
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    if (item != null && (item.getItemId() == R.id.kE ||
                            item.getItemId() == R.id.lP ||
                            item.getItemId() == R.id.jn)) {
                        item.setVisible(!isEmpty);
                    }
                }
            }
            ListQueryDto listQueryDto = this.queryDto;
            // Share queries lose three entries: R.id.ac, R.id.bT and R.id.fC.
            if (listQueryDto != null && QueryLogicHelper.isShareQuery(listQueryDto)) {
                mFragmentMenuHelper.removeItem(menu, R.id.ac);
                mFragmentMenuHelper.removeItem(menu, R.id.bT);
                mFragmentMenuHelper.removeItem(menu, R.id.fC);
            }

            // select all, select mode should be hidden if the list is empty
            if ((sortOrder == 1) && (listAdapter != null) && (listAdapter.getCount() <= 0)) {
                hideMenuItem(menu, R.id.kE);
                hideMenuItem(menu, R.id.kz);
            }

            // The current type comes from the query, or from the "adapter_type" argument if there
            // is no query. Only a playlist's song list adds R.id.w.
            String pickerTitle;
            if (queryDto != null) {
                pickerTitle = queryDto.getTypeOfItem();
            } else {
                pickerTitle = getArguments().getString("adapter_type");
            }

            if (pickerTitle != null && pickerTitle.equals("SONG_WITH_SPECIFIC_PLAYLIST")) {
                this.mFragmentMenuHelper.showItem(menu, R.id.w);
            }

            if (pickerForGetContent) {
                // disable all menus for get_content
                this.mFragmentMenuHelper.hideItems(menu, R.id.lP, R.id.lQ, R.id.mF, R.id.eG);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        Activity activity = getActivity();

        if (activity == null) {
            return false;
        }

        final int itemId = item.getItemId();
        // R.id.t is disabled before dispatch, whichever branch then handles it.
        if (itemId == R.id.t) {
            item.setEnabled(false);
        }

        // The sync-all helper gets the first chance. If it consumes the item, nothing else runs.
        if (mSyncAllNowMenuHelper.handleMenuItem(activity, item)) {
            return true;
        }

        // R.id.db and R.id.jn both start playback of the whole list, or a sorted playback for
        // artist, album and genre lists.
        if (itemId == R.id.db || itemId == R.id.jn) {
            playOrSortAll();
            handled = true;
        } else if (itemId == R.id.jw) {
            activity.startActivity(new Intent(activity, PlayNowActivity.class));
            handled = true;
        } else if (itemId == R.id.mF) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                // The value is read when the dialog is dismissed. setGroupBy ignores a value equal
                // to the current one, so dismissing without a change does nothing.
                DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        setGroupBy(((SelectionDialog) dialog).getSelectedValue());
                    }
                };
                SelectionDialog dialog = new SelectionDialog(fragmentActivity, mLog);
                dialog.setTitle(R.string.sk);
                // The int array maps each shown row to the value passed on: the first row gives 1
                // and the second gives 0. groupBy preselects the matching row.
                dialog.setItems(R.array.L, new int[]{1, 0}, groupBy);
                dialog.setOwnerActivity(fragmentActivity);
                dialog.setListener(listener);
                dialog.show();
            }
            handled = true;
        } else if (itemId == R.id.lP) {
            final String adapterType = getTypeOfItem();
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        setSortBy(((SelectionDialog) dialog).getSelectedValue());
                    }
                };
                SelectionDialog dialog = new SelectionDialog(fragmentActivity, mLog);
                dialog.setTitle(R.string.rw);
                // Each type offers its own values, and the chosen value, not the row index,
                // reaches setSortBy. Documents offer 0, 2, 3, 4; "ALL" offers 0, 2, 4, 3 in that
                // row order; other types offer 1, 0.
                if ("DOCUMENT".equals(adapterType) || "DOCUMENT_FAVORITES".equals(adapterType)) {
                    dialog.setItems(R.array.E, new int[]{
                            0,
                            2,
                            3,
                            4
                    }, sortBy);
                } else {
                    if ("ALL".equals(adapterType)) {
                        dialog.setItems(R.array.F, new int[]{
                                0,
                                2,
                                4,
                                3
                        }, sortBy);
                    } else {
                        dialog.setItems(R.array.H, new int[]{
                                1,
                                0
                        }, sortBy);
                    }
                }
                dialog.setOwnerActivity(fragmentActivity);
                dialog.setListener(listener);
                dialog.show();
            }
            handled = true;
        } else if (itemId == R.id.eG) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        setFilterBy(((SelectionDialog) dialog).getSelectedValue());
                    }
                };
                SelectionDialog dialog = new SelectionDialog(fragmentActivity, mLog);
                dialog.setTitle(R.string.gU);
                // Three filter values, 0 to 2, with filterBy preselected. setFilterBy changes the
                // query's item type and rebuilds the adapter.
                dialog.setItems(R.array.h, new int[]{
                        0,
                        1,
                        2
                }, filterBy);
                dialog.setOwnerActivity(fragmentActivity);
                dialog.setListener(listener);
                dialog.show();
            }
            handled = true;
        } else if (itemId == R.id.kE) {
            startActionMode();
            handled = true;
        } else if (itemId == R.id.kz) {
            selectAll();
            handled = true;
        } else if (itemId == R.id.s || itemId == R.id.z) {
            // R.id.s and R.id.z both open the picture picker for the current collection, and
            // R.id.w opens the song picker for it.
            PickerGridActivity.startForAlbum((FragmentActivity) activity, queryDto.getCollectionName());
            handled = true;
        } else if (itemId == R.id.w) {
            PickerSongsActivity.startForPlaylist((FragmentActivity) activity, queryDto.getCollectionName());
            handled = true;
        } else if (itemId == R.id.jz) {
            // Deletes the collection being viewed, by name. The action gets the row count and a
            // type-dependent message from getDeleteMessage.
            Bundle arguments = new Bundle();
            ArrayList<String> names = new ArrayList<String>();
            names.add(queryDto.getCollectionName());
            arguments.putStringArrayList("collection_names", names);
            arguments.putInt("list item count", getAdapterCount());
            arguments.putString("message", getDeleteMessage());
            mDownloadHelper.setFileAction(mDeletePlaylistActionFactory.create(getActivity()));
            mDownloadHelper.getFileAction().execute(arguments, this);
            handled = true;
        } else if (itemId == R.id.nC) {
            // These three entries open the device's own gallery, movies or documents in mode 2 so
            // files can be picked for upload.
            openAdapterType("GALLERY");
            handled = true;
        } else if (itemId == R.id.nF) {
            openAdapterType("MOVIE");
            handled = true;
        } else if (itemId == R.id.no) {
            openAdapterType("DOCUMENT");
            handled = true;
        } else if (itemId == R.id.nD) {
            // Without an activity the entry counts as handled and does nothing. Without storage
            // permission the permission screen opens instead. Otherwise the music screen opens in
            // mode 2, named by the second entry of R.array.S.
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity == null) {
                handled = true;
            } else {
                if (!mPermissionManager.hasStoragePermission()) {
                    startActivity(new Intent(getActivity(), PermissionDialogActivity.class));
                } else {
                    manualUploadEnabled = true;
                    Bundle bundle = new Bundle();
                    CharSequence[] txtMusicSegments = getResources().getTextArray(R.array.S);
                    bundle.putString("name", (String) txtMusicSegments[1]);
                    Intent intent = new Intent(fragmentActivity, mMusicManager.getMusicActivityClass());
                    intent.putExtras(bundle);
                    intent.putExtra("MODE", 2);
                    startActivity(intent);
                }
                handled = true;
            }
        } else if (itemId == R.id.nE) {
            // Cleared before the source dialog appears. The three values 0, 1 and 2 select
            // gallery, music and documents in openUploadSource.
            manualUploadEnabled = false;
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        // The storage permission is checked once a source is picked.
                        if (mPermissionManager.hasStoragePermission()) {
                            openUploadSource(((SelectionDialog) dialog).getSelectedValue());
                        } else {
                            openPermissionDialog();
                        }
                    }
                };

                SelectionDialog dialog = new SelectionDialog(fragmentActivity, mLog);
                dialog.setTitle(R.string.sV);
                String[] dataViewTab = getResources().getStringArray(R.array.U);
                dialog.setItems(R.array.U,
                        new int[]{
                                0,
                                1,
                                2
                        }, 0);
                dialog.setOwnerActivity(fragmentActivity);
                dialog.setListener(listener);
                dialog.show();
            }
            handled = true;
        } else if (itemId == R.id.fC) {
            startActivity(new Intent(activity, HelpActivity.class));
            handled = true;
        } else if (itemId == R.id.t) {
            // R.id.t and R.id.u both lead to openNewAlbum, which does nothing while offline.
            openNewAlbum(activity);
            handled = true;
        } else if (itemId == R.id.u) {
            openNewAlbum(activity);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only when this page is the active one, or when no status listener is set. A visible
        // position of -1 means there is nothing to restore.
        if (statusListener != null && statusListener.isActive(fragmentPosition) || statusListener == null) {
            final int position = getVisiblePosition();
            if (position != -1) {
                // After 100 ms, the remembered position is set on the grid in grid mode or on the
                // list otherwise, skipping whichever view is null.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // restore the position that was visible before the change
                        if (adapterViewMode == 1) {
                            if (gridView != null) {
                                gridView.setSelection(position);
                            }
                        } else if (listView != null) {
                            listView.setSelection(position);
                        }
                    }
                }, 100L);
            }
        }

    }

    /**
     * Sets manualUploadEnabled even when there is no activity. It opens the device view in mode 2
     * with an empty collection name: documents in ListActivity, pictures and gallery in
     * GridActivity named by R.array.T's first entry, movies in GridActivity. Any other type starts
     * nothing.
     */
    private void openAdapterType(String adapterType) {
        manualUploadEnabled = true;
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            if (!mPermissionManager.hasStoragePermission()) {
                startActivity(new Intent(getActivity(), PermissionDialogActivity.class));
            } else {
                Bundle arguments = new Bundle();
                arguments.putInt("MODE", 2);
                arguments.putString("adapter_type", adapterType);
                arguments.putString("collection_name", "");
                Intent intent = null;
                if ("DOCUMENT".equals(adapterType)) {
                    arguments.putString("name", getResources().getString(R.string.sU));
                    intent = new Intent(fragmentActivity, ListActivity.class);
                } else if ("PICTURE".equals(adapterType) || "GALLERY".equals(adapterType)) {
                    CharSequence[] txtMusicSegments = getResources().getTextArray(R.array.T);
                    arguments.putString("name", (String) txtMusicSegments[0]);
                    intent = new Intent(fragmentActivity, GridActivity.class);
                } else if ("MOVIE".equals(adapterType)) {
                    arguments.putString("name", getResources().getString(R.string.pk));
                    intent = new Intent(fragmentActivity, GridActivity.class);
                }

                if (intent != null) {
                    intent.putExtras(arguments);
                    intent.putExtra("is_action_bar_without_spinner", true);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * index is the value chosen in the R.id.nE dialog and also picks the screen name from
     * R.array.U. All three screens start with request code 461 and receive pathToUpload. If the
     * host intent has extras, they also get its repository key and content type under the same
     * keys.
     */
    void openUploadSource(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("MODE", 2);
        bundle.putString("name", getResources().getStringArray(R.array.U)[index]);
        bundle.putString("upload_path", pathToUpload);
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            IPDRepositoryKey repoKey = (IPDRepositoryKey) extras.getSerializable(getActivity()
                    .getString(R.string.if_));
            String type = (String) extras.get(getActivity().getString(R.string.ig));
            bundle.putSerializable(getActivity().getString(R.string.if_), (Serializable) repoKey);
            bundle.putString(getActivity().getString(R.string.ig), type);
        }
        if (index == 1) {
            Intent intent = new Intent(getActivity(), mMusicManager.getMusicActivityClass());
            intent.putExtras(bundle);
            startActivityForResult(intent, 461);
        } else if (index == 0) {
            bundle.putString("adapter_type", "GALLERY");
            bundle.putString("collection_name", "");
            Intent intent = new Intent(getActivity(), GridActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("is_action_bar_without_spinner", true);
            startActivityForResult(intent, 461);
        } else if (index == 2) {
            bundle.putString("adapter_type", "DOCUMENT");
            bundle.putString("collection_name", getString(R.string.kH));
            bundle.putInt("MODE", 2);
            // Only the documents picker gets the header view, and only on the tablet layout.
            if (showTabletUI()) {
                bundle.putBoolean("show_header_view", true);
            }
            Intent intent = new Intent(getActivity(), ListActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 461);
        }
    }

    /**
     * The observer always hears the new count first. The empty state applies only once loading has
     * finished with no rows: an empty timeline page closes its activity, a search shows
     * R.string.lE, and anything else shows the adapter's own message. In every other case the
     * empty view is hidden.
     */
    void updateEmptyState() {
        notifyFragmentObserver(getAdapterCount());
        if (listAdapter != null && listAdapter.isLoadingFinished() && getAdapterCount() == 0) {
            boolean isTimeline = false;
            if (queryDto != null && !(queryDto instanceof SearchQueryDto)) {
                String typeOfItem = queryDto.getTypeOfItem();
                isTimeline = "PICTURES_WITH_SPECIFIC_TIMELINE".equals(typeOfItem)
                        || "GALLERY_WITH_SPECIFIC_TIMELINE".equals(typeOfItem)
                        || "MOVIES_WITH_SPECIFIC_TIMELINE".equals(typeOfItem);
            }
            if (isTimeline) {
                // an empty timeline page is closed
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else if (queryDto instanceof SearchQueryDto) {
                showEmptyView(getString(R.string.lE));
            } else {
                showEmptyView(listAdapter.getEmptyMessage());
            }
        } else {
            hideEmptyView();
        }
        // In upload mode the buttons follow the selection of whichever view matches
        // adapterViewMode. With neither view present nothing changes.
        if (showUploadView) {
            if (listView != null && adapterViewMode == 0) {
                updateButtonsState(listView);
            } else if (gridView != null && adapterViewMode == 1) {
                updateButtonsState(gridView);
            }
        }
    }

    /**
     * Unlike the other permission paths, this one passes the storage permissions the screen should
     * request.
     */
    void openPermissionDialog() {
        Intent intent = new Intent(getActivity(), PermissionDialogActivity.class);
        intent.putExtra("requested_permissions", PermissionConstant.STORAGE_PERMISSIONS);
        startActivity(intent);
    }

    /**
     * Works on the checked items. Group types download a query built from the selection, song
     * groups download a song-group query, and plain items are downloaded one by one or as a list.
     * The menu is refreshed after any non-empty selection.
     */
    private void downloadSelectedItems() {
        if (listAdapter != null) {
            ArrayList<DescriptionItem> items = (ArrayList<DescriptionItem>) getItems();
            if (!items.isEmpty()) {
                if (QueryLogicHelper.isGroupType(queryDto.getTypeOfItem()) && !items.isEmpty()) {
                    ListQueryDto query = mQueryLogicHelper.buildSelectionQuery(queryDto, sortOrder, items);
                    mDownloadHelper.downloadQuery(query, false, false);
                } else if (QueryLogicHelper.isSongGroupType(queryDto.getTypeOfItem()) && !items.isEmpty()) {
                    ListQueryDto query = QueryLogicHelper.buildSongGroupQuery(items, queryDto);
                    mDownloadHelper.downloadQuery(query, false, false);
                } else {
                    if (items.size() > 1) {
                        mDownloadHelper.downloadItems(items, false, false);
                    } else if (items.size() == 1) {
                        mDownloadHelper.downloadItem(items.get(0), false, false);
                    } else {
                        listAdapter.clearChecked();
                    }
                }
                scheduleUiRefresh();
            }
        }
    }

    /**
     * The requested state is a starting point. One item is flipped only when it differs from the
     * request. A mixed selection is made all favorite. A uniform selection is flipped to the
     * opposite of its first item. For example, three non-favorites flip to favorite and the action
     * runs with true.
     */
    private void toggleFavorite(boolean isFavorite) {
        boolean favorite = isFavorite;
        if (listAdapter != null) {
            List<DescriptionItem> fullDetailsNeededList = new ArrayList<>();
            if (getItems().size() == 1) {
                for (DescriptionItem item : getItems()) {
                    if (item.isFavorite() == !favorite) {
                        item.setFavorite(!isFirstItemFavorite());
                        fullDetailsNeededList.add(item);
                        favorite = item.isFavorite();
                    }
                }
            } else if (!areAllItemsSameFavorite()) {
                for (DescriptionItem item : getItems()) {
                    if (markFavoriteAndCollect(item, fullDetailsNeededList)) {
                        favorite = true;
                        break;
                    }
                }
            } else {
                boolean firstItemFav = isFirstItemFavorite();
                for (DescriptionItem item : getItems()) {
                    item.setFavorite(!firstItemFav);
                    fullDetailsNeededList.add(item);
                }
                favorite = !firstItemFav;
            }
            // The action covers every checked item with the final state. It runs only when some
            // item changed; otherwise a toast shows its summary for that state.
            FavoriteFileAction action = mFavoriteFileActionFactory.create(getActivity(), getItems(), favorite);

            if (!fullDetailsNeededList.isEmpty()) {
                mDownloadHelper.setFileAction(action);
                FileAction currentAction = this.mDownloadHelper.getFileAction();
                mBundleHelperProvider.get();
                currentAction.execute(BundleHelper.createBundle(true), this);
            } else {
                mToastFactory.makeToast(action.buildSummary(favorite),
                        Toast.LENGTH_LONG).show();
            }

            // Checks are cleared in every case, including the toast-only one.
            listAdapter.clearChecked();

        }
    }

    /**
     * True for an empty selection as well, since the loop has nothing to compare.
     * isFirstItemFavorite is false for a null or empty list.
     */
    private boolean areAllItemsSameFavorite() {
        boolean firstFavorite = isFirstItemFavorite();
        for (DescriptionItem item : getItems()) {
            if (item.isFavorite() != firstFavorite) {
                return false;
            }
        }
        return true;
    }

    private boolean isFirstItemFavorite() {
        List<DescriptionItem> items = getItems();
        return (items != null && !items.isEmpty()) ? items.get(0).isFavorite() : false;
    }

    /**
     * Returns true only for a non-favorite item, after marking every checked item favorite and
     * adding to the list. Returns false without changing anything for a favorite item.
     */
    private boolean markFavoriteAndCollect(DescriptionItem item, List<DescriptionItem> fullDetailsNeededList) {
        if (!item.isFavorite()) {
            for (DescriptionItem itemToMark : getItems()) {
                itemToMark.setFavorite(true);
                fullDetailsNeededList.add(item);
            }
            return true;
        }
        return false;
    }

    /** Appends every song of the query to the Play Now queue, page by page. */
    private void addQueryToPlayNow(Bundle args, ListQueryDto query) {
        // The task is created sorted and started; checks are cleared at once, without waiting for
        // it to finish.
        playNowTask = mAddCollectionToPlayNowTaskFactory.createSorted(this, query, true);
        playNowTask.start();
        listAdapter.clearChecked();
    }

    /**
     * Single-item wrappers: insert replaces the queue and plays the item, append adds it to the
     * queue.
     */
    private void insertItemInPlayNow(DescriptionItem item, int listCount) {
        ArrayList<DescriptionItem> items = new ArrayList<DescriptionItem>();
        items.add(item);
        addItemsToPlayNow(items, true, listCount);
    }

    private void appendItemToPlayNow(DescriptionItem item, int listCount) {
        ArrayList<DescriptionItem> items = new ArrayList<DescriptionItem>();
        items.add(item);
        addItemsToPlayNow(items, false, listCount);
    }

    /**
     * playNow replaces the Play Now queue with the items and plays the first of them; otherwise
     * the items are appended to the queue and the player keeps its song.
     */
    private void addItemsToPlayNow(ArrayList<DescriptionItem> items, boolean playNow, int listCount) {
        Activity activity = getActivity();
        // Returns without clearing the checks when there is no activity or nothing to add.
        if (activity == null || items.isEmpty()) {
            return;
        }
        PlayNowHandler playNowHandler = mPlayNowHandlerProvider.get();
        if (playNow) {
            playNowHandler.clear();
            // The service is sent the new Play Now item's hash code as a string, and uses it to
            // find the song in the queue just built.
            PlayNowDescriptionItem first = playNowHandler.createPlayNowItem(items, 0);
            if (first != null) {
                Intent intent = new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_SONG_BY_HASHCODE")
                        .setClass(activity, MusicService.class);
                intent.putExtra("playNowHashCode", Integer.toString(first.hashCode()));
                activity.startService(intent);
            }
        } else {
            playNowHandler.addToQueue(items, -1);
            // The toast names the file for a single item and shows the count otherwise. For
            // example, three songs give "3".
            String name = items.size() == 1 ? items.get(0).getFileName() : String.valueOf(items.size());
            mToastFactory.makeText(activity.getString(R.string.music_added_to_queue, name), Toast.LENGTH_SHORT).show();
        }
        listAdapter.clearChecked();
    }

    /**
     * addTo is the menu id. R.id.de replaces the queue and plays, and any other id appends. Group
     * and song-group selections are expanded through a query task, while plain items go straight
     * to the Play Now handler.
     */
    private void addToPlayNow(int addTo) {
        if (listAdapter != null) {
            ArrayList<DescriptionItem> items = (ArrayList<DescriptionItem>) getItems();
            if (!items.isEmpty()) {
                if (QueryLogicHelper.isGroupType(queryDto.getTypeOfItem()) && !items.isEmpty()) {
                    ListQueryDto query = mQueryLogicHelper.buildSelectionQuery(queryDto, sortOrder, items);
                    Bundle args = new Bundle();
                    args.putInt("list item count", QueryLogicHelper.countItems(items));
                    addQueryToPlayNow(args, query);
                } else if (QueryLogicHelper.isSongGroupType(queryDto.getTypeOfItem()) && !items.isEmpty()) {
                    ListQueryDto query = QueryLogicHelper.buildSongGroupQuery(items, queryDto);
                    Bundle args = new Bundle();
                    args.putInt("list item count", items.size());
                    // For a single song group with album art, the art path is stored in args both
                    // as the thumbnail and as the content token.
                    if (items.size() == 1) {
                        SongGroupsDescriptionItem song = (SongGroupsDescriptionItem) items.get(0);
                        String albumUrl = song.getAlbumArtPath(false);
                        if (!TextUtils.isEmpty(albumUrl)) {
                            args.putString("thumbnail_url", albumUrl);
                            args.putString("content_token", albumUrl);
                        }
                    }
                    addQueryToPlayNow(args, query);
                } else {
                    if (items.size() > 1) {
                        addItemsToPlayNow(items, addTo == R.id.de, listAdapter
                                .getCount());
                    } else if (items.size() == 1) {
                        if (addTo == R.id.de) {
                            insertItemInPlayNow(items.get(0), listAdapter.getTotalCount());
                        } else {
                            appendItemToPlayNow(items.get(0), listAdapter.getTotalCount());
                        }
                    } else {
                        listAdapter.clearChecked();
                    }
                }
            }
        }

    }

    /**
     * Only GroupDescriptionItem entries add their UID. Other checked items are skipped, but the
     * action still runs with whatever UIDs were collected.
     */
    private void deleteGroups() {
        final ArrayList<DescriptionItem> items = (ArrayList<DescriptionItem>) getItems();
        if (items != null && !items.isEmpty()) {
            Bundle arguments = new Bundle();
            final ArrayList<String> uids = new ArrayList<String>();
            for (DescriptionItem item : items) {
                if (item instanceof GroupDescriptionItem) {
                    uids.add(((GroupDescriptionItem) item).getGroupUID());
                }
            }
            arguments.putStringArrayList("collection_names", uids);
            arguments.putInt("list item count", getAdapterCount());
            arguments.putString("message", getDeleteMessage());
            mDownloadHelper.setFileAction(mDeletePlaylistActionFactory.create(getActivity()));
            mDownloadHelper.getFileAction().execute(arguments, this);
        }
    }

    /**
     * Returns the message for collections, playlists and picture or gallery albums, and null for
     * any other type.
     */
    private String getDeleteMessage() {
        String adapterType = queryDto.getTypeOfItem();
        String message = null;
        if ("COLLECTIONS".equals(adapterType) || "MOVIES_WITH_SPECIFIC_COLLECTION".equals(
                adapterType)) {
            message = getString(R.string.gj);
        } else if ("PLAYLISTS".equals(adapterType)) {
            message = getString(R.string.gg);
        } else if ("PICTURE_ALBUMS".equals(adapterType) || "PICTURES_WITH_SPECIFIC_ALBUM".equals(
                adapterType) || "GALLERY_ALBUMS".equals(adapterType)
                || "GALLERY_WITH_SPECIFIC_ALBUM".equals(adapterType)) {
            message = getString(R.string.gi);
        }
        return message;
    }

    private void setupHeader(View view, LayoutInflater inflater) {
        // Callers invoke this only when queryDto is a PathListQueryDto, so the cast holds. Without
        // a path, and without the non-handset root flag, no header is made and noFileInfo is set.
        final boolean isFileInfoAvailable = ((PathListQueryDto) queryDto).getPath() != null || nonHandsetRootFolder;
        if (!isFileInfoAvailable) {
            headerAdded = false;
            noFileInfo = true;
        } else {
            // A non-empty displayed title replaces the repository name before translation, and the
            // result labels the header.
            String repository = queryDto.getRepoName();
            if (!TextUtils.isEmpty(repositoryDisplayedTitle)) {
                repository = repositoryDisplayedTitle;
            }
            repository = mRepositoryHelperUtils.translateValue(repository);
            headerFolderItem = mFragmentUIHelper.createFolderItem(queryDto, repository);
            if (showFolderHeader) {
                // The grid shows a fixed header view, and the list gets a header row instead. That
                // row shifts list positions by one, which onItemClick and createActionMenu undo.
                if (adapterViewMode == 1) {
                    View gridHeader = view.findViewById(R.id.eZ);
                    if (gridHeader != null) {
                        gridHeader.setVisibility(View.VISIBLE);
                        LinearLayout layout = (LinearLayout) gridHeader;
                        mFragmentUIHelper.setPathLabel(queryDto, layout, repository);

                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onDescriptionItemClick(headerFolderItem);

                            }
                        });
                    }
                } else {
                    final View header = mFragmentUIHelper.createFolderView(inflater, headerFolderItem);
                    this.listView.addHeaderView(header);
                }
                headerAdded = true;
            }
        }
    }

    /**
     * Subclasses can return another layout, which must still contain the views looked up in
     * onCreateView.
     */
    protected int getLayoutId() {
        return R.layout.bM;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        // With no container, no view is built and null is returned.
        if (container != null) {

            // The static key and type are refreshed from the host intent each time. If the intent
            // has no extras, they keep the values a previous instance set.
            Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null) {
                repositoryKey = (IPDRepositoryKey) extras.getSerializable(
                        getActivity().getString(R.string.if_));
                contentType = (String) extras.get(getActivity().getString(R.string.ig));
            }
            if (repositoryKey != null && contentType != null) {
                //flag for choose operation is enabled
                manualUploadEnabled = false;
            }


            final int layoutId = getLayoutId();
            view = inflater.inflate(layoutId, null);
            if (listAdapter == null || !listAdapter.isNewAlbumHeaderShown()) {
                newAlbumItem = null;
            }

            // Both views are always found and configured, and adapterViewMode only decides which
            // one is visible.
            listView = (ListView) view.findViewById(R.id.hO);
            listView.setSelector(R.drawable.k);
            gridView = (GridView) view.findViewById(R.id.fi);

            if (adapterViewMode == 1) {
                listView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                gridView.setSelector(R.color.F);
                gridView.setOnTouchListener(this);
                // In grid mode the folder header is built only on the tablet layout, and the
                // onInflated hook is not called.
                if (showTabletUI()) {
                    if (queryDto instanceof PathListQueryDto) {
                        setupHeader(view, inflater);
                    }
                }
            } else {
                listView.setVisibility(View.VISIBLE);
                listView.setOnTouchListener(this);
                gridView.setVisibility(View.GONE);
                // A path query draws its own folder header, so the generic header view is added
                // without padding in that case.
                boolean needsPadding = true;
                if (queryDto instanceof PathListQueryDto) {
                    setupHeader(view, inflater);
                    needsPadding = false;
                }
                if (showHeaderView) {
                    if (view instanceof ViewGroup) {
                        mFragmentUIHelper.addHeaderView(queryDto, view, inflater, needsPadding);
                    }
                }
                onInflated(inflater);
            }

            // Binding happens when auto-init is on, or when an adapter already exists from before.
            if (autoInitData) {
                setupView(view);
            } else if (listAdapter != null) {
                setupView(view);
            }

            LayoutInflater global_Inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The empty view text is inflated even when no data is bound. showEmptyView returns
            // early while this field is null.
            emptyTextView = (TextView) global_Inflater.inflate(R.layout.aH, null);
            // Pairs with removeListener in onDestroyView.
            mOfflineAccessManager.addListener(this);

        }

        return view;
    }

    /**
     * Hook for subclasses, called after the list-mode header is set up and never in grid mode.
     */
    protected void onInflated(LayoutInflater inflater) {

    }

    @Override
    public void onDestroy() {
        // Preferences are saved and the play task is stopped before super.onDestroy, and the
        // adapter is released only after it.
        mDialogFactory.dismissDialog(false);
        // Preferences are saved before the adapter is released.
        saveGroupBy();
        saveSortBy();

        if (albumsListAdapter != null) {
            albumsListAdapter.release();
            albumsListAdapter = null;
        }
        cancelPlayNowTask();
        super.onDestroy();
        releaseAdapter();
    }


    @Override
    public void onDestroyView() {
        // Each cleanup here pairs with a setup in onCreateView or setupView.
        mOfflineAccessManager.removeListener(this);

        if (gridView != null) {
            unregisterForContextMenu(gridView);
        }
        if (listView != null) {
            unregisterForContextMenu(listView);
        }

        // Cleared so showEmptyView does nothing until onCreateView inflates a new one.
        emptyTextView = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Item pickers must always be in action mode, so it is started again on resume if it
        // ended.
        if (QueryLogicHelper.isPickerType(isCollectionView, queryDto.getTypeOfItem())) {
            if (actionMode == null) {
                startActionMode();
            }
        }
        if (listAdapter != null) {
            listAdapter.refresh();
            // The list is on screen again, refreshed: its rows take taps and long presses again.
            onRefreshDone();
        }
    }

    /**
     * With no query, nothing is bound. The first call creates the adapter, registers the
     * empty-state observer and builds the files visitor. Later calls attach the same adapter to
     * whichever view is current. setGroupBy and setFilterBy release the adapter first so a fresh
     * one is made, and pass a null view, which bindButtons ignores.
     */
    @Override
    protected void setupView(View view) {
        if (queryDto != null) {

            AbsListView currentListView = listView;
            if (adapterViewMode == 1) {
                currentListView = gridView;
            }

            if (listAdapter == null) {
                listAdapter = mDescriptionItemAdapterFactory.create(this,
                        currentListView, queryDto, true, adapterViewMode);
                // The base class's adapter is the same instance, so both see the same data and
                // checks.
                adapter = listAdapter;

                offlineMode = mOfflineModeManager.isOffline();
                View rootView = getView();
                if (rootView != null) {

                    ImageView imageView = (ImageView) rootView.findViewById(R.id.fR);
                    if (imageView != null && headerFolderItem != null) {
                        imageView.setImageResource(R.drawable.cH);
                    }
                }
                // The header flags must be set before the adapter is bound to a view below.
                listAdapter.setHeaderEnabled(!noFileInfo);
                listAdapter.setHasHeaderView(headerAdded);
                listAdapter.registerDataSetObserver(dataSetObserver);
                descriptionFilesVisitor = mDescriptionFilesVisitor.create(this,
                        sortOrder, fragmentItemType, listAdapter, mInstrumentationManager);
                // A non-empty summary field on the query becomes the visitor's timeline sort
                // field.
                if (!TextUtils.isEmpty(queryDto.getSummaryField())) {
                    descriptionFilesVisitor.setTimelineSortField(queryDto.getSummaryField());
                }

            } else {
                listAdapter.attach(this, currentListView);
            }

            if (adapterViewMode == 1) {
                if (gridView != null) {
                    gridView.setOnItemClickListener(this);
                    gridView.setOnItemLongClickListener(this);
                    gridView.setAdapter(listAdapter);
                    registerForContextMenu(gridView);
                }
            } else if (listView != null) {
                listView.setOnItemClickListener(this);
                listView.setOnItemLongClickListener(this);
                listView.setAdapter(listAdapter);
                registerForContextMenu(listView);
                // no long click on repository items
                if ("REPOSITORY".equals(queryDto.getTypeOfItem())) {
                    listView.setLongClickable(false);
                }
            }

            // Only a positive total count is announced here. Empty results reach the observer
            // through updateEmptyState.
            if (listAdapter.getTotalCount() > 0) {
                notifyFragmentObserver(listAdapter.getTotalCount());
            }
        }
        // In mode 2, document and song lists take no long presses, so selection there comes from
        // taps only.
        if (sortOrder == 2) {
            if ("DOCUMENT".equals(queryDto.getTypeOfItem())
                    || QueryLogicHelper.isSongGroupType(queryDto.getTypeOfItem())
                    || QueryLogicHelper.isSongType(queryDto.getTypeOfItem())) {
                if (listView != null) {
                    listView.setLongClickable(false);
                }
            }
        }
        // The upload buttons start disabled, and the adapter is marked loading until
        // setAdapterLoading(false) clears the upload selection.
        if (showUploadView) {
            bindButtons(view);
            setAdapterLoading(true);
        }
    }

    @Override
    public final void showEmptyView(String rootTitle) {
        // A dialog whose dismissal was deferred is closed first, even if the empty view is then
        // not shown.
        if (delayedDismissDialog) {
            mDialogFactory.dismissDialog(true);
            delayedDismissDialog = false;
        }

        if (emptyTextView == null) {
            return;
        }

        // Share queries never show the empty view. The other lists set emptyViewShown, which makes
        // onCreateOptionsMenu drop R.id.jw, hide R.id.nm, refresh the menu outside action mode,
        // and report -1 to the observer.
        if (!QueryLogicHelper.isShareQuery((QueryDto) queryDto)) {

            emptyViewShown = true;
            super.showEmptyView(rootTitle);

            View noNetworkView = getView().findViewById(R.id.nm);
            if (noNetworkView != null) {
                noNetworkView.setVisibility(View.GONE);
            }

            if (actionMode == null) {
                scheduleUiRefresh();
            }

            notifyFragmentObserver(-1);
        }
    }

    @Override
    public final void hideEmptyView() {
        super.hideEmptyView();
        // In upload mode the buttons are looked up and bound again from the current root view,
        // which also resets them to disabled.
        if (showUploadView) {
            bindButtons(getView());
        }
    }

    /**
     * Nothing to do when a pick starts or is cancelled. Only completion and failure are acted on.
     */
    @Override
    public final void onPickCancelled() {

    }

    @Override
    public final void onPickStarted(DescriptionItem item) {
    }

    /**
     * The picked file, now on the device, goes back to the app that asked for it as a content Uri
     * of the app's file provider that the caller may read.
     */
    @Override
    public final void onPickCompleted(String localPath) {
        Activity activity = getActivity();
        if (activity != null) {
            // getUriForFile throws IllegalArgumentException unless a FileProvider with the
            // authority "<package>.media.fileprovider" is declared and covers this path.
            Uri uri = android.support.v4.content.FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".media.fileprovider", new File(localPath));
            activity.setResult(Activity.RESULT_OK, new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            activity.finish();
        }
    }

    @Override
    public final void onPickFailed(boolean cancelled) {
        // A cancelled pick is silent, and any other failure shows a toast.
        if (!cancelled && getActivity() != null) {
            Toast.makeText(getActivity(), R.string.picker_download_failed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final String getContentType() {
        // Null until onCreate has built the query.
        if (queryDto == null) {
            return null;
        }
        return queryDto.getTypeOfItem();
    }

    @Override
    public final String getCollectionName() {
        return queryDto.getCollectionName();
    }

    public final void restoreScrollAndRefresh(boolean twoPanel) {

        // A deferred dialog is closed before anything else.
        if (delayedDismissDialog) {
            mDialogFactory.dismissDialog(true);
            delayedDismissDialog = false;
        }

        // Scroll positions are restored only for the two-panel layout or after a delete.
        if (twoPanel || isDeleteInProgress) {

            int scrollPosition = -1;
            if ((listView != null)
                    && (queryDto instanceof PathListQueryDto)) {
                PathListQueryDto query = (PathListQueryDto) queryDto;
                // The per-folder position is read once and removed. For example, repository "Home"
                // with path "/a" uses "dvf_" plus the hash of "Home/a".
                String key = "dvf_"
                        + (query.getRepoName() + query.getPath()).hashCode();
                scrollPosition = mPep.getInt(key, -1);
                mPep.remove(key);
            }
            if (listView != null && scrollPosition != -1) {
                listView.setSelection(scrollPosition);
            }

            // The base's saved position is applied 100 ms later through ScrollToRunnable, which
            // clamps it to the last row after a delete, and is then reset to -1.
            if (savedPosition != -1) {
                handler.postDelayed(new ScrollToRunnable(savedPosition,
                        isDeleteInProgress), 100L);
                savedPosition = -1;
            }

            isDeleteInProgress = false;
            if (pagingActivity != null) {
                pagingActivity.setLoading(twoPanel);
            }

            if (isActionModeActive() && actionMode != null) {
                updateActionModeTitle(actionMode);
                invalidateActionMode();
            }
        }

        // Outside action mode the options menu is always refreshed.
        if (actionMode == null) {
            scheduleUiRefresh();
        }
    }

    /**
     * Rebuilds the options menu on the UI thread. The Runnable keeps the first FragmentActivity it
     * captured, and a host that is not a FragmentActivity gets no refresh.
     */
    private void scheduleUiRefresh() {
        Activity activity = getActivity();
        if (activity instanceof FragmentActivity) {
            if (invalidateMenuRunnable == null) {
                final FragmentActivity fragmentActivity = (FragmentActivity) activity;
                invalidateMenuRunnable = new Runnable() {
                    public void run() {
                        fragmentActivity.supportInvalidateOptionsMenu();
                    }
                };
            }

            activity.runOnUiThread(invalidateMenuRunnable);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentActivity activity = getActivity();
        // The raw adapter position is stored before the early returns. The permission branch
        // below replaces it with the data position, so onRequestPermissionsResult can retry this click.
        clickedPosition = position;
        // A pending refresh, for example after startPlayNowTask calls markRefreshNeeded, blocks
        // taps until the list is redrawn.
        if ((activity == null) || (listAdapter == null) || isRefreshNeeded()) {
            // Next clicks will be ignored until UI is refreshed/re-rendered
            return;
        }
        // An action mode whose selection never started is retried as a long press.
        if ((actionMode != null) && !listAdapter.isInSelectionMode()) {

            // In case enter in action mode has failed, just try again
            onItemLongClick(parent, view, position, id);
            return;
        }
        if ((listAdapter.isNewAlbumHeaderShown() || newAlbumItem != null) && position == 0
                && listAdapter.isInSelectionMode()) {
            // Do nothing : header cannot be selected
            return;
        }
        // With the list's folder header, row 0 opens the folder and later rows shift down. For
        // example, tapping row 3 reads data item 2. A new-album header shifts rows only when the
        // adapter is not showing it itself.
        if ((headerFolderItem != null) && (adapterViewMode == 0)) {
            if (showFolderHeader) {
                if (position == 0) {
                    onDescriptionItemClick(headerFolderItem);
                    return;
                }
                position = position - 1;
            }
        } else if (newAlbumItem != null) {
            // NewAlbum header
            if (position == 0) {
                openNewAlbum(activity);
                return;
            }
            if (!listAdapter.isNewAlbumHeaderShown()) {
                position = position - 1;
            }
        }

        final DescriptionItem descriptionItem = listAdapter
                .getItemByPosition(position);
        if (descriptionItem == null) {
            return;
        }

        // In the sharing picker, items that cannot be shared show an error and are not selected.
        if (pickerForSharing && (!mFragmentMenuHelper.isShareable(descriptionItem))) {
            showErrorDialog();
            return;
        }

        // When the tap leaves the item selected, only the action mode and its title are updated.
        // Otherwise the item is opened if canOpenItem allows it.
        final boolean isSelected = toggleItemSelection(view, descriptionItem);

        if (showUploadView) {
            updateButtonsState(parent);
        }
        if (isSelected) {
            updateSelection(position, descriptionItem);
            parent.invalidate();
            invalidateActionMode();

            updateActionModeTitle(actionMode);

        } else if (canOpenItem(descriptionItem)) {

            final String adapterType = queryDto.getTypeOfItem();

            if ("MOVIE".equals(adapterType)) {
                // Opening movies and documents is tracked as an analytics action.
                mInstrumentationManager.trackAction("OnPlayingVideos");
            } else if ("DOCUMENT".equals(adapterType)) {
                mInstrumentationManager.trackAction("OnOpeningDocuments");
            }
            String fileType = descriptionItem.getFileType();
            // Songs, gallery items and pictures need storage permission. Without it, the data
            // position is stored and the request is made, and onRequestPermissionsResult opens the
            // item once the permission is granted.
            final boolean isMediaPlayer = fileType != null
                    && (fileType.contains("SONG")
                    || fileType.contains("GALLERY") || fileType
                    .contains("PICTURE"));

            if (isMediaPlayer && !mPermissionManager.hasStoragePermission()) {
                clickedPosition = position;
                mPermissionManager.checkStoragePermission(getActivity());
            } else {
                checkItemPermission(position, descriptionItem);
            }

        }
    }


    /**
     * Only the list can have header rows, so the grid uses the position unchanged.
     */
    private DescriptionItem getItemAt(final int position) {
        if (listView.getVisibility() == View.VISIBLE) {
            return listAdapter.getDataItem(position
                    - listView.getHeaderViewsCount());
        } else {
            return listAdapter.getDataItem(position);
        }
    }

    private void selectAll() {
        startActionMode();
        // When row 0 holds no data item (a header), the loop runs one row further so the last data
        // row is reached too.
        final boolean globalSwitch = getItemAt(0) == null;
        final int size = globalSwitch ? listAdapter.getCount() + 1 : listAdapter
                .getCount();
        DescriptionItem descriptionItem;
        for (int i = 0; i < size; i++) {
            descriptionItem = getItemAt(i);
            // Repository items are never checked.
            if (descriptionItem != null
                    && !(descriptionItem instanceof RepositoryDescriptionItem)) {
                listAdapter.setItemChecked(descriptionItem, true);

                if (descriptionItem != null) {
                    if (pickerForSharing && (!mFragmentMenuHelper.isShareable(descriptionItem))) {
                        showErrorDialog();
                    } else {
                        updateSelection(i, descriptionItem);
                        invalidateActionMode();
                        updateActionModeTitle(actionMode);
                    }
                }
            }
        }

        updateActionModeTitle(actionMode);

        // A dialog appears when fewer rows than the adapter count ended up checked. For example,
        // 10 rows with a header at row 0 and 9 checked give 1 + 9, which is not less, so no
        // dialog.
        if ((globalSwitch ? 1 : 0) + listAdapter.getCheckedCount() < listAdapter.getCount()) {
            DialogFactory.createDialogWithResources(getActivity(),
                    R.string.pq, R.string.pp, R.string.mc, null).show();
        }
    }

    @Override
    protected final void prepareActionMode(ActionMode mode, Menu menu) {
        super.prepareActionMode(mode, menu);
        String type = getTypeOfItem();
        // Gallery lists drop the base menu and inflate their own. The helper then hides entries
        // for the type, the selection and the mode, for every list.
        if ("GALLERY".equals(type) || "GALLERY_FAVORITES".equals(type)
                || "GALLERY_SELECTED".equals(type)
                || "GALLERY_WITH_SPECIFIC_ALBUM".equals(type)
                || "GALLERY_WITH_SPECIFIC_TIMELINE".equals(type)) {
            menu.clear();
            inflateActionMenu(menu, getActivity().getMenuInflater());
        }
        // add all menu items to remove / hide
        mFragmentMenuHelper.prepareContextMenu(mLog, menu, getTypeOfItem(), getItems(),
                getActivity().getMenuInflater(), files, sortOrder);
    }

    private void checkItemPermission(final int position, DescriptionItem descriptionItem) {
        if (descriptionItem != null) {
            // Songs are played through a Play Now task starting at the tapped position, except in
            // the get-content picker, where they open like any other file.
            if (("SONG".equals(queryDto.getTypeOfItem())
                    || "SONG_WITH_SPECIFIC_ALBUM".equals(queryDto.getTypeOfItem())
                    || "SONG_WITH_SPECIFIC_GENRE".equals(queryDto.getTypeOfItem())
                    || "SONG_WITH_SPECIFIC_PLAYLIST".equals(queryDto.getTypeOfItem()))
                    && !pickerForGetContent) {
                startPlayNowTask(position);
            } else {
                onDescriptionItemClick(descriptionItem);
            }
        }
    }

    @Override
    protected final void onDescriptionItemClick(DescriptionItem descriptionItem) {
        if ((descriptionItem == null) || disableOpen) {
            return;
        }

        // In an item picker, a tapped group is returned to the caller and any other item is
        // ignored.
        if (isCollectionView) {

            if (descriptionItem instanceof GroupDescriptionItem) {
                GroupDescriptionItem item = (GroupDescriptionItem) descriptionItem;
                mFragmentAlbumHelper.returnSelectedItem(item, getActivity());
            }

        } else {
            // The item gets the list's adapter type, and the query's artist when it has none. The
            // visitor gets the row count, mode and share item.
            refreshGroupDescription();
            descriptionItem.setAdapterType(getTypeOfItem());
            // fall back to the artist of the query when the item has none
            if (TextUtils.isEmpty(descriptionItem.getAuthor())) {
                descriptionItem.setAuthor(queryDto.getArtistName());
            }
            descriptionFilesVisitor.setTotalCount(getAdapterCount());

            files.setMode(sortOrder);

            descriptionFilesVisitor.setSelectable(true);

            if (!TextUtils.isEmpty(shareUid) && getArguments() != null) {
                descriptionFilesVisitor.setShareItem((ShareDescriptionItem) getArguments().getSerializable("share_item_dto"));
            }

            // The get-content picker loads plain files so onPickCompleted can return them.
            // Folders, groups and repositories still open normally, so the user can browse.
            if (pickerForGetContent && !(descriptionItem instanceof FolderDescriptionItem)
                    && !(descriptionItem instanceof GroupDescriptionItem)
                    && !(descriptionItem instanceof RepositoryDescriptionItem)) {
                try {
                    files.loadItem(descriptionItem);
                } catch (ModelException ignored) {

                }
            } else {
                if (descriptionItem instanceof FolderDescriptionItem) {
                    FolderDescriptionItem folderDescriptionItem = (FolderDescriptionItem) descriptionItem;
                    folderDescriptionItem.setRepoDisplayedName(repositoryDisplayedTitle);
                    if (queryDto instanceof ShareResourcesQueryDto) {
                        ShareResourcesQueryDto dto = (ShareResourcesQueryDto) queryDto;
                        // Inside a share, the folder's location is the parent location plus its
                        // name, and it inherits the servers. For example, "docs" and "reports"
                        // give "docs/reports".
                        folderDescriptionItem.setShareLocation(dto.getShareLocation()
                                + "/" + folderDescriptionItem.getFileName());
                        folderDescriptionItem.setDvServer(dto.getDvServer());
                        folderDescriptionItem.setServer(dto.getServer());
                    }
                }
                files.openItem(descriptionItem, descriptionFilesVisitor);
            }
            clearSelection();
        }
    }


    /**
     * filesLength is a starting position, or -1 from playOrSortAll for the whole list.
     * markRefreshNeeded makes onItemClick ignore taps until the list is refreshed. The task runs
     * on the result of copyQuery, not on queryDto itself.
     */
    private void startPlayNowTask(final int filesLength) {
        descriptionFilesVisitor.setTotalCount(getAdapterCount());

        markRefreshNeeded();
        cancelPlayNowTask();

        final ListQueryDto query = QueryLogicHelper.copyQuery(queryDto);

        playNowTask = mAddCollectionToPlayNowTaskFactory.create(this, query, false,
                false);
        playNowTask.start(filesLength);
    }

    /**
     * Sort and plays the current List of songs.
     *
     * @param field field defining how to sort the list
     */
    private void sortAndPlaySongs(String field) {
        final ListQueryDto query = QueryLogicHelper.copyQuery(queryDto);
        // The query type becomes "SONG", and "asc,asc,asc" gives one ascending direction to each
        // of the three fields.
        query.setTypeOfItem("SONG");

        final SortInfoDto sorting = new SortInfoDto();
        sorting.setField(field);
        sorting.setSortType("asc,asc,asc");
        query.setSorting(sorting);

        cancelPlayNowTask();

        playNowTask = mAddCollectionToPlayNowTaskFactory
                .createSorted(this, query, false);

        playNowTask.start();
    }

    /**
     * Non-group items are ignored. A non-empty artist on the query replaces the group's author
     * before the task is built.
     */
    private void playSongGroup(final int position, boolean addToPlayNow) {
        if (listAdapter != null) {
            final DescriptionItem item = listAdapter
                    .getItemByPosition(position);
            if (item instanceof SongGroupsDescriptionItem) {

                cancelPlayNowTask();
                SongGroupsDescriptionItem songGroup = (SongGroupsDescriptionItem) item;
                if (!TextUtils.isEmpty(queryDto.getArtistName())) {
                    songGroup.setAuthor(queryDto.getArtistName());
                }
                playNowTask = mAddCollectionToPlayNowTaskFactory.createForGroup(this,
                        songGroup, false);
                playNowTask.start();
            }
        }
    }

    private void cancelPlayNowTask() {
        // The shared task state is cleared even when this fragment holds no task.
        mAddCollectionToPlayNowState.setCurrentTask(null);
        if (playNowTask != null) {
            playNowTask.stop();
            playNowTask = null;
        }
    }

    @Override
    public boolean createActionMenu(ActionMode mode, Menu menu,
                                    MenuInflater inflater) {
        boolean isVisible = false;
        // No menu is shown while a refresh is pending or in the get-content picker. isVisible
        // stays false there.
        if (!isRefreshNeeded() && !pickerForGetContent) {

            // Row 0 is the new-album header and gets no menu. Later rows shift by one when the
            // adapter is not drawing that header itself.
            if ((headerFolderItem == null) && (newAlbumItem != null)) {
                if (selectedPosition == 0) {
                    return isVisible;
                }
                if (listAdapter != null && !listAdapter.isNewAlbumHeaderShown()) {
                    selectedPosition -= 1;
                }

            }
            // With the folder header row in a list, data rows shift by one, as for a click.
            if ((headerFolderItem != null) && showFolderHeader && (adapterViewMode == 0) && (selectedPosition > 0)) {
                selectedPosition -= 1;
            }
            // Documents and "ALL_FILES" with no position fall back to row 0.
            if ("DOCUMENT".equals(getTypeOfItem()) && selectedPosition == -1) {
                selectedPosition = 0;
            }
            if ("ALL_FILES".equals(getTypeOfItem()) && selectedPosition == -1) {
                selectedPosition = 0;
            }

            // The menu is inflated only when action mode is not yet active. actionMenuCreated then
            // allows a single handleActionItem call.
            if (!isActionModeActive()) {
                isVisible = inflateActionMenu(menu, inflater);
                actionMenuCreated = true;
                if (isMultiSelect()) {
                    setAdapterLoading(true);
                    updateActionModeTitle(mode);
                }
            }
        }
        return isVisible;
    }

    /** Items are checked together in a multi-select list, and in any item picker (documents too). */
    private boolean isMultiSelect() {
        return mQueryLogicHelper.isMultiSelectType(queryDto.getTypeOfItem())
                || QueryLogicHelper.isPickerType(isCollectionView || pickerForSharing, queryDto.getTypeOfItem());
    }

    private boolean inflateActionMenu(Menu menu, MenuInflater inflater) {
        boolean isVisible = true;
        if (listAdapter != null) {
            DescriptionItem file;
            // A negative position gives no file. The menu is then visible only for multi-select
            // lists.
            if (selectedPosition < 0) {
                file = null;
            } else {
                file = listAdapter.getItemByPosition(selectedPosition);
            }

            // The menu is visible for a concrete item, or for multi-select lists even without one.
            isVisible = file != null || isMultiSelect();

            String adapterType = queryDto.getTypeOfItem();
            // Recent, "ALL" and document lists build a per-file menu and hide it if the helper
            // fails. Other types inflate a resource picked by type and selection, or nothing for
            // -1.
            if ("RECENT".equals(adapterType) || "ALL".equals(adapterType)
                    || "DOCUMENT".equals(adapterType)) {
                if (!FragmentMenuHelper.inflateFileContextMenu(mLog, adapterType,
                        getActivity().getApplicationContext(), files, menu,
                        inflater, file, sortOrder)) {
                    isVisible = false;
                }
            } else {
                int contextMenuResId = FragmentMenuHelper.getContextMenuResId(queryDto.getTypeOfItem(), file,
                        getItems(), sortOrder, isCollectionView);
                if (contextMenuResId != -1) {
                    inflater.inflate(contextMenuResId, menu);
                }
            }
        }
        return isVisible;
    }

    @Override
    public final boolean handleActionItem(final MenuItem item, int selectedPosition) {
        ArrayList<DescriptionItem> items = null;
        List<DescriptionItem> checkedItems = null;
        boolean clearAfter = true;
        boolean isGoToOperation;

        // Each created menu allows one handled item, because the flag is cleared at once. The
        // R.bool.M share path sets it again and returns early.
        if (actionMenuCreated) {
            actionMenuCreated = false;
            if (listAdapter != null) {
                // A position without an item falls back to the single checked item. With several
                // checked, file stays null.
                DescriptionItem file = listAdapter.getItemByPosition(selectedPosition);
                if (file == null) {
                    List<DescriptionItem> checked = listAdapter.getCheckedItems();
                    if (checked.size() == 1) {
                        file = checked.get(0);
                    }
                }
                final int id = item.getItemId();
                // The share entries are handled first, whatever the item type. Local shares are
                // removed and the list reloaded if any were removed, and cloud shares open the
                // share flow.
                if (id == R.id.dj) {
                    if (mQueryLogicHelper.isMultiSelectType(queryDto.getTypeOfItem())) {
                        checkedItems = getItems();
                    }
                    if (QueryLogicHelper.isLocalShareType(queryDto.getTypeOfItem())) {
                        if (mShareOptionsHelper.removeShares(checkedItems) != 0) {
                            refreshAdapterAll();
                        }
                    } else if (QueryLogicHelper.isCloudShareType(queryDto.getTypeOfItem())) {
                        mShareOptionsHelper.shareResources(getActivity(), this, (ShareResourcesQueryDto) queryDto, checkedItems);
                    }
                    isGoToOperation = false;
                } else if (id == R.id.dh) {
                    if (mQueryLogicHelper.isMultiSelectType(queryDto.getTypeOfItem())) {
                        checkedItems = getItems();
                    }
                    if (getResources().getBoolean(R.bool.M)) {
                        this.actionMenuCreated = true;
                        return true;
                    }
                    if (item.hasSubMenu()) {
                        MenuItem menuItemRemove = item.getSubMenu().findItem(R.id.jN);
                        if (menuItemRemove != null) {
                            menuItemRemove.setVisible(false);
                        }
                    }
                    if (checkedItems != null && !checkedItems.isEmpty()) {
                        mShareOptionsHelper.shareItems(getActivity(), checkedItems);
                        isGoToOperation = true;
                    } else {
                        isGoToOperation = false;
                    }
                } else if (id == R.id.jN) {
                    if (mQueryLogicHelper.isMultiSelectType(queryDto.getTypeOfItem())) {
                        checkedItems = getItems();
                    }
                    if (checkedItems != null && !checkedItems.isEmpty()) {
                        mShareOptionsHelper.shareItems(getActivity(), checkedItems);
                        isGoToOperation = true;
                    } else {
                        isGoToOperation = false;
                    }
                } else if (id == R.id.fz) {
                    List<DescriptionItem> mediaList;
                    if (mQueryLogicHelper.isMultiSelectType(queryDto.getTypeOfItem())) {
                        mediaList = getItems();
                    } else {
                        mediaList = new ArrayList<>();
                        if (file != null) {
                            mediaList.add(file);
                        }
                    }
                    mShareUploadHelper.beginShare(getActivity(), mediaList);
                    isGoToOperation = false;
                } else if (id == R.id.context_delete && getItemCount() > 1) {
                    deleteItems(new ArrayList<DescriptionItem>(getItems()), false, selectedPosition);
                    isGoToOperation = true;
                } else if (!(file instanceof FolderDescriptionItem)) {
                    if (id == R.id.cZ) {
                        if (canOpenItem(file)) {
                            checkItemPermission(selectedPosition, file);
                        }
                        isGoToOperation = true;
                    } else if (id == R.id.da) {
                        if (mQueryLogicHelper.isMultiSelectType(queryDto.getTypeOfItem())) {
                            items = (ArrayList<DescriptionItem>)
                                    getItems();
                            checkedItems = items;
                        }
                        // More than one checked item in a multi-select list plays them all. Album,
                        // artist and genre lists expand into a song query sorted by that field.
                        // Other lists replace the queue and play the checked items directly.
                        if (checkedItems != null && items.size() > 1) {
                            cancelPlayNowTask();
                            Activity activity = getActivity();
                            if (activity != null) {
                                if ("ALBUMS".equals(queryDto.getTypeOfItem()) || "ARTISTS".equals(queryDto.getTypeOfItem())
                                        || "GENRES".equals(queryDto.getTypeOfItem())) {
                                    final ListQueryDto query = QueryLogicHelper.buildSongGroupQuery(checkedItems, queryDto);

                                    SortInfoDto sort = new SortInfoDto();
                                    sort.setSortType("asc,asc,asc");
                                    if ("ALBUMS".equals(queryDto.getTypeOfItem())) {
                                        sort.setField("album,title,name");
                                        query.setTypeOfItem("SONG_WITH_SPECIFIC_ALBUM");
                                    } else if ("ARTISTS".equals(queryDto.getTypeOfItem())) {
                                        sort.setField("artist,title,name");
                                        query.setTypeOfItem("SONG_WITH_SPECIFIC_ARTIST");
                                    } else if ("GENRES".equals(queryDto.getTypeOfItem())) {
                                        sort.setField("genre,title,name");
                                        query.setTypeOfItem("SONG_WITH_SPECIFIC_GENRE");
                                    }
                                    query.setSorting(sort);
                                    playNowTask = mAddCollectionToPlayNowTaskFactory.create(this, query, false, false);
                                    playNowTask.start();
                                } else {
                                    PlayNowHandler mPlayNowHandler = mPlayNowHandlerProvider.get();
                                    mPlayNowHandler.clear();
                                    final PlayNowDescriptionItem playNowItem = mPlayNowHandler.createPlayNowItem(checkedItems, 0);
                                    Intent intent = new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_SONG_BY_HASHCODE")
                                            .setClass(activity, MusicService.class);
                                    intent.putExtra("playNowHashCode", Integer.toString(playNowItem.hashCode()));
                                    activity.startService(intent);
                                }
                            }
                            isGoToOperation = true;
                        } else if (file instanceof SongGroupsDescriptionItem) {
                            playSongGroup(selectedPosition, false);
                            isGoToOperation = true;
                        } else {
                            if (canOpenItem(file)) {
                                checkItemPermission(selectedPosition, file);
                            }
                            isGoToOperation = true;
                        }
                    } else if (id == R.id.dc) {
                        playSongGroup(selectedPosition, false);
                        isGoToOperation = true;
                    } else if (id == R.id.db) {
                        playOrSortAll();
                        isGoToOperation = true;
                    } else if (id == R.id.jz) {
                        deleteGroups();
                        isGoToOperation = true;
                    } else if (id == R.id.cS) {
                        ListQueryDto query = this.queryDto;
                        String title = item.getTitle().toString();
                        getItems();
                        String typeOfItem = query.getTypeOfItem();
                        FragmentActivity activity = getActivity();
                        // The add-to picker follows the content: pictures, movies (or a picture or
                        // movie item in "ALL") and galleries open the album picker, and everything
                        // else opens the playlist picker, titled by the menu entry.
                        if (!QueryLogicHelper.isPictureType(typeOfItem)
                                && (!"ALL".equals(typeOfItem) || !(file instanceof PictureDescriptionItem))) {
                            if (!QueryLogicHelper.isMovieType(typeOfItem)
                                    && (!"ALL".equals(typeOfItem) || !(file instanceof MovieDescriptionItem))) {
                                if (QueryLogicHelper.isGalleryType(typeOfItem)) {
                                    PickerGridActivity.startAddToAlbum(activity, title);
                                } else {
                                    PickerSongsActivity.startAddToPlaylist(activity, title);
                                }
                            } else {
                                PickerGridActivity.startAddToAlbum(activity, title);
                            }
                        } else {
                            PickerGridActivity.startAddToAlbum(activity, title);
                        }
                        isGoToOperation = true;
                        // The selection is kept here, because onFragmentResult later reads the
                        // checked items to add them to the chosen group.
                        clearAfter = false;
                    } else if (id == R.id.mG
                            || ((id == R.id.de || id == R.id.cT)
                            && mQueryLogicHelper.isMultiSelectType(queryDto.getTypeOfItem()))) {
                        addToPlayNow(id);
                        isGoToOperation = true;
                    } else if (id == R.id.jA) {
                        ArrayList<DescriptionItem> selected = (ArrayList<DescriptionItem>) getItems();
                        if (selected != null && !selected.isEmpty()) {
                            mDownloadHelper.downloadItems(selected, false, false);
                        }
                        isGoToOperation = true;
                    } else if (id == R.id.cU
                            && mQueryLogicHelper.isMultiSelectType(queryDto.getTypeOfItem())) {
                        downloadSelectedItems();
                        isGoToOperation = true;
                    } else if (id == R.id.di
                            && mQueryLogicHelper.isMultiSelectType(queryDto.getTypeOfItem())) {
                        downloadSelectedItems();
                        isGoToOperation = true;
                    } else if (id == R.id.cV
                            && mQueryLogicHelper.isMultiSelectType(queryDto.getTypeOfItem())) {
                        toggleFavorite(true);
                        isGoToOperation = true;
                    } else if (id == R.id.dk
                            && mQueryLogicHelper.isMultiSelectType(queryDto.getTypeOfItem())) {
                        toggleFavorite(false);
                        isGoToOperation = true;
                    } else if (id == R.id.cY) {
                        if (listAdapter != null) {
                            ArrayList<DescriptionItem> dataList = (ArrayList<DescriptionItem>) getItems();
                            if (!dataList.isEmpty()) {
                                mOfflineAccessManager.enqueueItems(dataList);
                            } else {
                                listAdapter.clearChecked();
                            }
                        }
                        isGoToOperation = true;
                    } else if (id == R.id.cX) {
                        if (listAdapter != null) {
                            // Offline copies are removed in the background, and the action mode
                            // menu is rebuilt when that finishes.
                            new FetchParentsAsyncTask(mLog) {
                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    if (actionMode != null) {
                                        actionMode.invalidate();
                                    }
                                }
                            }.execute(getItems());
                        }
                        isGoToOperation = true;
                    } else {
                        isGoToOperation = false;
                    }
                } else if ((id == R.id.de || id == R.id.cT)
                        && mQueryLogicHelper.isMultiSelectType(queryDto.getTypeOfItem())) {
                    addToPlayNow(id);
                    isGoToOperation = true;
                } else {
                    isGoToOperation = false;
                }
                // Entries not handled above go to the base handler with the adapter's total count.
                if (!isGoToOperation) {
                    isGoToOperation = handleMenuItem(item, file, listAdapter.getTotalCount());
                }
            } else {
                isGoToOperation = false;
            }
        } else {
            isGoToOperation = false;
        }
        // The selection is cleared after every entry except the add-to-album or playlist one.
        if (clearAfter) {
            clearSelection();
        }

        return isGoToOperation;
    }

    @Override
    protected final boolean refreshCollections() {
        // Vault sync is suspended if enabled, and the favorite change time is stamped, before the
        // whole list reloads.
        if (mApiConfigManager.isVaultSyncEnabled()) {
            this.mVaultSyncManager.suspendSync();
        }
        this.mPep.putLong("data_change_type_favorite_timestamp", System.currentTimeMillis());
        refreshAdapterAll();
        return true;
    }

    @Override
    protected final boolean handleDeleteResult(final FileAction action) {
        final Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (action instanceof DeleteFileAction) {
            final ArrayList<Integer> audioItem = ((DeleteFileAction) action).getSongItemsHashcodes();

            // Deleted songs are removed from the player by their hash codes. Other screens learn
            // of the delete through a local broadcast.
            if (audioItem != null && !audioItem.isEmpty()) {
                final Intent intent = new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.REMOVE_SONG_ITEMS")
                        .setClass(activity, MusicService.class);
                intent.putIntegerArrayListExtra("song_items_hashcodes", audioItem);
                activity.startService(intent);
            }
            if (mApiConfigManager.isVaultSyncEnabled()) {
                mVaultSyncManager.suspendSync();
            }
            mPep.putLong("data_change_type_delete_timestamp", System.currentTimeMillis());
            final Intent intent = new Intent("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FILE_DELETE_REFRESH");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        } else if (action instanceof DeletePlaylistAction) {
            mPep.putLong("data_change_type_album_timestamp", System.currentTimeMillis());
            // Deleting the album or collection whose contents are on screen closes this screen,
            // after any deferred dialog.
            if (queryDto.getTypeOfItem().equals("PICTURES_WITH_SPECIFIC_ALBUM")
                    || queryDto.getTypeOfItem().equals("GALLERY_WITH_SPECIFIC_ALBUM")
                    || queryDto.getTypeOfItem().equals("MOVIES_WITH_SPECIFIC_COLLECTION")) {
                if (delayedDismissDialog) {
                    mDialogFactory.dismissDialog(true);
                    delayedDismissDialog = false;
                }
                activity.finish();
            }
        }
        // Every action type reloads the list and returns true. Only a missing activity returns
        // false.
        refreshAdapterAll();
        return true;
    }

    @Override
    protected final boolean refreshAll() {
        if (listAdapter != null) {
            // The reload starts from the row now visible, so the scroll position is kept.
            final int scrollPosition = getVisiblePosition();
            lastRefreshTime = System.currentTimeMillis();
            refreshAdapterFrom(scrollPosition);
        }

        return true;
    }

    @Override
    protected final void handleActivityResult(int requestCode, int resultCode,
                                              Intent data) {
        // Requests 2 and 3 reload the list only for results 10 and 11. Request 4 handles an album
        // choice, and request 8 runs the album action for the chosen repository paths. Any other
        // request clears the selection.
        if ((requestCode == 3)
                || (requestCode == 2)) {
            switch (resultCode) {
                case 10:
                case 11:
                    refreshAdapterAll();
                    break;
                default:
                    break;
            }
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            mFragmentAlbumHelper.handleAlbumSelection(requestCode, resultCode, data, isCollectionView,
                    queryDto.getTypeOfItem(), this);
        } else if (requestCode == 8 && resultCode != Activity.RESULT_CANCELED && groupDescriptionItem != null) {
            final String[] repoPaths = data.getStringArrayExtra("repos_path");
            mNewAlbumHelperFactory.create(getActivity())
                    .runAlbumActionForRepos(repoPaths, groupDescriptionItem, getAdapterCount(), this, true);
        } else {

            clearSelection();
        }

    }

    @Override
    protected final void notifyFragmentObserver(int count) {
        FragmentActivity activity = getActivity();

        // The count reaches the activity only when it implements FragmentDataSetObserver.
        // showEmptyView sends -1 for the empty state.
        if (activity instanceof FragmentDataSetObserver) {
            FragmentDataSetObserver observer = (FragmentDataSetObserver) activity;
            queryDto.getTypeOfItem();
            observer.notifyFragmentObserver(count);
        }

    }

    @Override
    protected final void setAdapterLoading(boolean loading) {
        // In mode 2, the end of loading disables the upload buttons and empties the shared upload
        // selection.
        if (sortOrder == 2 && !loading) {
            if (uploadButton != null) {
                uploadButton.setEnabled(false);
            }
            if (selectFolderButton != null) {
                selectFolderButton.setEnabled(false);
            }

            mUploadStatusUiUpdater.getSelectedItems().clear();
        }
        super.setAdapterLoading(loading);
    }

    @Override
    public final boolean canShowMenu() {
        // Item pickers finish with their selection when the menu closes, and the sharing picker
        // passes the share helper along. Other lists reset the menu flag and leave loading mode.
        if (QueryLogicHelper.isPickerType(isCollectionView || pickerForSharing, queryDto.getTypeOfItem())) {
            if (pickerForSharing) {
                mFragmentAlbumHelper.finishWithSelection(this, mShareOptionsHelper);
            } else {
                mFragmentAlbumHelper.finishWithSelection(this, null);
            }
        } else {
            actionMenuCreated = false;
            if (isActionModeActive()) {
                setAdapterLoading(false);
            }
        }
        return true;

    }

    @Override
    protected final boolean handlePlaylistResult(FileAction result) {
        mPep.putLong("data_change_type_album_timestamp", System.currentTimeMillis());
        boolean deleteItems;
        // Returns true only when the action asked for a refresh, which then runs here.
        if (result instanceof UpdatePlaylistsAlbumsAction
                && ((UpdatePlaylistsAlbumsAction) result).shouldRefresh()) {
            deleteItems = true;
            refreshAdapterAll();
        } else {
            deleteItems = false;
        }
        if (QueryLogicHelper.isSongGroupType(queryDto.getTypeOfItem())) {
            clearSelection();
        }
        // A non-zero "updated_item_count" means the list is no longer empty, so the empty view is
        // hidden.
        if (isEmptyViewShown()) {
            if (result.getArguments() != null && result.getArguments().getInt("updated_item_count", 0) != 0) {
                hideEmptyView();
            }
        }
        return deleteItems;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Item pickers and the get-content picker take no long presses.
        if (isCollectionView || pickerForGetContent) {
            return false;
        }
        if (listAdapter == null) {
            return false;
        }
        clearLongPressedItem();
        finishActionMode();
        DescriptionItem item;
        // The item is looked up without the list's header rows, but selectedPosition keeps the raw
        // row. createActionMenu removes the folder header offset later.
        if (listView.getVisibility() == View.VISIBLE) {
            item = listAdapter.getDataItem(position
                    - listView.getHeaderViewsCount());
        } else {
            item = listAdapter.getDataItem(position);
        }
        // Repository items cannot be selected.
        if (item == null || item instanceof RepositoryDescriptionItem) {
            return false;
        }

        listAdapter.setItemChecked(item, true);
        selectedPosition = position;
        listAdapter.notifyDataSetChanged();

        return super.onItemLongClick(parent, view, position, id);
    }

    @Override
    protected final void clearLongPressedItem() {
        // Pickers keep their long-pressed item, because their selection is the result.
        if (!QueryLogicHelper.isPickerType(isCollectionView || pickerForSharing, queryDto.getTypeOfItem())) {
            super.clearLongPressedItem();
        }
    }

    @Override
    protected final boolean refreshAlbums() {
        // Stamps the album change time and refreshes the existing adapter in place.
        mPep.putLong("data_change_type_album_timestamp", System.currentTimeMillis());
        if (listAdapter != null) {
            listAdapter.refresh();
            lastRefreshTime = System.currentTimeMillis();
        }
        return true;
    }

    /**
     * The adapter is cancelled before release, and the list is detached from it, so a later
     * setupView creates a new one.
     */
    private void releaseAdapter() {
        if (listAdapter != null) {

            listAdapter.cancel();
            listAdapter.release();
            listAdapter = null;
        }
        if (listView != null) {

            listView.setAdapter(null);
            listView.setEmptyView(null);
        }
    }

    /**
     * The tag is ignored, and the same query object is always returned.
     */
    @Override
    public final QueryDto buildQuery(final String tag) {
        return queryDto;
    }

    /**
     * The value is also written into the arguments, so onCreate prefers it over the saved
     * preference if the fragment is recreated. The adapter is rebuilt, because grouping changes
     * the rows.
     */
    public final void setGroupBy(int position) {
        if (position != groupBy) {
            groupBy = position;
            getArguments().putInt("group_by", position);
            mQueryLogicHelper.applyGroupBy(queryDto.getTypeOfItem(), queryDto,
                    groupBy);
            releaseAdapter();
            setupView(null);
            saveGroupBy();
        }
    }

    /**
     * Sorting reloads the existing adapter in place, after clearing its pages and checks.
     */
    public final void setSortBy(int position) {
        if (position != sortBy) {
            sortBy = position;
            getArguments().putInt("sort_by", position);
            configureDateHelper();
            mQueryLogicHelper.applySortBy(sortBy, queryDto);
            if (listAdapter != null) {
                listAdapter.reset();
                listAdapter.clearChecked();
                listAdapter.reload();
            }
            saveSortBy();
        }
    }

    public final void setFilterBy(int position) {
        if (position != filterBy) {
            filterBy = position;
            getArguments().putInt("filter_by", position);
            // The type is derived from initialAdapterType, so switching filters never builds on a
            // previous filtered type. The matching date range is applied before the type.
            final String type = QueryLogicHelper.getFilteredType(initialAdapterType, filterBy);
            // make sure to setup the dates in case of timeline
            if (type.equals("PICTURE") && !TextUtils.isEmpty(pictureDateRange)) {
                queryDto.setDateRange(pictureDateRange);
            } else if (type.equals("MOVIE") && !TextUtils.isEmpty(movieDateRange)) {
                queryDto.setDateRange(movieDateRange);
            } else if (!TextUtils.isEmpty(dateRange)) {
                queryDto.setDateRange(dateRange);
            }
            queryDto.setTypeOfItem(type);
            releaseAdapter();
            setupView(null);
            // The filter preference is saved only outside pickers, under "dvffb_<type>_<mode>".
            if (isNormalMode() && mPep != null && filterBy != -1) {
                final String key = String.format("dvffb_%s_%d", initialAdapterType, sortOrder);
                mPep.putInt(key, filterBy);
            }
        }
    }

    private boolean isNormalMode() {
        return !isCollectionView && !pickerForSharing;
    }

    private void playOrSortAll() {
        // Song lists play from the start, artist, album and genre lists play their songs sorted by
        // that field, and any other type does nothing.
        if (QueryLogicHelper.isSongType(queryDto.getTypeOfItem())
                || "SONG_WITH_SPECIFIC_PLAYLIST".equals(queryDto.getTypeOfItem())) {
            startPlayNowTask(-1);
        } else if ("ARTISTS".equals(queryDto.getTypeOfItem())) {
            sortAndPlaySongs("artist,title,name");
        } else if ("ALBUMS".equals(queryDto.getTypeOfItem())) {
            sortAndPlaySongs("album,title,name");
        } else if ("GENRES".equals(queryDto.getTypeOfItem())) {
            sortAndPlaySongs("genre,title,name");
        }
    }

    @Override
    public final void onFragmentResult(int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<DescriptionItem> items = null;

            // Checked items of a multi-select list go into the chosen group. Otherwise the
            // result's repository paths are used, if any. The selection is cleared in every case.
            if (mQueryLogicHelper.isMultiSelectType(queryDto.getTypeOfItem())) {
                items = (ArrayList<DescriptionItem>) getItems();
            }
            if (items != null && !items.isEmpty()) {
                GroupDescriptionItem targetGroup = QueryLogicHelper.getGroupFromResult(data);
                if (targetGroup != null) {
                    mFragmentAlbumHelper.handleListSelection(queryDto, sortOrder, items, targetGroup, this);
                }
            } else {
                GroupDescriptionItem targetGroup = QueryLogicHelper.getGroupFromResult(data);
                final String[] repoPaths = data.getStringArrayExtra("repos_path");
                if (repoPaths != null && repoPaths.length != 0) {
                    mFragmentAlbumHelper.handleRepositoriesSelection(queryDto, repoPaths, targetGroup, this);
                }
            }
        }
        clearSelection();

    }

    @Override
    public final boolean handleBackPressed() {
        // When the base class does not handle back, an empty "ALL" list with a folder header opens
        // that header item instead.
        if (!super.handleBackPressed()) {
            if (queryDto != null && "ALL".equals(queryDto.getTypeOfItem())
                    && getItemCount() == 0 && headerFolderItem != null) {
                onDescriptionItemClick(headerFolderItem);
                return true;
            }

            return false;
        }
        // After the base class handles back, an item picker also closes its activity.
        if (QueryLogicHelper.isPickerType(isCollectionView, queryDto.getTypeOfItem())) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            // DOWN
            case MotionEvent.ACTION_DOWN:
                break;
            // UP
            case MotionEvent.ACTION_UP: {
                // Only ACTION_UP resets lastScrollPosition, then falls through to the break.
                // Returning false lets the list still handle every event.
                lastScrollPosition = -1;
            }
            // MOVE
            case MotionEvent.ACTION_MOVE:
            // CANCEL
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return false;
    }

    @Override
    public final boolean isPagingActive() {
        // Without a status listener, paging counts as active.
        if (statusListener != null)
            return statusListener.isActive(fragmentPosition);
        else
            return true;
    }

    /** The list's own type (the tab's adapter type), also used as the search type. */
    @Override
    public final String getPagingKey() {
        return initialAdapterType;
    }

    @Override
    public final String getSearchQuery() {
        // Reads the original "query" argument, not the query DTO.
        return getArguments() == null ? null : getArguments().getString("query");
    }

    /** The loading indicator belongs to the hosting screen. */
    @Override
    public final void setLoading(boolean loading) {
        // Skips forwarding when the paging activity is this fragment, so the call cannot recurse
        // into itself.
        if (pagingActivity != null && pagingActivity != this) {
            pagingActivity.setLoading(loading);
        }
    }

    @Override
    public final void refreshPage() {
        refreshAdapterAll();
    }

    /** Drops the loaded pages; they are fetched again as rows are shown. */
    @Override
    public final void clearPaging() {
        if (listAdapter != null) {
            listAdapter.reset();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Reads "MODE" from the arguments, because onAttach runs before onCreate sets sortOrder.
        // onDetach then checks sortOrder.
        if (getArguments() != null
                && getArguments().getInt("MODE", sortOrder) == 2) {
            if (activity != null) {
                activity.registerReceiver(sdCardReceiver, new IntentFilter(
                        "com.bridato.syncdrive.android.ui.SD_CARD_CHANGED"));
            }
        }
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        if (sortOrder == 2) {
            unregisterReceiverSafely(sdCardReceiver);
        }
        super.onDetach();
    }


    private void updateButtonsState(AdapterView<?> parent) {
        boolean enable = false;
        int elementChecked = 0;
        if (uploadButton != null) {
            // ListView wraps its adapter in a HeaderViewListAdapter once header rows are added, so
            // both forms are checked. Any other adapter counts 1 for a selected item.
            if (parent.getAdapter() instanceof DescriptionItemAdapter) {
                elementChecked +=
                        ((DescriptionItemAdapter) parent.getAdapter()).getCheckedCount();
            } else if (parent.getAdapter() instanceof HeaderViewListAdapter
                    && ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter()
                    instanceof DescriptionItemAdapter) {
                elementChecked +=
                        ((DescriptionItemAdapter) ((HeaderViewListAdapter) parent
                                .getAdapter()).getWrappedAdapter()).getCheckedCount();
            } else if (parent.getSelectedItem() != null) {
                elementChecked += 1;
            }
            // The upload selection counts as well. For example, 2 checked rows plus 3 held items
            // give 5 and enable both buttons.
            int elements_count = elementChecked +
                    mUploadStatusUiUpdater.getSelectedItems().getSelectedItems().size();


            enable = elements_count > 0;
            uploadButton.setEnabled(enable);
            if (selectFolderButton != null) {
                selectFolderButton.setEnabled(enable);
            }
        }
    }

    private void bindButtons(View view) {
        if (view != null) {
            // Makes R.id.nm visible again after showEmptyView hid it. The buttons start disabled,
            // and the folder button is hidden.
            View noNetworkView = view.findViewById(R.id.nm);
            if (noNetworkView != null) {
                noNetworkView.setVisibility(View.VISIBLE);
            }

            uploadButton = (Button) view.findViewById(R.id.ad);
            selectFolderButton = (Button) view.findViewById(R.id.ai);
            cancelButton = (Button) view.findViewById(R.id.bU);
            uploadInfoText = (TextView) view.findViewById(R.id.nn);

            if (uploadButton != null) {
                uploadButton.setEnabled(false);
                uploadButton.setOnClickListener(this);
            }

            if (selectFolderButton != null) {
                selectFolderButton.setEnabled(false);
                selectFolderButton.setOnClickListener(this);
                selectFolderButton.setVisibility(View.GONE);
            }
            if (cancelButton != null) {

                cancelButton.setOnClickListener(this);
            }
            if (uploadInfoText != null) {

                uploadInfoText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Every button requires the battery check. Otherwise a warning shows the threshold as a
        // percent, for example 0.15 shown as "15".
        if (mBatteryState.isBatteryOk()) {
            if (view.getId() == R.id.ad) {
                // The adapter selection is synced before the shared upload list is read. With a
                // repository key the files are copied into that repository, otherwise they are
                // uploaded to pathToUpload. The activity then closes with RESULT_OK.
                if (listAdapter != null) {
                    listAdapter.syncSelection();
                }
                appFeedback.reportSuccess("manual_upload_media");
                Activity activity = getActivity();
                if (activity != null) {
                    if (repositoryKey != null) {
                        List<DescriptionItem> mediaList = mUploadStatusUiUpdater.getSelectedItems().getSelectedItems();
                        mShareUploadHelper.copyToNamedRepository(activity, repositoryKey, contentType,
                                mediaList);
                        resetUploadState();
                    } else {
                        uploadFiles(pathToUpload);
                    }

                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            } else if (view.getId() == R.id.ai) {
                if (listAdapter != null) {
                    listAdapter.syncSelection();
                    List<DescriptionItem> mediaList = mUploadStatusUiUpdater.getSelectedItems().getSelectedItems();
                    if (!mediaList.isEmpty()) {
                        String defaultPath;
                        if (mediaList.size() != 1) {
                            // common parent folder of all selected files
                            String commonPath = "";
                            int size = mediaList.size();
                            String[][] segments = new String[size][];
                            for (int i = 0; i < size; i++) {
                                segments[i] = mediaList.get(i).getLocalFilePath().split("/");
                            }
                            for (int i = 0; i < segments[0].length; i++) {
                                String segment = segments[0][i];
                                int index = 1;
                                boolean matches;
                                for (matches = true; index < size && matches;
                                     matches = segments[index][i].equals(segment) & matches, index++) {
                                    if (segments[index].length < i) {
                                        matches = false;
                                        break;
                                    }
                                }
                                if (!matches) {
                                    break;
                                }
                                commonPath = commonPath + segment + "/";
                            }
                            defaultPath = stripExternalStoragePath(commonPath);
                        } else {
                            defaultPath = stripExternalStoragePath(mediaList.get(0).getLocalFilePath());
                        }

                        final EditText input = new EditText(getActivity());
                        input.setText(defaultPath);
                        AlertDialog dlg = new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.cx)
                                .setView(input)
                                .setPositiveButton(android.R.string.ok,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int whichButton) {
                                                // A separator is appended to the typed folder
                                                // (trimmed, relative to external storage) for
                                                // pathToUpload; an empty one or a lone separator
                                                // names no folder, and the files keep their names.
                                                String folder = stripExternalStoragePath(input.getText().toString().trim());
                                                pathToUpload = folder + File.separator;
                                                uploadFiles(TextUtils.isEmpty(folder) || File.separator.equals(folder) ? null : folder);
                                                DataViewFragment.this.getActivity().setResult(Activity.RESULT_OK);
                                                DataViewFragment.this.getActivity().finish();
                                            }
                                        })
                                .setNegativeButton(android.R.string.cancel, null).create();

                        dlg.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                // The cursor is placed after the suggested folder so typing
                                // extends it.
                                input.setSelection(input.getText().length());
                            }
                        });

                        dlg.show();
                    }

                }
            } else if (view.getId() == R.id.bU) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                String percent = Integer.toString(
                        Math.round(mApiConfigManager.getLowBatteryThreshold() * 100.0F));
                String message = String
                        .format(activity.getString(R.string.kO), percent);

                CustomAlertDialog alert = DialogFactory.createDialog(new DialogDetails(activity,
                        DialogDetails.MessageType.WARNING,
                        activity.getString(R.string.kP),
                        message,
                        activity.getString(R.string.mc), null,
                        null, null));
                alert.setOwnerActivity(activity);
                alert.show();
            }
        }
    }

    /**
     * Removes only a leading external storage prefix. For example, with "/storage/emulated/0",
     * "/storage/emulated/0/Music/a.mp3" becomes "/Music/a.mp3". Other input is returned unchanged.
     */
    static String stripExternalStoragePath(String input) {
        final String externalStoragePath = Environment.getExternalStorageDirectory().getPath();

        return input.startsWith(externalStoragePath)
                ? input.substring(externalStoragePath.length()) : input;
    }

    protected final void uploadFiles(@Nullable String uploadPath) {
        List<DescriptionItem> mediaList = mUploadStatusUiUpdater.getSelectedItems().getSelectedItems();

        // One trailing separator is dropped, except from a lone separator. For example, "Music/"
        // becomes "Music".
        if (!TextUtils.isEmpty(uploadPath) && uploadPath.endsWith(
                File.separator) && !uploadPath.equals(File.separator)) {
            uploadPath = uploadPath.substring(0, uploadPath.length() - 1);
        }

        if (mediaList.size() == 1) {
            DescriptionItem item = mediaList.get(0);
            item.setManualUpload(true);
            // For a single file, any non-empty path becomes its full name, so the typed text names
            // that file directly.
            if (!TextUtils.isEmpty(uploadPath) && (!uploadPath.endsWith(
                    File.separator) || uploadPath.equals(File.separator))) {
                item.setFileName(uploadPath);
            }
        } else {
            //unique repo path
            String repoPath = null;
            //Create unique path from the manual entry repoPath
            if (!TextUtils.isEmpty(uploadPath)) {
                repoPath = uploadPath;
            }
            // For several files, a leading separator is dropped and a trailing one added. For
            // example, "/Music" gives "Music/" and each file becomes "Music/<its name>". With no
            // path, names stay unchanged.
            if (repoPath != null) {
                if (!uploadPath.equals(File.separator)) {
                    //remove the first character if /
                    if (uploadPath.startsWith(File.separator)) {
                        repoPath = repoPath.substring(1, repoPath.length());
                    }
                } else {
                    repoPath += File.separator;
                }
                //add a trailing separator if missing
                if (!repoPath.endsWith(File.separator)) {
                    repoPath += File.separator;
                }
            }

            for (DescriptionItem item : mediaList) {
                item.setManualUpload(true);

                if (repoPath != null) {
                    item.setFileName(repoPath.concat(Path.retrieveFileNameFromPath(item.getLocalFilePath())));
                }
            }
        }
        // The items go to the upload file action inside a DescriptionContainer, and the selection
        // and buttons are reset at once.
        Bundle arguments = new Bundle();
        DescriptionContainer container = new DescriptionContainer<>();
        container.setResultList(mediaList);
        arguments.putSerializable("description_container", container);
        mDownloadHelper.setFileAction(mUploadFileActionFactory.create(getActivity()));
        mDownloadHelper.getFileAction().execute(arguments, this);
        resetUploadState();
    }

    /**
     * Clears the checks and the shared upload selection, and disables both buttons until new items
     * are picked.
     */
    private void resetUploadState() {
        if (listAdapter != null) {
            listAdapter.clearChecked();
        }

        mUploadStatusUiUpdater.getSelectedItems().clear();
        if (uploadButton != null) {
            uploadButton.setEnabled(false);
        }
        if (selectFolderButton != null) {
            selectFolderButton.setEnabled(false);
        }
        // update accordingly the checkboxes
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Shown when the sharing picker meets an item that cannot be shared.
     */
    private void showErrorDialog() {
        DialogFactory.createDialogWithResources(
                getActivity(), R.string.tq, R.string.tp,
                R.string.mc, null).show();
    }

    public final void showMessage(final String message) {

        // The toast is posted to the UI thread, so the method may be called from any thread.
        files.dismissDialog();
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void onItemUpdated(DescriptionItem file) {
    }

    /**
     * Rows are redrawn only when loading was not cancelled and an activity is still attached.
     */
    public final void onLoadingFinished(boolean cancelled) {

        files.dismissDialog();
        if (!cancelled) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public boolean onFileActionWithText(FileAction action, String text) {
        return false;
    }

    /**
     * Hides the first top-level match only. Items inside submenus are not searched.
     */
    private static void hideMenuItem(Menu menu, int itemId) {
        final int mSize = menu.size();
        for (int i = 0; i < mSize; i++) {
            MenuItem item = menu.getItem(i);
            if (item != null) {
                if (item.getItemId() == itemId) {
                    item.setVisible(false);
                    return;
                }
            }
        }
    }

    private void openNewAlbum(Activity activity) {
        // Nothing happens while offline. The last argument is true only for picture and gallery
        // albums.
        if (!mOfflineModeManager.isOffline()) {
            final String dataType = mQueryLogicHelper.getAlbumType(queryDto, getItems());
            mNewAlbumHelperFactory.create(activity)
                    .startNewAlbumActivity(null, mFragmentAlbumHelper.getTitleResource(queryDto), dataType, isCollectionView,
                            "PICTURE_ALBUMS".equals(dataType) || "GALLERY_ALBUMS".equals(dataType));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mPermissionManager.onRequestPermissionsResult(requestCode, grantResults);
        // Only request 1 with storage now granted replays the stored click. The position is a data
        // position set in onItemClick, so no header offset is applied again.
        if (requestCode == 1 && mPermissionManager.hasStoragePermission() && listAdapter != null) {
            final DescriptionItem item = listAdapter.getItemByPosition(clickedPosition);
            checkItemPermission(clickedPosition, item);
        }
    }

    /**
     * Arguments read in onCreate that are used to build the query.
     */
    class Params {
        String adapterType;
        String repository;
        String query;
        String myFilesPath;
        String collectionName;
        String genreName;
        String artistName;
        String field;
        String direction;
    }

    /**
     * Scrolls the shown list or grid back to a remembered position; after a delete the position
     * may lie past the end and is then brought back to the last row.
     */
    private final class ScrollToRunnable implements Runnable {
        private final int position;
        private final boolean afterDelete;

        ScrollToRunnable(int position, boolean afterDelete) {
            this.position = position;
            this.afterDelete = afterDelete;
        }

        @Override
        public void run() {
            AbsListView view = adapterViewMode == 1 ? gridView : listView;
            if (view != null && view.getAdapter() != null) {
                int target = position;
                // After a delete the position is clamped to the last row. For example, 12 with 10
                // rows gives 9, and an empty adapter gives -1, raised to 0.
                if (afterDelete) {
                    target = Math.min(target, view.getAdapter().getCount() - 1);
                }
                view.setSelection(Math.max(target, 0));
            }
        }
    }

    /** Removes the offline copies of the given items in the background. */
    private class FetchParentsAsyncTask extends AsyncTask<List<DescriptionItem>, Void, Void> {

        FetchParentsAsyncTask(Log log) {
            super(log);
        }

        @Override
        protected Void doInBackground(List<DescriptionItem>... items) {
            // Only the first list argument is read, which is the single list handleActionItem
            // passes.
            for (DescriptionItem item : items[0]) {
                mOfflineAccessManager.removeOfflineItem(item);
            }
            return null;
        }
    }
}
