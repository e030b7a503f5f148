/*
 * Shows the contents of one group space folder in a RecyclerView, as a list or a grid, and handles
 * folder navigation, multi-selection actions and opening files. loadFolder asks the cloud helper
 * for a folder listing and passes the current page into the content adapter; onRefresh reloads
 * currentFolderKey using the sort index in listPosition, and folderStack keeps the parent keys so
 * handleBackPress can go back up. A long click starts an action mode whose callback deletes, shows
 * details, copies or downloads the selected positions. Tapping a file sends images and videos to a
 * viewer activity, and sends other types, after they are downloaded into a cache directory, to an
 * ACTION_VIEW intent. Local broadcasts for group space changes and list retrieval start reloads.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bignerdranch.android.multiselector.ModalMultiSelectorCallback;
import com.bignerdranch.android.multiselector.MultiSelector;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkBase;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerList;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerUploadDownload;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.cloudsdk.PDItemToNodeMapper;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.model.manager.FileCacheManager;
import com.bridato.syncdrive.android.model.manager.dto.FileCacheInfo;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.groupspace.GroupspaceContentAdapter;
import com.bridato.syncdrive.android.ui.adapters.groupspace.PendingOperationAdapter;
import com.bridato.syncdrive.android.ui.gui.activities.GroupspaceBrowsingActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PictureViewActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.groupSpace.MembersDetailsActivity;
import com.bridato.syncdrive.android.ui.gui.views.ItemOffsetDecoration;
import com.bridato.syncdrive.android.ui.gui.views.StatesRecyclerAdapterWrapper;
import com.bridato.syncdrive.android.ui.util.GroupspaceOptionsHelper;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.EPDItemType;
import com.minonia.cloudsdk.api.EPDOperationType;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.IPDOperation;
import com.minonia.cloudsdk.api.EDataClassKey;
import com.minonia.cloudsdk.api.authentication.EPermission;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageProgressInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileStorageManager.IPDFileStorageCallback;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderStorageManager.IPDFolderStorageCallback;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.MediaDescriptionItem;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.storage.DataStorage;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

public class GroupspaceBrowsingFragment extends AbstractBaseFragment implements SwipeRefreshLayout.OnRefreshListener, Constants,
        GroupspaceContentAdapter.OnItemClickListener, PendingOperationAdapter.OnItemClickListener {

    /**
     * The injected fields must not be private because the generated inject adapter in this package
     * assigns them directly.
     */
    @Inject
    protected CloudSDK mCloudSDK;

    @Inject
    CloudSdkHelper mCloudSdkHelper;

    @Inject
    protected Context mContext;

    @Inject
    protected GroupspaceOptionsHelper mGroupspaceOptionsHelper;

    @Inject
    protected RemoteDescriptionFactory mRemoteDescriptionFactory;

    @Inject
    protected InstrumentationManager mInstrumentationManager;

    @Inject
    protected FileCacheManager mFileCacheManager;

    /**
     * Used only in openFile to resolve the cache directory that downloaded files are stored in.
     */
    @Inject
    protected DataStorage dataStorage;

    @Inject
    protected PackageNameHelper mPackageNameHelper;

    @Inject
    protected ThumbnailCacheManagerProvider mThumbnailCacheManagerProvider;

    @Inject
    protected PlaylistThumbnailHelper mPlaylistThumbnailHelper;

    @Inject
    protected Converter mConverter;


    /**
     * The constant names are stored in shared preferences through toString, and on load any stored
     * value other than LINEAR_LAYOUT_MANAGER is read as grid. Renaming LINEAR_LAYOUT_MANAGER would
     * therefore switch saved list users to the grid.
     */
    public enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER
    }

    ;
    protected RecyclerView recyclerView;
    protected ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    protected LayoutManagerType layoutManagerType;
    protected GroupspaceContentAdapter contentAdapter;
    protected PendingOperationAdapter pendingAdapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the keys of parent folders, pushed on each folder tap and popped by handleBackPress.
     * An entry may be null when the folder opened from was the starting null key.
     */
    protected Stack<IPDFolderKey> folderStack;

    /**
     * Both flags come from the fragment arguments and decide which action-mode items are visible;
     * hasEditPermission is also passed to the viewer activity.
     */
    boolean hasPermission;
    boolean hasEditPermission;

    /**
     * Reset to zero before each delete batch and raised once per failed request, so the error
     * toast fires only on the first failure of a batch.
     */
    int errorCount;
    IPDGroupspaceKey groupspaceKey;
    /**
     * The spinner shown during deletion; refreshOnUiThread dismisses it when a delete request
     * finishes.
     */
    ProgressDialog progressDialog;
    private String cacheDirPath;
    private SharedPreferences preferences;
    /**
     * Not null while a receiver is waiting for the list-retrieved broadcast; loadGroupspaceList
     * does nothing while this is set, so only one such receiver is registered at a time.
     */
    BroadcastReceiver listReceiver;

    private static final String LAYOUT_MANAGER_STRING_KEY = "layoutManager";
    private static final String GROUP_SPACE_SCREEN = "group_space";

    private ItemOffsetDecoration offsetDecoration;

    /**
     * Starts as null and changes only when a listing succeeds, so a failed load leaves the
     * previous folder as the one onRefresh reloads.
     */
    IPDFolderKey currentFolderKey;

    ActionMode actionMode;

    /**
     * Recomputed by each successful listing: true when the result is null or reports zero items.
     */
    public boolean isEmptyList = false;

    /**
     * Sort index that onRefresh passes to loadFolder; -1 until setListPosition changes it.
     * Navigation by tap or back always uses -1 instead.
     */
    private int listPosition = -1;

    public final Stack<IPDFolderKey> getFolderStack() {
        return folderStack;
    }


    /**
     * Reloads the group space when a change broadcast names the same repository as this fragment,
     * or when its updated item name equals this group space's name. The same action string serves
     * as both the intent filter and the extra name of the changed key.
     */
    private BroadcastReceiver changeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            IPDRepositoryKey changedKey = (IPDRepositoryKey)intent
                    .getSerializableExtra("com.bridato.syncdrive.android.groupspace.ACTION_GS_CHANGED");
            // TextUtils.equals accepts null names, so a key without a name only matches another
            // key without a name.
            if (changedKey != null
                    && repositoryKey != null
                    && TextUtils.equals(repositoryKey.getName(),
                    changedKey.getName())) {
                loadGroupspaceList();
            }
            String updatedItemName=intent.getStringExtra("updated_item_name");
            // Both checks can pass for one broadcast; the second loadGroupspaceList call then does
            // nothing if the first one left listReceiver set.
            if(!TextUtils.isEmpty(updatedItemName)&&updatedItemName.equals(groupspaceName)){
                loadGroupspaceList();
            }
        }

    };

    /**
     * Taken from groupspaceKey in onCreate; every SDK call in this fragment is scoped to it.
     */
    IPDRepositoryKey repositoryKey = null;

    String groupspaceName = null;

    /**
     * Set to true in onCreate so that only the first onResume after creation triggers a load.
     */
    private boolean needsRefresh = true;

    final AtomicReference<IPDGroupspaceItem> pendingItem = new AtomicReference<>();

    /**
     * The field initializer instance is the one passed to selectorCallback when it is built;
     * onCreateView then replaces it and points the callback at the new one, so each new view
     * starts with an empty selection.
     */
    MultiSelector multiSelector = new MultiSelector();

    /**
     * Opens the members screen with the group space name and key as extras; without an attached
     * activity nothing happens.
     */
    public final void showMembers() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("name", groupspaceName);
            bundle.putSerializable("groupSpaceKey", (Serializable) groupspaceKey);
            Intent intent = new Intent(activity, MembersDetailsActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    //Create new instance of fragment
    public static GroupspaceBrowsingFragment newInstance(String groupSpaceName, LayoutManagerType type, boolean hasPermission,
                                                         boolean hasEditPermission, IPDGroupspaceKey repositoryKey) {
        // The argument keys here must match the keys read in onCreate.
        Bundle args = new Bundle();
        args.putString("GroupspaceBrowsingFragment.groupSpace_name", groupSpaceName);
        args.putSerializable("GroupspaceBrowsingFragment.layoutType", type);
        args.putBoolean("GroupspaceBrowsingFragment.permissionType", hasPermission);
        args.putBoolean("GroupspaceBrowsingFragment.edit_permissionType", hasEditPermission);
        args.putSerializable("GroupspaceBrowsingFragment.repositoryKey", (Serializable) repositoryKey);
        GroupspaceBrowsingFragment fragment = new GroupspaceBrowsingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        folderStack = new Stack<>();
        currentFolderKey = null;
        needsRefresh = true;
        if (getArguments() != null) {
            groupspaceName = getArguments().getString("GroupspaceBrowsingFragment.groupSpace_name");
            hasPermission = getArguments().getBoolean("GroupspaceBrowsingFragment.permissionType");
            hasEditPermission = getArguments().getBoolean("GroupspaceBrowsingFragment.edit_permissionType");
            groupspaceKey = (IPDGroupspaceKey) getArguments().getSerializable("GroupspaceBrowsingFragment.repositoryKey");
            // Requires that the arguments held a non-null group space key, because
            // getRepositoryKey is called on it directly.
            repositoryKey = groupspaceKey.getRepositoryKey();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the folder on the first resume only; later resumes keep the list on screen until
        // something calls onRefresh.
        if (needsRefresh) {
            onRefresh();
            needsRefresh = false;
        }
    }

    @Override
    public void onStart() {
        // Registered in onStart and removed in onStop, so change broadcasts only reload while the
        // fragment is started.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                changeReceiver, new IntentFilter("com.bridato.syncdrive.android.groupspace.ACTION_GS_CHANGED"));
        super.onStart();
    }

    @Override
    public void onStop() {
        unregisterLocalBroadcastManagerReceiverSafely(mContext, changeReceiver);
        // listReceiver may already be null here. Clearing it lets the next loadGroupspaceList
        // after a restart register a new receiver.
        unregisterLocalBroadcastManagerReceiverSafely(mContext, listReceiver);
        listReceiver = null;

        super.onStop();
    }

    public final LayoutManagerType getLayoutManagerType() {
        return layoutManagerType;
    }

    public final void setLayoutManagerType(LayoutManagerType layoutManagerType) {
        this.layoutManagerType = layoutManagerType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout containing a recycler view
        View rootLayout = inflater.inflate(R.layout.groupspace_browsing_fragment, container, false);
        rootLayout.setTag("GroupspaceBrowsingFrag");
        recyclerView = (RecyclerView) rootLayout.findViewById(R.id.groupspace_recycler_view);
        layoutManager = new LinearLayoutManager(mContext);
        // The preference belongs to the host activity, so every instance of this fragment in that
        // activity shares the saved layout choice.
        preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        String intialType = preferences.getString("GROUPSPACE_BROWSING_LAYOUT_TYPE", LayoutManagerType.LINEAR_LAYOUT_MANAGER.toString());
        // Example: a stored "GRID_LAYOUT_MANAGER" makes showThumbnails false and selects the grid,
        // while a missing value falls back to the linear default. The flag is passed to the
        // adapter only when it is built here and is not updated when the layout changes later.
        boolean showThumbnails = intialType.equals(LayoutManagerType.LINEAR_LAYOUT_MANAGER.toString());
        layoutManagerType = showThumbnails ? LayoutManagerType.LINEAR_LAYOUT_MANAGER :
            (LayoutManagerType.GRID_LAYOUT_MANAGER);

        // A layout saved in the instance state, for example before rotation, overrides the
        // preference.
        if (savedInstanceState != null) {
            // saved layoutManagerType
            layoutManagerType =
                    (LayoutManagerType) savedInstanceState.getSerializable(LAYOUT_MANAGER_STRING_KEY);
        }

        multiSelector = new MultiSelector();
        // The callback must use the same selector as the adapter, or action-mode actions would
        // read an empty selection.
        selectorCallback.setMultiSelector(multiSelector);

        contentAdapter = new GroupspaceContentAdapter(mContext, mLog, mConverter, mPackageNameHelper,
            mCloudSdkHelper, multiSelector, mApiConfigManager, mThumbnailCacheManagerProvider, mPlaylistThumbnailHelper, showThumbnails);
        contentAdapter.setItemClickListener(this);

        // Also saves the layout to preferences, wraps the adapter and sets it on the RecyclerView,
        // so the view is complete once this returns.
        applyLayoutManager(layoutManagerType);
        return rootLayout;
    }

    /**
     * Replaces the layout manager, saves the choice, rebuilds the adapter wrapper and then scrolls
     * back to the previous first item. Grid mode also adds the item offset decoration and a layout
     * listener that recomputes the columns.
     */
    public final void applyLayoutManager(LayoutManagerType type) {
        // Save first visible item position for scrolling after selecting LayoutManager
        int position = 0;
        if (recyclerView.getLayoutManager() != null) {
            // The cast works in both layouts because GridLayoutManager is a subclass of
            // LinearLayoutManager.
            position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }

        switch (type) {
            case GRID_LAYOUT_MANAGER:
                // calculateColumnWidth must run first because it sets spanCount, which the
                // GridLayoutManager below is built with. It returns the item width in pixels.
                int  numColumns = calculateColumnWidth();
                contentAdapter.setThumbnailSize(numColumns);
                layoutManager = new GridLayoutManager(mContext, spanCount);
                layoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;
                break;

            case LINEAR_LAYOUT_MANAGER:
                layoutManager = new LinearLayoutManager(mContext);
                layoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
                break;

            default:
                layoutManager = new LinearLayoutManager(mContext);
                layoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("GROUPSPACE_BROWSING_LAYOUT_TYPE", layoutManagerType.toString());
        // commit writes synchronously, so even the forced switch to list for an empty folder
        // becomes the saved preference.
        editor.commit();

        // A new wrapper is made on each layout change, and it is set before the layout manager.
        initAdapter();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.scrollToPosition(position);

        // The decoration is removed on every call and added back only for the grid, so the list
        // has no offsets and the grid never carries two decorations.
        if (offsetDecoration != null) {
            recyclerView.removeItemDecoration(offsetDecoration);
        }

        if (layoutManager instanceof GridLayoutManager) {

            // Re-measures columns and thumbnail width on every layout pass, for example after
            // rotation. The listener stays registered until it is replaced here or onDestroy runs,
            // which is why it re-checks for a grid after a switch back to list.
            if (globalLayoutListener != null) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            }
            globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (layoutManager instanceof GridLayoutManager) {
                        int width = calculateColumnWidth();
                        ((GridLayoutManager) layoutManager).setSpanCount(spanCount);
                        contentAdapter.setThumbnailSize(width);
                        // After a change in span count the layout must be requested again for the
                        // new column count and thumbnail size to take effect.
                        layoutManager.requestLayout();
                    }
                }
            }
            ;
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            offsetDecoration = new ItemOffsetDecoration(mContext, R.dimen.grid_item_offset);
            recyclerView.addItemDecoration(offsetDecoration);
        }

        if (contentAdapter != null) {
            // Multi-selection is allowed only in the list layout.
            contentAdapter.setSelectionEnabled(layoutManagerType == LayoutManagerType.LINEAR_LAYOUT_MANAGER);
        }
    }

    /**
     * Wraps the content adapter so that an empty list shows the groupspace_empty_state layout. The
     * empty state's description and button are hidden for users without read-write access.
     */
    private void initAdapter() {
        recyclerView.setAdapter(new StatesRecyclerAdapterWrapper(contentAdapter, 0,
            R.layout.groupspace_empty_state, 0) {

            @Override
            protected final void onBindStateView(ViewHolder holder, int position) {

                super.onBindStateView(holder, position);
                // Any failure while reading the permission is only logged, and the description and
                // button then stay visible.
                try {
                    EPermission permission = mCloudSDK.getAuthenticationManager().getAuthenticationInfo()
                            .getAccessInfo(repositoryKey.getName()).getPermissions();
                    // Every permission other than READWRITE, including a null one, hides both
                    // views.
                    if (permission != EPermission.READWRITE) {
                        TextView description = (TextView) holder.itemView.findViewById(R.id.empty_state_description);
                        description.setVisibility(View.GONE);
                        Button addMembersBtn = (Button) holder.itemView.findViewById(R.id.empty_state_button);
                        addMembersBtn.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    mLog.d("GroupspaceBrowsingFrag", "exception while retrieving permission " + e);
                }

                // The click listener is set even when the button is hidden. It opens the selection
                // dialog only when the host is a GroupspaceBrowsingActivity.
                holder.itemView.findViewById(R.id.empty_state_button).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FragmentActivity activity = getActivity();
                            if (activity instanceof GroupspaceBrowsingActivity) {
                                GroupspaceBrowsingActivity podActivity = (GroupspaceBrowsingActivity)activity;
                                podActivity.showSelectionDialog();
                            }
                        }
                    }
                );
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilding the layout manager recomputes the grid column count and thumbnail width for
        // the new screen width.
        applyLayoutManager(layoutManagerType);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Used by the grid layout manager; calculateColumnWidth replaces it each time it runs.
     */
    int spanCount = 4;

    /**
     * Computes how many items fit across the screen, stores that in spanCount, and returns the
     * item width. Example: width 1080 and item width 300 give spanCount floor(1084 / 304) = 3 and
     * empty space 1080 - (900 + 8) = 172. Half of that, 86, is more than 4, so the width becomes
     * (1080 - 12) / 3 = 356.
     */
    final int calculateColumnWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(
                Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int itemWidth = (int) mContext.getResources().getDimension(R.dimen.grid_item_width);
        int margin = 4;
        // Multiplying by 1f makes the division floating point before floor is applied; adding one
        // margin to the width accounts for there being one gap fewer than items.
        spanCount = (int) Math.floor(1f * (width + margin) / (itemWidth + margin));
        int emptySpace = width - (spanCount * itemWidth + (spanCount - 1) * margin);

        // The shift halves the leftover space, so items are widened only when each side margin
        // would exceed the gap between items.
        if ((emptySpace >> 1) > margin) {
            itemWidth = (width - spanCount * margin) / spanCount;
        }
        return itemWidth;
    }

    @Override
    public void onDestroy() {
        // The listener is removed with the method name that matches the platform version: the
        // older name below Jelly Bean and the newer one from Jelly Bean on.
        if (globalLayoutListener != null) {

            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {

                recyclerView.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(globalLayoutListener);
            } else {
                recyclerView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(globalLayoutListener);
            }
        }

        if (contentAdapter != null) {
            // Lets the adapter free its own resources before the fragment is destroyed.
            contentAdapter.release();
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save currently selected layout manager
        savedInstanceState.putSerializable(LAYOUT_MANAGER_STRING_KEY, layoutManagerType);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }


    /**
     * Shows a non-cancelable progress dialog and requests the folder listing; the dialog is
     * dismissed when onListLoaded arrives, whatever its result code. On success the folder becomes
     * current and the adapter gets the first page of items; on failure only an error is logged.
     */
    private void loadFolder(final IPDFolderKey folderKey, int sortBy) {
        final FragmentActivity activity = getActivity();
        // Without an attached activity no dialog can be shown and nothing is loaded.
        if (activity == null) {
            return;
        }
        final ProgressDialog dialog;
        // The index, -1 for navigation, is turned into the sort string that the helper sends with
        // the request.
        String sortTypeStr = mGroupspaceOptionsHelper.getSortByValue(sortBy);
        dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setMessage("Processing...");
        dialog.setCancelable(false);
        dialog.show();
        mCloudSdkHelper.listFolderItems(repositoryKey, folderKey, sortTypeStr, new SDKListenerList() {

            @Override
            public void onPageRequested(int startItem, int endItem) {
                Log.d("GroupspaceBrowsingFrag", " listFolder - onProgressItem ");


            }

            @Override
            public void onListLoaded(int resultCode, IPaginatedList items) {
                dismissDialog(dialog);
                Log.d("GroupspaceBrowsingFrag", " listFolder - onListEnd ");
                if (resultCode == 0) {
                    isEmptyList = (items == null || (items != null && items.getTotalNumberOfItems() == 0)) ? true : false;
                    if (isEmptyList) {
                        // An empty folder forces the list layout, which also saves list as the
                        // preference through applyLayoutManager.
                        applyLayoutManager(LayoutManagerType.LINEAR_LAYOUT_MANAGER);
                    }
                    currentFolderKey = folderKey;
                    // Only the items of the current page go into the adapter; onPageLoaded does
                    // not add further pages.
                    contentAdapter.setItems(items != null ? items.getCurrentPage().getItems() : null);
                    contentAdapter.notifyDataSetChanged();
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // Lets the host activity rebuild its options menu for the newly shown
                        // folder.
                        activity.supportInvalidateOptionsMenu();
                    }
                } else {
                    Log.e("GroupspaceBrowsingFrag", "listFolder - onListEnd : got result code:" + resultCode);
                }
            }

            @Override
            public void onPageLoaded(int startItem, int endItem, int pageIndex, IPage page) {
                Log.d("GroupspaceBrowsingFrag", " listFolder - onListProgress ");
            }

        }
        );

    }

    /**
     * Dismissing can throw when the dialog's window is already gone; such errors are ignored, and
     * a null dialog is skipped.
     */
    private void dismissDialog(ProgressDialog dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    protected final void showToast(String message) {
        Context context = mContext;
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Synchronized so that error callbacks arriving together each count once. Only the first error
     * after the reset in the delete handler posts a toast to the main looper; for example, a batch
     * with 5 failures shows one toast.
     */
    private synchronized void onDeleteError() {
        errorCount++;
        if (errorCount == 1) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "Some of the files were not deleted !", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Handles the action mode started by a long click. The mode is stored in actionMode while it
     * is open, which the click handlers check to decide between selecting and opening.
     */
    private final ModalMultiSelectorCallback selectorCallback = new ModalMultiSelectorCallback(multiSelector) {

        //Called when we entered actionMode, should be used for the menu inflation
        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            super.onCreateActionMode(actionMode, menu);
            final Activity activity = getActivity();
            if (activity != null) {
                activity.getMenuInflater().inflate(R.menu.groupspace_action_mode, menu);
            }
            // Stored so that item clicks know a selection is in progress and so finishActionMode
            // can close it.
            GroupspaceBrowsingFragment.this.actionMode = actionMode;
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
            // Gets the selected item by user
            int itemId = item.getItemId();
            // Gets selected positions
            List<Integer> selectedPositions = multiSelector.getSelectedPositions();
            if (itemId == R.id.action_delete) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    try {
                        // Deletes selected positions, dialog will appear and confirm the user choice
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                        alertDialog.setMessage(R.string.delete_items_message);
                        alertDialog.setTitle(R.string.delete_items_title);
                        alertDialog.setPositiveButton(R.string.delete_items_confirm,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Closing the action mode clears the selection and returns
                                        // the fragment to normal clicks before the delete requests
                                        // start.
                                        finishActionMode();
                                        //Desired functionality on delete event
                                        FragmentActivity activity = getActivity();
                                        if (activity != null) {
                                            progressDialog = new ProgressDialog(activity);
                                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                            progressDialog.setMessage(mContext.getString(R.string.deleting_items));
                                            progressDialog.setCancelable(true);
                                            progressDialog.show();
                                        }
                                        // Starts a new batch so that onDeleteError can toast
                                        // again.
                                        errorCount = 0;
                                        List<IPDFileKey> fileList = new ArrayList<IPDFileKey>();
                                        List<IPDFolderKey> folderList = new ArrayList<IPDFolderKey>();
                                        // Items are sorted by key type into folder and file lists;
                                        // items of any other type are not deleted.
                                        for (int i = 0; i < selectedPositions.size(); i++) {
                                            if (EPDItemType.FOLDER ==
                                                    (contentAdapter.getItem(selectedPositions.get(i))).getKey()
                                                            .getType()) {
                                                folderList.add((IPDFolderKey) contentAdapter
                                                        .getItem(selectedPositions.get(i))
                                                    .getKey());
                                            } else if (EPDItemType.FILE == (contentAdapter.getItem(selectedPositions.get(i))).getKey()
                                                    .getType()) {
                                                fileList.add((IPDFileKey) contentAdapter
                                                        .getItem(selectedPositions.get(i))
                                                                .getKey());
                                            }
                                        }
                                        if (!fileList.isEmpty() || !folderList.isEmpty()) {
                                            if (!folderList.isEmpty()) {
                                                // Folders and files go out as separate requests.
                                                // Each onEnd call logs an event and refreshes, so a
                                                // mixed selection refreshes more than once.
                                                mCloudSdkHelper.expungeFolders(repositoryKey, folderList, new IPDFolderStorageCallback() {
                                                    @Override
                                                    public final void onStart(String requestId, IPDKey key) {}

                                                    @Override
                                                    public final void onProgress(
                                                        String requestId, IPDKey key, IPDStorageProgressInfo progInfo) {
                                                    }

                                                    @Override
                                                    public final void onEnd(String requestId, IPDItem responseItem) {
                                                        mInstrumentationManager.logEvent(
                                                            "DeleteItemFromGroupSpace");
                                                        // Dismisses the delete spinner, clears the selection
                                                        // and reloads the current folder on the UI thread.
                                                        refreshOnUiThread();
                                                    }

                                                    @Override
                                                    public final void onError(String requestId,
                                                        IPDKey key, PDStorageManagerException e) {
                                                        // A failure is only counted; the spinner stays until
                                                        // a refresh dismisses it or the user cancels it.
                                                        onDeleteError();
                                                    }
                                                });
                                            }
                                            if (!fileList.isEmpty()) {
                                                mCloudSdkHelper.expungeFiles(repositoryKey, fileList, new IPDFileStorageCallback() {
                                                    @Override
                                                    public final void onStart(String requestId, IPDKey key) {}

                                                    @Override
                                                    public final void onProgress(
                                                        String requestId, IPDKey key, IPDStorageProgressInfo progInfo) {
                                                    }

                                                    @Override
                                                    public final void onEnd(String requestId,
                                                        IPDItem responseItem) {
                                                        mInstrumentationManager.logEvent(
                                                            "DeleteItemFromGroupSpace");
                                                        refreshOnUiThread();
                                                    }

                                                    @Override
                                                    public final void onError(String requestId,
                                                        IPDKey key, PDStorageManagerException e) {
                                                        onDeleteError();
                                                    }
                                                });
                                            }
                                        } else {
                                            // With nothing to delete, the selection is cleared and
                                            // the spinner is closed at once.
                                            multiSelector.clearSelections();
                                            dismissDialog(progressDialog);
                                        }
                                    }
                                }
                        );
                        alertDialog.setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        //Canceling deletion, dialog will disappear
                                        alertDialog.setCancelable(true);
                                    }
                                }
                        );
                        alertDialog.show();
                    } catch (Exception e) {
                    }
                }
            } else {
                FragmentActivity activity = getActivity();
                if (itemId == R.id.action_details) {
                    int positionSelected = -1;
                    List<Integer> listPosSelected = multiSelector.getSelectedPositions();
                    // Details are shown only when exactly one item is selected; with any other
                    // count, positionSelected stays -1 and the mode just closes.
                    if (multiSelector.getSelectedPositions().size() == 1) {
                        positionSelected = listPosSelected.get(0);
                    }
                    if (positionSelected >= 0) {
                        IPDItem selectedItem = contentAdapter.getItem(positionSelected);

                        if (selectedItem instanceof IPDFileItem) {
                            IPDFileItem fileItem = (IPDFileItem) selectedItem;
                            if (activity != null) {
                                mGroupspaceOptionsHelper.showItemDetails(activity, fileItem);
                            }
                        } else if (selectedItem instanceof IPDFolderItem) {
                            IPDFolderItem folderItem = ((IPDFolderItem) selectedItem);
                            if (activity != null) {
                                mGroupspaceOptionsHelper.showItemDetails(activity, folderItem);
                            }
                        }

                    }
                    finishActionMode();
                } else if (itemId == R.id.action_copy) {
                    // Files and folders are copied in separate calls, each with its own dialog
                    // title, and a call is made only for a non-empty list.
                    List<IPDMediaKey> filesList = new ArrayList<IPDMediaKey>();
                    List<IPDMediaKey> foldersList = new ArrayList<IPDMediaKey>();
                    for (int i = 0; i < selectedPositions.size(); i++) {
                        IPDKey key = (contentAdapter.getItem(selectedPositions.get(i))).getKey();
                        if (EPDItemType.FILE == key.getType()) {
                            filesList.add((IPDMediaKey) key);
                        } else if (EPDItemType.FOLDER == key.getType()) {
                            foldersList.add((IPDMediaKey) key);
                        }
                    }
                    if (!filesList.isEmpty() && activity != null) {
                        mGroupspaceOptionsHelper.copyMediaToRepository(activity, repositoryKey, filesList, R.string.copy_files_title);
                    }
                    if (!foldersList.isEmpty() && activity != null) {
                        mGroupspaceOptionsHelper.copyMediaToRepository(activity, repositoryKey, foldersList, R.string.copy_folders_title);
                    }
                    finishActionMode();
                } else if (itemId == R.id.action_download) {
                    // Files and folders share one download list; items of other types are left
                    // out.
                    List<IPDItem> downloadList = new ArrayList<>();
                    for (int i = 0; i < selectedPositions.size(); i++) {
                        if ((EPDItemType.FILE == (contentAdapter.getItem(selectedPositions.get(i))).getKey()
                                .getType()) ||
                                (EPDItemType.FOLDER == (contentAdapter.getItem(selectedPositions.get(i))).getKey()
                                        .getType())) {
                            downloadList.add((contentAdapter.getItem(selectedPositions.get(i))));
                        }
                    }
                    if (activity != null) {
                        mGroupspaceOptionsHelper.downloadItems(activity, repositoryKey, downloadList);
                    }
                    finishActionMode();
                } else {
                    // Any other action only shows a toast with the item's title appended.
                    Toast.makeText(mContext, mContext.getString(R.string.action_not_supported)
                        + item.getTitle(), Toast.LENGTH_SHORT).show();
                    finishActionMode();
                }
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Menu visibility depends on both permission flags, the selected positions and whether
            // an action mode is open; the title shows the selection count.
            GroupspaceBrowsingActivity.updateMenuVisibility(hasPermission, hasEditPermission, menu,
                multiSelector.getSelectedPositions(), GroupspaceBrowsingFragment.this.actionMode != null);
            updateActionModeTitle(GroupspaceBrowsingFragment.this.actionMode);
            return super.onPrepareActionMode(actionMode, menu);
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            super.onDestroyActionMode(actionMode);
            // Cleared before the selection is reset so that later clicks go back to opening items.
            GroupspaceBrowsingFragment.this.actionMode = null;
            multiSelector.clearSelections();
            multiSelector.setSelectable(false);
            // Refreshing the holders is posted to run later, after the current layout work, so
            // every visible row redraws without its selection state.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    multiSelector.refreshAllHolders();
                }
            }
            );
        }

    };

    @Override
    public final void onPendingOperationClick(final IPDOperation pdOperation) {
        FragmentActivity activity = getActivity();
        if (actionMode == null && activity != null) {
            try {
                // Asks the user how to handle the pending operation
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

                alertDialog.setMessage(R.string.pending_operation_message);

                alertDialog.setPositiveButton(R.string.pending_operation_resume,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Shows the progress of the pending operation
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                ProgressDialog progressDialog = new ProgressDialog(activity);
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                // CREATE operations are labelled as downloads; every other
                                // operation type gets the generic processing message.
                                if (pdOperation.getType() == EPDOperationType.CREATE) {
                                    progressDialog.setMessage(mContext.getString(R.string.downloading_file));
                                } else {
                                    progressDialog.setMessage(mContext.getString(R.string.processing_operation));
                                }
                                progressDialog.setCancelable(true);
                                progressDialog.show();
                            }

                        }
                    }
                );
                alertDialog.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancels the pending operation and reloads the folder
                            ((CloudSdkBase) mCloudSdkHelper).cancelPDOperation(repositoryKey,
                                    pdOperation.getId(), EDataClassKey.FILE);
                            onRefresh();
                        }
                    }
                );
                alertDialog.show();
            } catch (Exception e) {
            }
        } else {
            updateActionModeTitle(actionMode);
            actionMode.invalidate();
        }
    }

    @Override
    public final boolean onItemLongClick() {
        FragmentActivity activity = getActivity();
        // An action mode starts only when none is open, the adapter has items and the host is an
        // AppCompatActivity; the return value tells the caller whether the long click was used.
        if (actionMode == null && contentAdapter != null && contentAdapter.getItemCount() > 0
                && activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).startSupportActionMode(selectorCallback);
            return true;
        }
        return false;
    }

    @Override
    public final void onSelectionChanged() {
        // Invalidating runs onPrepareActionMode again, which updates the menu and the count in the
        // title.
        actionMode.invalidate();
    }

    @Override
    public final void onItemClick(IPDItem item) {
        // In action mode a tap changes the selection in the adapter, so here it only refreshes the
        // menu and title.
        if (actionMode == null) {
            if (item == null) {
                return;
            }
            if (item.getKey().getType() == EPDItemType.FOLDER) {
                IPDFolderKey folderKey = (IPDFolderKey)item.getKey();
                // The current key, possibly null, is pushed before the child loads, so back
                // returns to it.
                folderStack.push(currentFolderKey);
                loadFolder(folderKey, -1);
            } else if (item.getKey().getType() == EPDItemType.FILE) {
                IPDFileItem sdkFileItem = (IPDFileItem) item;
                final FileNode rdNode = PDItemToNodeMapper.toFileNode(sdkFileItem);
                // The node gets the repository name so that the description factory can build
                // descriptions for this repository.
                rdNode.setRepository(repositoryKey.getName());
                String mimeType = rdNode.getMimeType();
                if (!TextUtils.isEmpty(mimeType) && mimeType.startsWith("image/")) {
                    final MediaDescriptionItem imageDescription =
                            (MediaDescriptionItem) mRemoteDescriptionFactory.createImageDescription(rdNode);
                    // Images whose getSize exceeds 819200 are handed to the viewer without a local
                    // path; smaller ones are downloaded to the cache first and opened with their
                    // path.
                    if (sdkFileItem.getSize() > 819200L) {
                        startViewerActivity(null, mimeType, imageDescription,
                                PictureViewActivity.class);
                    } else {
                        openFile(sdkFileItem, mimeType, imageDescription, PictureViewActivity.class);
                    }
                } else if (!TextUtils.isEmpty(mimeType) && mimeType.startsWith("video/")) {
                    MovieDescriptionItem movieDescriptionItem =
                            (MovieDescriptionItem) mRemoteDescriptionFactory.createMovieDescription(rdNode);
                    // Videos always go to the viewer without a local path, through the same viewer
                    // activity as images.
                    startViewerActivity(null, mimeType, movieDescriptionItem,
                            PictureViewActivity.class);
                } else {
                    // Any other file type has no description, so after download it opens through
                    // an ACTION_VIEW intent.
                    openFile(sdkFileItem, mimeType, null, null);
                }

            }
        } else {
            actionMode.invalidate();
        }
    }

    /**
     * Opens a file from the cache when both a cache record for its name and the file on disk
     * exist; otherwise downloads it with a progress dialog, records it in the file cache manager
     * and opens it. The cache name is the content token plus the extension for the MIME type, for
     * example token abc with image/jpeg gives abc.jpg.
     */
    private void openFile(final IPDFileItem fileItem, final String mimeType,
                          final MediaDescriptionItem mediaDescriptionItem,
                          final Class activity) {
        final IPDFileKey fileKey = fileItem.getKey();
        // Resolved once and reused for every later file.
        if (cacheDirPath == null) {
            cacheDirPath = dataStorage.getStoragePath("GroupspaceBrowsingFrag", mApiConfigManager.getCacheDirName());
        }
        String extension = "";
        if (!TextUtils.isEmpty(mimeType)) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            // A MIME type with no known extension leaves the name without a suffix.
            extension = (extension == null)?"":"."+extension;
        }
        final File file = new File(cacheDirPath, fileKey.getContentToken()+extension);
        final FileCacheInfo fileCacheInfo = mFileCacheManager.getCacheInfo(file.getName());
        // Both checks are needed, because a cache record whose file has been deleted must still
        // lead to a download.
        if (fileCacheInfo != null && file.isFile()) {
            openLocalFile(file, mimeType, mediaDescriptionItem, activity);
        } else {
            final ProgressDialog progressDialog;
            FragmentActivity currentActivity = getActivity();
            if (currentActivity != null) {
                progressDialog = new ProgressDialog(currentActivity);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage(mContext.getString(R.string.downloading_file));
            } else {
                progressDialog = null;
            }

            mCloudSdkHelper.downloadFile(repositoryKey, fileKey, new SDKListenerUploadDownload(){
                @Override
                public final void onSuccess(File object) {
                    File resultFile = object;
                    // If the rename fails, the downloaded file stays where it is and is opened
                    // from there; its own name is recorded as the file name, while the cache key
                    // stays the expected name.
                    if (resultFile.renameTo(file)) {
                        resultFile = file;
                    }
                    FileCacheInfo fileCacheInfo = new FileCacheInfo();
                    fileCacheInfo.setContentToken(fileItem.getContentToken());
                    fileCacheInfo.setFileName(resultFile.getName());
                    fileCacheInfo.setCacheKey(file.getName());
                    fileCacheInfo.setFileSize(resultFile.length());
                    mFileCacheManager.addCacheInfo(fileCacheInfo);
                    dismissDialog(progressDialog);
                    openLocalFile(resultFile, mimeType, mediaDescriptionItem, activity);
                }

                @Override
                public final void onProgress(long processed, long total) {
                    if (progressDialog != null) {
                        // Both values are divided by 1024 so that they fit in the int range of the
                        // dialog. Example: total 2097152 and processed 524288 give max 2048 and
                        // progress 512.
                        progressDialog.setMax((int) (total / 1024L));
                        progressDialog.setProgress((int) (processed / 1024L));
                    }
                }

                @Override
                public final void onError(PDStorageManagerException ex) {
                    if (getActivity() != null) {
                        // The failure toast appears only when the fragment is attached and the
                        // dialog is still showing.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            dismissDialog(progressDialog);
                            showToast(getString(R.string.download_failed));
                        }
                    }
                }

            });

            // The dialog is shown after the download request has been made; without an activity,
            // no dialog is shown and progress is ignored.
            if (progressDialog != null) {
                progressDialog.setCancelable(true);
                progressDialog.show();
            }
        }
    }

    /**
     * Without a description the file goes to an ACTION_VIEW intent. That intent is skipped when
     * the fragment is not added, and a toast says so when no app can handle it.
     */
    protected final void openLocalFile(File file, String contentType,
                                       MediaDescriptionItem mediaDescriptionItem,
                                       Class activity) {
        if (mediaDescriptionItem == null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), contentType);
            try {
                if (isAdded()) {
                    startActivity(intent);
                }
            } catch (ActivityNotFoundException ex) {
                showToast(getString(R.string.no_app_to_open));
            }
        } else {
            // With a description, the local path goes to the viewer, which marks the item as
            // downloaded.
            startViewerActivity(file.getPath(), contentType, mediaDescriptionItem,
                    activity);
        }
    }

    /**
     * Puts the description's fields into a bundle and starts the given activity with it. With a
     * local path, MODE is 2 and the description's state is set to DOWNLOADED; without one, MODE is
     * 1 and localPath is null. The single description is also wrapped in a container and an item
     * query DTO for the viewer.
     */
    private void startViewerActivity(final String contentPath, final String contentType,
                                     final MediaDescriptionItem description,
                                     final Class<?> activity) {
        Bundle bundle = new Bundle();
        bundle.putString(GROUP_SPACE_SCREEN, GROUP_SPACE_SCREEN);
        bundle.putString("content_type", contentType);
        bundle.putString("localPath", contentPath);
        if (contentPath != null) {
            bundle.putString("USE_PROVIDED_PATH", contentPath);
            description.setOfflineAccessItemState(
                    DescriptionItem.OfflineAccessItemState.DOWNLOADED);
            bundle.putInt("MODE", 2);
        } else {
            bundle.putInt("MODE", 1);
        }
        bundle.putString("path", description.getIdPathFile());
        bundle.putInt("position", description.getContentNumber());
        bundle.putInt("Width", description.getWidth());
        bundle.putInt("Height", description.getHeight());
        bundle.putString("orientation", description.getOrientation());
        bundle.putString("item_type", "PICTURE");
        bundle.putString("title", description.getTitle());
        bundle.putString("name", description.getFileName());
        bundle.putLong("size", description.getContentType().getSize());
        bundle.putString("mime_type", description.getContentType().getType());
        bundle.putString("thumbnail_path",
                description.getThumbNailFolderPath() + description.getThumbNailFileName());
        bundle.putString("content_token", description.getContentToken());
        bundle.putBoolean("content_permission", description.getCopyrighted());
        bundle.putBoolean("permission_detail", description.getPending());
        bundle.putString("adapter_type", description.getAdapterType());
        bundle.putString("share_uid", description.getShareUid());
        bundle.putString("server", description.getServer());
        bundle.putBoolean("is_favorite", description.isFavorite());
        List<MediaDescriptionItem> listDescriptionItems = new ArrayList<MediaDescriptionItem>();
        listDescriptionItems.add(description);
        DescriptionContainer<MediaDescriptionItem> container = new DescriptionContainer<
                MediaDescriptionItem>();
        container.setResultList(listDescriptionItems);
        bundle.putSerializable("description_container", container);
        ItemQueryDto itemQueryDto = new ItemQueryDto();
        itemQueryDto.setTypeOfItem("ALL");
        itemQueryDto.setDescriptionItem(description);
        bundle.putSerializable("query_dto_key", itemQueryDto);
        bundle.putBoolean("GroupSpaceEdit", hasEditPermission);
        Activity mActivity = getActivity();
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, activity);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Returns true when back was handled here: first by leaving the pending-operation view and
     * reloading, otherwise by loading the parent folder from the stack. It returns false at the
     * top so the host activity handles back itself.
     */
    public final boolean handleBackPress() {
        if (pendingAdapter != null) {
            pendingAdapter = null;
            initAdapter();
            onRefresh();
            return true;
        }
        if (folderStack.isEmpty()) {
            return false;
        }
        IPDFolderKey parentKey = folderStack.pop();
        loadFolder(parentKey, -1);
        return true;
    }

    @Override
    public void onRefresh() {
        // Unlike navigation, a refresh applies the sort index chosen through setListPosition.
        int sortBy = listPosition;
        loadFolder(currentFolderKey, sortBy);
    }

    /**
     * Fetches the group space and reloads the folder when a page or the list arrives. If the fetch
     * returns no error, it also registers a receiver for the list-retrieved broadcast. That
     * receiver removes itself, clears listReceiver and calls this method again, so each broadcast
     * starts another fetch until onStop removes the receiver.
     */
    public final void loadGroupspaceList() {
        if (listReceiver == null) {
            SDKListenerList listener = new SDKListenerList() {

                @Override
                public void onPageRequested(final int requestId, final int numOfItems) {

                }

                @Override
                public void onPageLoaded(int requestId, int resultCode, int pageIndex, IPage page) {
                    onRefresh();
                }

                @Override
                public void onListLoaded(int resultCode, IPaginatedList list) {
                    onRefresh();
                }
            };
            final String error = mCloudSdkHelper.fetchGroupspace(groupspaceKey, listener);
            FragmentActivity activity = getActivity();
            // A non-null error string means the fetch did not start, so no receiver is registered
            // and listReceiver stays null.
            if (error == null && activity != null) {
                final LocalBroadcastManager instance = LocalBroadcastManager.getInstance(activity);
                BroadcastReceiver receiver = new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        instance.unregisterReceiver(this);
                        listReceiver = null;
                        loadGroupspaceList();
                    }


                };
                instance.registerReceiver(receiver, new IntentFilter("com.bridato.syncdrive.android.groupspace.ACTION_GS_LIST_RETRIEVED"));
                listReceiver = receiver;
            }
        }
    }

    public final int getListPosition() {
        return listPosition;
    }

    public final void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    /**
     * Delete callbacks may arrive off the UI thread, so the dialog, selection and reload work is
     * posted to the activity's UI thread; nothing runs if the activity is missing or finishing.
     */
    public final void refreshOnUiThread() {
        final FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissDialog(progressDialog);
                    multiSelector.clearSelections();
                    onRefresh();
                }

            });
        }
    }

    /**
     * Finishing the mode runs onDestroyActionMode, which clears actionMode and the selection.
     */
    final void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    protected final void updateActionModeTitle(ActionMode actionMode) {
        if (actionMode != null && multiSelector != null) {
            // Get number od selected items
            int selectedItemCounter = multiSelector.getSelectedPositions().size();
            // Set this number as Mode title
            actionMode.setTitle(getString(R.string.selected_items_count, selectedItemCounter));
            // The tag holds the same count as the title, for code that reads the mode's tag.
            actionMode.setTag(selectedItemCounter);
        }
    }

}
