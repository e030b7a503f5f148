/*
 * Fragment that shows the user's groupspaces as a one-column grid, with pull-to-refresh, a
 * selection action mode to manage, delete or leave them, and a search mode that swaps in a second
 * list of matching files. loadGroupspaces starts a remote fetch, tracked by operationId, and
 * repeatedly rereads the stored list through requestGroupspaceList; that method replaces
 * groupspaceItems and feeds groupspacesAdapter. Search runs a query over groupspaceItems, loading
 * them first if needed, and shows the hits in searchRecyclerView; tapping a file hit downloads it
 * and opens it with ACTION_VIEW. The item lists are closed when replaced or destroyed. Callbacks
 * use layoutManager and refreshLayout, which exist only once onCreateView and onActivityCreated
 * have run.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.bignerdranch.android.multiselector.ModalMultiSelectorCallback;
import com.bignerdranch.android.multiselector.MultiSelector;
import com.bignerdranch.android.multiselector.SingleSelector;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkBase;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkGroupspaceHelper;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.cloudsdk.PendingOperationRunnable;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerGroupspace;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerList;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerUploadDownload;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.groupspace.GroupSpaceSearchAdapter;
import com.bridato.syncdrive.android.ui.adapters.groupspace.GroupspaceCoverViewHolder;
import com.bridato.syncdrive.android.ui.adapters.groupspace.GroupspacesAdapter;
import com.bridato.syncdrive.android.ui.gui.activities.GroupspaceBrowsingActivity;
import com.bridato.syncdrive.android.ui.gui.activities.GroupspaceCreateActivity;
import com.bridato.syncdrive.android.ui.gui.activities.GroupspaceManageActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.views.PageChangeListener;
import com.bridato.syncdrive.android.ui.gui.views.StatesRecyclerAdapterWrapper;
import com.bridato.syncdrive.android.ui.util.ShareIconsHelper;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.EDataClassKey;
import com.minonia.cloudsdk.api.EPDItemType;
import com.minonia.cloudsdk.api.EPDOperationState;
import com.minonia.cloudsdk.api.EPDOperationType;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDItemList;
import com.minonia.cloudsdk.api.IPDOperation;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceKey;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.ArrayUtils;

/**
 * Listens to the host pager so that switching pages drops any search, to swipe refresh, to the
 * search field, and to taps on groupspace cards.
 */
public class GroupspaceListFragment extends AbstractBaseFragment implements ViewPager.OnPageChangeListener,
        SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener,
        GroupspacesAdapter.OnItemClickListener {

    /**
     * Injected fields are assigned by GroupspaceListFragment$$InjectAdapter in this package, which
     * is why none of them is private.
     */
    @Inject
    protected CloudSdkHelper mCloudSdkHelper;
    @Inject
    protected CloudSDK mCloudSDK;
    @Inject
    protected PlaylistThumbnailHelper mPlaylistThumbnailHelper;
    @Inject
    protected ThumbnailCacheManagerProvider mThumbnailCacheManagerProvider;
    @Inject
    protected ShareIconsHelper mIconsHelper;
    @Inject
    InstrumentationManager mInstrumentationManager;
    @Inject
    PackageNameHelper mPackageNameHelper;
    RecyclerView recyclerView;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Replaced in onActivityCreated by a new SingleSelector that is set on both actionModeCallback
     * and the adapter, so both share one selection state.
     */
    MultiSelector multiSelector = new SingleSelector();
    SwipeRefreshLayout refreshLayout;
    AppCompatActivity activity;
    ActionMode actionMode;
    /**
     * Position to scroll back to after the list is reread, or -1 for none. It starts at 0, so the
     * first stored-list load scrolls to the top and then resets it to -1.
     */
    int pendingScrollPosition;
    RecyclerView searchRecyclerView;
    protected FragmentStatusListener statusListener;
    private SearchView searchView;
    private MenuItem searchMenuItem;
    private PageChangeListener pageChangeListener;
    /**
     * Set while a tapped search hit is downloading, so further taps are ignored until the download
     * succeeds or fails.
     */
    final AtomicBoolean fileOpening = new AtomicBoolean();
    /**
     * Id of the running groupspace fetch, or null when none. It is cleared when the fetch
     * completes, fails, is cancelled, or is found no longer ongoing.
     */
    String operationId;
    /**
     * Time of the last refresh start or page request; the spinner watchdog in onRefresh measures
     * inactivity from this value.
     */
    long lastRefreshTime;
    /**
     * Drives the action mode for selected groupspaces. While it is open, pull-to-refresh and pager
     * swiping are off so those gestures don't compete with selection, and onDestroyActionMode
     * turns them back on.
     */
    final ModalMultiSelectorCallback actionModeCallback = new ModalMultiSelectorCallback(multiSelector) {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            super.onCreateActionMode(mode, menu);
            activity.getMenuInflater().inflate(R.menu.groupspace_action_mode, menu);
            actionMode = mode;
            refreshLayout.setEnabled(false);
            if (statusListener != null) {
                statusListener.setPagingEnabled(false);
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            final int itemId = item.getItemId();
            boolean consumed = false;

            // Manage acts on the first selected position and keeps it in pendingScrollPosition, so
            // the list can return there after GroupspaceManageActivity replies under request code
            // 2.
            if (itemId == R.id.action_manage_groupspace && multiSelector.getSelectedPositions().size() > 0) {
                pendingScrollPosition = multiSelector.getSelectedPositions().get(0);
                IPDGroupspaceItem groupspace = (IPDGroupspaceItem)groupspacesAdapter.getItems().getItem(pendingScrollPosition);
                if (groupspace != null && groupspace.getKey() != null) {
                    startActivityForResult(GroupspaceManageActivity.createIntent(activity, groupspace), 2);
                    finishActionMode();
                    multiSelector.clearSelections();
                    consumed = true;
                }
            } else if (itemId == R.id.action_delete_groupspace || itemId == R.id.action_leave_groupspace) {
                // Both actions use expungeGroupspace; deleting only changes the logged event name
                // and the success toast.
                final boolean deleting = itemId == R.id.action_delete_groupspace;
                final List<Integer> selection = multiSelector.getSelectedPositions();
                // Shared countdown across the async callbacks. Each request adds one to
                // pendingCount and each completion removes one. When the count returns to 0,
                // failures are reported once and the list refreshes once. For example, two
                // requests with one failure end with failedCount 1 and a single plural "failed"
                // toast for 1.
                final AtomicInteger pendingCount = new AtomicInteger(0);
                final AtomicInteger failedCount = new AtomicInteger(0);

                new AlertDialog.Builder(activity).setTitle(deleting ? R.string.delete_groupspace_title : R.string.leave_groupspace_title)
                        .setMessage(deleting ? R.string.delete_groupspace_message : R.string.leave_groupspace_message)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        finishActionMode();
                                        for (int pos : selection) {
                                            // Negative positions are skipped and start no request.
                                            if (pos >= 0) {
                                                setRefreshing(true);
                                                IPDGroupspaceKey groupspaceKey = groupspacesAdapter
                                                        .getGroupspaceItem(pos).getKey();
                                                pendingCount.incrementAndGet();
                                                mCloudSdkHelper.expungeGroupspace(groupspaceKey,
                                                        new SDKListenerGroupspace() {
                                                            @Override
                                                            public void onSuccess(IPDGroupspaceItem item) {
                                                                // A null item comes from the onError path below, so
                                                                // no success toast is shown for a failed request.
                                                                if (item != null) {
                                                                    if (deleting) {
                                                                        mInstrumentationManager.logEvent(
                                                                                "GroupSpaceDeleted");
                                                                        Toast.makeText(getContext(),
                                                                                R.string.groupspace_deleted,
                                                                                Toast.LENGTH_SHORT)
                                                                                .show();
                                                                    } else {
                                                                        mInstrumentationManager.logEvent(
                                                                                "GroupSpaceLeave");
                                                                        Toast.makeText(getContext(),
                                                                                R.string.groupspace_left,
                                                                                Toast.LENGTH_SHORT)
                                                                                .show();
                                                                    }
                                                                }
                                                                if (pendingCount.decrementAndGet() == 0) {
                                                                    int errorCount = failedCount.get();
                                                                    if (errorCount > 0) {
                                                                        Toast.makeText(activity,
                                                                                getResources()
                                                                                .getQuantityString(
                                                                                        R.plurals.groupspace_operation_failed,
                                                                                        errorCount,
                                                                                        errorCount),
                                                                                Toast.LENGTH_LONG)
                                                                                .show();
                                                                    }
                                                                    // The spinner turned on for each request is turned
                                                                    // off only after the last request finishes, then a
                                                                    // full refresh rereads the list.
                                                                    setRefreshing(false);
                                                                    onRefresh();
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(PDStorageManagerException e) {
                                                                failedCount.incrementAndGet();
                                                                // Counts the failure, then reuses onSuccess with
                                                                // null so the shared countdown and final refresh run
                                                                // on the same path as success.
                                                                onSuccess((IPDGroupspaceItem) null);
                                                            }
                                                        });
                                            }
                                        }
                                    }
                                }).show();
                consumed = true;
            }
            return consumed;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // All actions are hidden first, then shown again according to the ownership of the
            // selected groupspaces.
            for (int i = 0; i < menu.size(); ++i) {
                menu.getItem(i).setVisible(false);
            }
            List<Integer> selectedItems = multiSelector.getSelectedPositions();
            if (!selectedItems.isEmpty()) {
                boolean hasItemsToLeave = false;
                boolean hasItemsToDelete = false;
                for (int pos : selectedItems) {
                    if (pos >= 0) {
                        if (groupspacesAdapter.getGroupspaceItem(pos).isOwner()) {
                            hasItemsToDelete = true;
                        } else {
                            hasItemsToLeave = true;
                        }
                    }
                }

                // Manage needs exactly one selection that the user owns. Delete appears only when
                // every selected item is owned, and Leave only when none is. A mixed selection
                // shows neither, for example one owned and one joined item.
                if (selectedItems.size() == 1 && hasItemsToDelete) {
                    menu.findItem(R.id.action_manage_groupspace).setVisible(true);
                }
                if (hasItemsToDelete && !hasItemsToLeave) {
                    menu.findItem(R.id.action_delete_groupspace).setVisible(true);
                } else if (!hasItemsToDelete && hasItemsToLeave) {
                    menu.findItem(R.id.action_leave_groupspace).setVisible(true);
                }
            }
            return super.onPrepareActionMode(actionMode, menu);
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            super.onDestroyActionMode(actionMode);
            GroupspaceListFragment.this.actionMode = null;
            // The span minimum is 0 only when item 0 is the first visible item in some span. Only
            // then does pull-to-refresh come back, so a pull in mid-list does not trigger a
            // refresh.
            int[] firstItemPositions = layoutManager
                    .findFirstVisibleItemPositions(new int[layoutManager.getSpanCount()]);
            int firstRefreshablePosition = Collections.min(
                    Arrays.asList(ArrayUtils.toObject(firstItemPositions)));
            if (firstRefreshablePosition == 0) {
                refreshLayout.setEnabled(true);
            }
            if (statusListener != null) {
                statusListener.setPagingEnabled(true);
            }
            multiSelector.clearSelections();
            multiSelector.setSelectable(false);
            // Posted to the list's message queue so the holders redraw after the current UI pass,
            // once selections are cleared.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    multiSelector.refreshAllHolders();
                }
            });
        }
    };
    /**
     * An empty string means no search; submit sets a trimmed query, and collapse or a page change
     * resets it.
     */
    String searchQuery = "";
    /**
     * True from a valid query submit until the search view collapses or the pager changes page.
     * While true, onRefresh does not fetch, and searchFiles proceeds once the stored list has
     * loaded.
     */
    final AtomicBoolean searchActive = new AtomicBoolean();
    /**
     * Owned by the fragment: closed when replaced by a different list and in onDestroy.
     */
    protected IPDItemList groupspaceItems;
    protected IPDItemList searchResults;
    GroupspacesAdapter groupspacesAdapter;
    GroupSpaceSearchAdapter searchAdapter;
    /**
     * Stops the spinner whenever the groupspace-list-retrieved broadcast arrives, whatever the
     * outcome.
     */
    final BroadcastReceiver listRetrievedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mLog.d("listRetrievedReceiver.onReceive(%s)", intent);
            setRefreshing(false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getActivity().getIntent();
        if (intent != null && Intent.ACTION_SEARCH.equals(intent.getAction())) {
            intent.getStringExtra(SearchManager.QUERY);
        }
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
        // long as the fragment instance.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(listRetrievedReceiver, new IntentFilter(
                        "com.bridato.syncdrive.android.groupspace.ACTION_GS_LIST_RETRIEVED"));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AppCompatActivity, or this cast throws; action modes and the action
        // bar are reached through it.
        this.activity = (AppCompatActivity)activity;
        // Registering with the host's pager lets onPageSelected reset the search; the registration
        // is undone in onDetach.
        if (this.activity instanceof PageChangeListener) {
            pageChangeListener = (PageChangeListener)this.activity;
            pageChangeListener.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (pageChangeListener != null) {
            pageChangeListener.removeOnPageChangeListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The spinner is not left running while the fragment is stopped.
        setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLocalBroadcastManagerReceiverSafely(getActivity(), listRetrievedReceiver);
        // A fetch still tracked by operationId is cancelled and forgotten before the adapters and
        // lists are torn down.
        if (!TextUtils.isEmpty(operationId)) {
            ((CloudSdkBase)mCloudSdkHelper).cancelPDOperation(null, operationId,
                    EDataClassKey.GROUPSPACE);
            operationId = null;
        }
        // Adapters are released before the item lists they display are closed.
        if (groupspacesAdapter != null) {
            groupspacesAdapter.release();
        }
        if (searchAdapter != null) {
            searchAdapter.release();
        }
        if (groupspaceItems != null) {
            groupspaceItems.close();
        }
        if (searchResults != null) {
            searchResults.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The returned root is the SwipeRefreshLayout, which holds both the groupspace list and
        // the search results list.
        refreshLayout = (SwipeRefreshLayout)inflater.inflate(R.layout.groupspace_list_fragment, null);
        recyclerView = (RecyclerView)refreshLayout.findViewById(R.id.groupspace_list);
        recyclerView.addOnItemTouchListener(new SwipeAwareRecyclerViewTouchListener(recyclerView) {
            @Override
            protected void onDeleteItem(int position) {
                // Do nothing: no delete in groupspace list
            }

            @Override
            protected int swipeDirection(int position) {
                // No swipe direction: no delete in groupspace list
                return -1;
            }
        });

        searchRecyclerView = (RecyclerView)refreshLayout.findViewById(R.id.search_results_list);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnabled(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skipped while selecting, because action mode keeps pull-to-refresh off.
                // Otherwise refresh is enabled only at the very top: item 0 first in a span and
                // the first child's top not above the list. For example, a first child at top -12
                // disables it.
                if (!actionModeCallback.getMultiSelector().isSelectable()) {
                    int[] firstItemPositions = layoutManager.findFirstVisibleItemPositions(
                            new int[layoutManager.getSpanCount()]);
                    int firstRefreshablePosition = Collections.min(
                            Arrays.asList(ArrayUtils.toObject(firstItemPositions)));
                    int topOfFirstVisibleChild = recyclerView == null
                            || recyclerView.getChildCount() == 0 ? 0 : recyclerView
                            .getChildAt(0).getTop();
                    refreshLayout.setEnabled(
                            topOfFirstVisibleChild >= 0 && firstRefreshablePosition == 0);
                }
            }
        });

        return refreshLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Non-cancelable dialog, dismissed by the first stored-list callback in
        // requestGroupspaceList.
        ProgressDialog waitDialog = new ProgressDialog(activity);
        waitDialog.setIndeterminate(true);
        waitDialog.setMessage(getString(R.string.please_wait));
        waitDialog.setCancelable(false);
        waitDialog.show();

        // A new selector is created here, not the field's initial one, so the callback and the
        // adapter below share the same instance.
        multiSelector = new SingleSelector();
        actionModeCallback.setMultiSelector(multiSelector);
        groupspacesAdapter = new GroupspacesAdapter(activity, mPackageNameHelper, multiSelector,
                mLog, mApiConfigManager, mThumbnailCacheManagerProvider, mPlaylistThumbnailHelper,
                mIconsHelper, mCloudSdkHelper);
        groupspacesAdapter.setItemClickListener(this);
        // When the wrapper shows the groupspace_list_empty layout, its create button starts the
        // create flow, just like the menu action.
        final StatesRecyclerAdapterWrapper wrapper = new StatesRecyclerAdapterWrapper(
                groupspacesAdapter, 0, R.layout.groupspace_list_empty, 0) {
            @Override
            protected final void onBindStateView(RecyclerView.ViewHolder holder, int position) {
                super.onBindStateView(holder, position);
                holder.itemView.findViewById(R.id.create_groupspace_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startCreateGroupspace();
                    }
                });
            }
        };
        recyclerView.setAdapter(wrapper);

        // One span, so findFirstVisibleItemPositions returns a one-element array and its minimum
        // is that span's first position.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);

        StaggeredGridLayoutManager searchLayoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        searchLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        searchRecyclerView.setLayoutManager(searchLayoutManager);
        searchAdapter = new GroupSpaceSearchAdapter(getActivity(),
                mPackageNameHelper);
        final StatesRecyclerAdapterWrapper searchwrapper = new StatesRecyclerAdapterWrapper(searchAdapter,
                0, R.layout.groupspace_search_empty, 0);
        searchRecyclerView.setAdapter(searchwrapper);

        // Hidden until a search succeeds; showSearchResults switches between the two lists.
        searchRecyclerView.setVisibility(View.GONE);
        searchRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap counts only while the wrapper reports state 0 and no other download is in
                // progress.
                if (searchwrapper.getState() == 0 && !fileOpening.get()) {
                    fileOpening.set(true);
                    mLog.d("clicked on position:" + position);
                    IPDItem item = searchAdapter.getItems().getItem(position);
                    mLog.d("clicked on item:" + item.getName());
                    // Only file items are downloaded and opened; any other type just clears the
                    // guard.
                    if (item.getKey().getType() == EPDItemType.FILE) {
                        final IPDFileItem fileItem = (IPDFileItem) item;
                        final ProgressDialog dialog = new ProgressDialog(activity);
                        dialog.setIndeterminate(true);
                        dialog.setMessage(getString(R.string.please_wait));
                        dialog.setCancelable(false);
                        dialog.show();
                        mCloudSdkHelper.downloadFile(fileItem.getRepositoryKey(), fileItem.getKey(), new SDKListenerUploadDownload() {
                            @Override
                            public void onSuccess(File response) {
                                File file = response;
                                String fileName = file.getName();
                                // The extension is lowercased before the MimeTypeMap lookup, which
                                // returns null for an unknown extension. The intent then carries a
                                // null type.
                                String extension = FilenameUtils
                                        .getExtension(fileName);
                                if (extension != null) {
                                    extension = extension.toLowerCase();
                                }
                                String type = MimeTypeMap
                                        .getSingleton()
                                        .getMimeTypeFromExtension(
                                                extension);
                                mLog.d("downloaded file: " + fileName);
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(file), type);
                                // The dialog is dismissed only while it is still showing and the
                                // fragment still has an activity.
                                if (dialog != null && dialog.isShowing()
                                        && getActivity() != null) {
                                    dialog.dismiss();
                                }
                                fileOpening.set(false);
                                try {
                                    // isAdded avoids starting an activity from a fragment that is
                                    // no longer attached. A device with no viewer for the type
                                    // ends in the toast below.
                                    if (isAdded()) {
                                        startActivity(intent);
                                    }
                                } catch (ActivityNotFoundException e) {
                                    mLog.e("Activity not found for intent :"
                                            + intent);
                                    Toast.makeText(getContext(), R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onProgress(long progress, long total) {
                                mLog.d("downloaded progress for file l1");
                            }

                            @Override
                            public void onError(PDStorageManagerException e) {
                                mLog.d("error file:" + e);
                                if (dialog != null && dialog.isShowing() && getActivity() != null) {
                                    dialog.dismiss();
                                }
                                fileOpening.set(false);
                                Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        fileOpening.set(false);
                    }
                }
            }
        }));
        // The first load passes the wait dialog so the stored-list callback can close it.
        loadGroupspaces(waitDialog);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // The search configuration comes from the searchable info of the app's launcher activity.
        inflater.inflate(R.menu.groupspace_list, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();

        SearchManager searchManager = (SearchManager) activity
                .getSystemService(Context.SEARCH_SERVICE);
        Intent launchIntent = activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName());
        ComponentName cn = launchIntent
                .resolveActivity(activity.getPackageManager());
        searchView.setSearchableInfo(searchManager.getSearchableInfo(cn));
        searchView.setQueryHint(activity.getString(R.string.search_groupspace_hint));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(this);
        searchView.findViewById(R.id.search_field);
        searchView.setBackgroundResource(R.drawable.search_view_background);

        final ActionBar supportActionBar = activity.getSupportActionBar();
        // Each menu creation resets search state and shows the main list, so a rebuilt menu never
        // leaves stale results on screen.
        if (searchAdapter != null) {
            searchAdapter.setItems(null);
        }
        searchQuery = "";
        showSearchResults(false);
        searchActive.set(false);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the main list while results are open collapses the search. Returning
                // false lets the touch still reach the list.
                IPDItemList results = searchAdapter.getItems();
                if (results != null && !results.isClosed()) {
                    collapseSearchView();
                }
                return false;
            }
        });
        MenuItemCompat.setOnActionExpandListener(searchMenuItem,
                new android.support.v4.view.MenuItemCompat.OnActionExpandListener() {

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        // While search is expanded, refresh and the create action are hidden, and
                        // the action bar switches to the search background.
                        refreshLayout.setEnabled(false);
                        setRefreshing(false);
                        showSearchResults(false);
                        menu.findItem(R.id.action_create_groupspace).setVisible(false);
                        supportActionBar.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.search_action_bar_background));
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // Same top-of-list check as onDestroyActionMode before pull-to-refresh is
                        // enabled again.
                        int[] firstItemPositions = layoutManager
                                .findFirstVisibleItemPositions(
                                        new int[layoutManager.getSpanCount()]);
                        int firstRefreshablePosition = Collections.min(
                                Arrays.asList(ArrayUtils.toObject(firstItemPositions)));
                        if (firstRefreshablePosition == 0) {
                            refreshLayout.setEnabled(true);
                        }
                        searchAdapter.setItems(null);
                        menu.findItem(R.id.action_create_groupspace).setVisible(true);
                        searchQuery = "";
                        showSearchResults(false);
                        searchActive.set(false);
                        supportActionBar.setBackgroundDrawable(new ColorDrawable(
                                getResources().getColor(R.color.action_bar_background)));
                        return true;
                    }
                });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        boolean consumed = false;

        if (itemId == R.id.action_create_groupspace) {
            startCreateGroupspace();
            consumed = true;
        }
        return consumed;
    }

    /**
     * Request code 1 is answered in onActivityResult by rereading the stored list.
     */
    final void startCreateGroupspace() {
        startActivityForResult(new Intent(activity, GroupspaceCreateActivity.class), 1);
    }

    final void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1, from create or browsing, only rereads the stored list. Code 2, from manage,
        // starts a full refresh; it scrolls back to the managed item on RESULT_OK and forgets the
        // position otherwise.
        switch (requestCode) {
            case 1: {
                requestGroupspaceList(null);
                break;
            }
            case 2: {
                onRefresh();
                if (resultCode == Activity.RESULT_OK) {
                    if (pendingScrollPosition != -1) {
                        layoutManager.scrollToPosition(pendingScrollPosition);
                    }
                } else {
                    pendingScrollPosition = -1;
                }
                break;
            }
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With an operation already tracked, the pending operations are checked first. If it is still
     * ongoing or resumed, no new fetch starts; otherwise it is cancelled and cleared. Only then,
     * with no operation left, is the stored list read and a new fetch started.
     */
    private void loadGroupspaces(final ProgressDialog waitDialog) {
        if (operationId != null) {
            CloudSdkGroupspaceHelper.processPendingOperations(mCloudSDK, EDataClassKey.GROUPSPACE,
                    new PendingOperationRunnable() {
                        @Override
                        public final boolean execute(IPDStorageManager storageManager, IPDOperation operation) {
                            boolean result = false;
                            // Only the operation whose id matches operationId is handled, and the
                            // runnable returns true just for it.
                            if (operationId.equals(operation.getId())) {
                                result = true;
                                if (EPDOperationState.ONGOING.equals(operation.getState())
                                        || EPDOperationState.RESUMED.equals(operation.getState())) {
                                    mLog.d("Retrieve list for operation %s still ongoing in state: %s",
                                            operationId, operation.getState());
                                } else {
                                    mLog.d("Retrieve list for operation %s in state: %s",
                                            operationId, operation.getState());
                                    storageManager.cancel(operationId);
                                    operationId = null;
                                }
                            }
                            return result;
                        }
                    }
            );
        }

        if (operationId == null) {
            requestGroupspaceList(waitDialog);

            // The returned id is kept until the list is complete, fails, or is cancelled. Each
            // loaded page rereads the stored list while the fragment is visible, and any non-zero
            // code stops the spinner.
            operationId = mCloudSdkHelper.fetchGroupspace(null, new SDKListenerList() {
                @Override
                public void onPageLoaded(int code, int origin, int remaining, IPage page) {
                    mLog.d("onPageLoaded(origin:%d, remaining:%d, code:%s)", origin, remaining,
                            code);
                    if (isVisible() && code == 0 && page != null) {
                        requestGroupspaceList(null);
                    }
                    if (code != 0) {
                        setRefreshing(false);
                    }
                }

                @Override
                public void onPageRequested(int code, int page) {
                    mLog.d("onPageRequested(page:%d, code:%s)", page, code);
                    lastRefreshTime = System.currentTimeMillis();
                }

                @Override
                public void onListLoaded(int code, IPaginatedList result) {
                    mLog.d("onListLoaded(code: %s)", code == 0);
                    // Complete when there is no result or the current page index has reached the
                    // page count. For example, index 3 of 3 pages is complete and index 2 of 3 is
                    // not.
                    boolean listComplete = result == null ||
                            result.getCurrentPage().getIndex() >= result.getNumberOfPages();
                    if (code != 0 || listComplete) {
                        // Operation is finished
                        mLog.d("listComplete");
                        operationId = null;
                        setRefreshing(false);
                        if (isVisible()) {
                            requestGroupspaceList(null);
                        }
                    }
                    ((CloudSdkBase)mCloudSdkHelper).closeListItems(result);
                }
            });

            // Only on refresh, when there is no wait dialog, and the fetch returned no id. The
            // spinner stays on only if some retrieve-content-list operation is still ongoing or
            // resumed.
            if (operationId == null && waitDialog == null) {
                final AtomicBoolean ongoing = new AtomicBoolean(false);
                CloudSdkGroupspaceHelper.processPendingOperations(mCloudSDK,
                        EDataClassKey.GROUPSPACE, new PendingOperationRunnable() {
                            @Override
                            public final boolean execute(IPDStorageManager storageManager,
                                    IPDOperation operation) {
                                mLog.d("operation = %s, state = %s", operation.getType(),
                                        operation.getState());
                                boolean result = false;
                                if (EPDOperationType.RETRIEVECONTENTLIST.equals(
                                        operation.getType()) && (EPDOperationState.ONGOING.equals(
                                        operation.getState()) || EPDOperationState.RESUMED.equals(
                                        operation.getState()))) {
                                    ongoing.set(true);
                                    result = true;
                                }
                                return result;
                            }
                        });
                setRefreshing(ongoing.get());
            }
        }
    }

    /**
     * Reads the locally stored list, not the remote one. Its callback dismisses the wait dialog,
     * applies then clears any pending scroll, and swaps in the new items.
     */
    private void requestGroupspaceList(final ProgressDialog waitDialog) {
        mCloudSdkHelper.listGroupspaceItems(
                null, new SDKListenerList() {
                    @Override
                    public void onPageRequested(int code, int page) {
                        mLog.d("Retrieve list refresh success: %s", code);
                    }

                    @Override
                    public void onPageLoaded(int code, int origin, int remaining, IPage page) {
                    }

                    @Override
                    public void onListLoaded(int remaining, IPaginatedList shares) {
                        mLog.d("Retrieve list refresh (stored) success: %s", remaining);
                        if (getActivity() != null && waitDialog != null) {
                            try {
                                waitDialog.dismiss();
                            } catch (Exception e) {
                                mLog.e(e, "Exception closing fetch");
                            }
                        }
                        if (pendingScrollPosition != -1) {
                            layoutManager.scrollToPosition(pendingScrollPosition);
                            pendingScrollPosition = -1;
                        }
                        // Items are replaced only when the first callback argument is 0, a list
                        // came and the adapter exists.
                        if (remaining == 0 && shares != null && groupspacesAdapter != null) {
                            // The old list is detached from the adapter before it is closed, so
                            // the adapter never holds a closed list. If the same list comes back,
                            // it is kept open.
                            if (groupspaceItems != null && !groupspaceItems.equals(shares.getCurrentPage().getItems())) {
                                groupspacesAdapter.setItems(null);
                                groupspaceItems.close();
                            }
                            groupspaceItems = shares.getCurrentPage().getItems();
                            groupspacesAdapter.setItems(groupspaceItems);
                            groupspacesAdapter.notifyDataSetChanged();
                        }
                    }
                }
        );
    }

    /**
     * Outside action mode, a tap opens the groupspace under request code 1. Otherwise the tap has
     * changed the selection, so the action menu is rebuilt.
     */
    @Override
    public final void onGroupspaceClick(GroupspaceCoverViewHolder holder, IPDItem item) {
        if (actionMode == null && item != null && item.getKey() != null) {
            IPDGroupspaceItem groupspace = (IPDGroupspaceItem) item;
            startActivityForResult(
                    GroupspaceBrowsingActivity.createIntent(activity, groupspace.getName(),
                            groupspace.isOwner(), groupspace.getKey()), 1);
        } else {
            actionMode.invalidate();
        }
    }

    /**
     * A long press starts action mode only when none is open and reports whether it did.
     */
    @Override
    public final boolean onItemLongClick() {
        boolean started = false;
        if (actionMode == null) {
            activity.startSupportActionMode(actionModeCallback);
            started = true;
        }
        return started;
    }

    @Override
    public final void invalidateActionMode() {
        actionMode.invalidate();
    }

    /**
     * During a search, a pull only stops the spinner and cancels any tracked fetch. Otherwise a
     * load starts along with a watchdog that runs every 60 s. It hides the spinner once it is off
     * screen or not refreshing, or after more than 60 s without a page request. Example: start at
     * T, page requested at T+50s; at T+60s the gap is 10 s, so it checks again; at T+120s the gap
     * is 70 s, so it stops.
     */
    @Override
    public void onRefresh() {
        if (searchActive.get()) {
            setRefreshing(false);
            if (!TextUtils.isEmpty(operationId)) {
                ((CloudSdkBase)mCloudSdkHelper).cancelPDOperation(null, operationId,
                        EDataClassKey.GROUPSPACE);
                operationId = null;
            }
        } else {
            lastRefreshTime = System.currentTimeMillis();
            loadGroupspaces((ProgressDialog) null);
            // Checks every minute whether the refresh spinner should be hidden
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!refreshLayout.isRefreshing() || !refreshLayout.isShown()) {
                        setRefreshing(false);
                        mLog.d("FetchAll timeout: refresh stopped");
                    } else {
                        if (System.currentTimeMillis() - lastRefreshTime > 60000L) {
                            mLog.e("FetchAll: timeout of 60 secs exceeded, hiding waiting spinner");
                            setRefreshing(false);
                        } else {
                            mLog.d("FetchAll timeout: Checking again...");
                            refreshLayout.postDelayed(this, 60000L);
                        }
                    }
                }
            }, 60000L);
        }
    }

    /**
     * refreshLayout exists only after onCreateView, and callbacks may arrive before or after that,
     * so a null layout is tolerated.
     */
    private void setRefreshing(boolean refreshing) {
        mLog.d("setRefreshing(%s)(%s)", refreshing, refreshLayout != null);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * The listener is told to disable paging while action mode is open and to enable it
     * afterwards.
     */
    public final void setStatusListener(FragmentStatusListener listener) {
        statusListener = listener;
    }

    /**
     * A query under 3 characters, such as "ab", opens a warning screen instead of searching; "abc"
     * searches. Returning true tells SearchView the submit is handled, so it starts no search
     * intent of its own.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (query != null
                && query.length() < 3) {
            Bundle extras = new Bundle();
            extras.putInt("TITLE", R.string.search_warning_title);
            extras.putString("HEAD_FULL",
                    getString(R.string.search_min_length_message, 3));

            Intent dialog = new Intent(getActivity(), WarningActivity.class);
            dialog.putExtras(extras);
            startActivity(dialog);
        } else {
            mInstrumentationManager.logEvent("SearchGroupSpace");
            searchQuery = query.trim();
            searchActive.set(true);
            // Pull-to-refresh stays off while results are in play; collapsing the search view
            // turns it back on when the list is at the top.
            refreshLayout.setEnabled(false);

            mLog.d("onQueryTextSubmit: Search Query is-" + query);

            final Activity parentActivity = getActivity();
            if (parentActivity != null) {
                // The keyboard is hidden using the fragment's view window token.
                View currentFocused = getView();
                if (currentFocused != null) {
                    InputMethodManager imm = (InputMethodManager) parentActivity.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(currentFocused.getApplicationWindowToken(),
                            0);
                }
            }
            searchFiles();
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * If the groupspace list isn't loaded yet, it is read from storage and this method runs again
     * once that is set, while search is still active. The second run finds the list and searches.
     * For example, "abc" becomes "name:abc* AND file:true AND dataType:File", ordered by
     * versionCreated descending. displayName is passed to the helper and then to the search
     * adapter as its name map.
     */
    public final void searchFiles() {
        if (groupspaceItems == null) {
            mCloudSdkHelper.listGroupspaceItems(
                    null, new SDKListenerList() {
                        @Override
                        public void onPageRequested(int code, int page) {
                        }

                        @Override
                        public void onPageLoaded(int code, int origin, int remaining, IPage page) {
                        }

                        @Override
                        public void onListLoaded(int code, IPaginatedList result) {
                            if (searchActive.get() && result != null) {
                                setGroupspaceItems(result.getCurrentPage().getItems());
                                searchFiles();
                            }
                        }
                    }
            );
        } else {
            String strMatch = searchQuery + "*";

            String name = "name:" + strMatch;
            String query = name + " AND file:true AND dataType:File";
            final HashMap<String, String> displayName = new HashMap<String, String>();
            mCloudSdkHelper.syncGroupspaceItems(query, " versionCreated DESC",
                    3, groupspaceItems, displayName,
                    new SDKListenerList() {
                        @Override
                        public void onPageRequested(int code, int page) {
                        }

                        @Override
                        public void onPageLoaded(int code, int origin, int remaining, IPage page) {
                        }

                        @Override
                        public void onListLoaded(int code, IPaginatedList result) {
                            // Previous results are closed on every callback, before the code is
                            // checked.
                            if (searchResults != null) {
                                searchResults.close();
                            }
                            if (code == 0) {
                                IPage page = result.getCurrentPage();
                                if (page != null) {
                                    mLog.d("searchFilesInGroupspace page.getIndex() - " + page.getIndex());
                                    searchResults = null;
                                    // A non-empty page is shown and the adapter refreshes 500 ms
                                    // later, scrolling to the top. An empty page leaves
                                    // searchResults null, so the adapter is cleared.
                                    if (page.getItems() != null && page.getItems().getCount() > 0) {
                                        try {
                                            searchResults = result.getCurrentPage().getItems();
                                            searchAdapter.setItems(searchResults);
                                            searchAdapter.setNameMap(displayName);

                                            searchRecyclerView.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    searchAdapter.notifyDataSetChanged();
                                                    searchRecyclerView.scrollToPosition(0);
                                                }
                                            }, 500L);
                                        } catch (Exception e) {
                                            mLog.e("searchFilesInGroupspace Exception: %s", e);
                                        }
                                    } else {
                                        searchAdapter.setItems(searchResults);
                                        searchAdapter.notifyDataSetChanged();
                                    }
                                }
                                // The results list is shown for any code 0, even when no page came
                                // back.
                                showSearchResults(true);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Exactly one of the two lists is visible at a time.
     */
    public final void showSearchResults(boolean searchOn) {
        if (searchOn) {
            searchRecyclerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            searchRecyclerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Switching pages drops the search state and shows the main list; the search view itself is
     * not collapsed here.
     */
    @Override
    public void onPageSelected(int position) {
        searchQuery = "";
        showSearchResults(false);
        searchActive.set(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Closes the previous list before replacing it. The adapter is not updated here; only
     * searchFiles uses this method.
     */
    public final void setGroupspaceItems(IPDItemList groupspaceItems) {
        if (this.groupspaceItems != null) {
            this.groupspaceItems.close();
        }
        this.groupspaceItems = groupspaceItems;
    }

    public final void collapseSearchView() {
        // Collapses only when search is expanded; the collapse then runs onMenuItemActionCollapse,
        // which resets the search state.
        if (searchView != null && searchMenuItem != null && !searchView.isIconified()) {
            MenuItemCompat.collapseActionView(searchMenuItem);
        }
    }
}
