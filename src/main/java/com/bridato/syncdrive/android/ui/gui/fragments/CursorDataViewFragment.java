/*
 * Lists shares as cards in a RecyclerView backed by one cursor adapter that is built for one
 * query: a ShareQueryDto for the share lists, or a ShareResourcesQueryDto for the resources of one
 * share. setupView reads the fragment arguments, picks the query, wires the two adapters, the
 * gestures and the add button, and then starts the first load. Taps and long presses open
 * SelectionDialog menus, whose listeners call back into openShare, removeShare,
 * downloadSharedResource, viewSharedResource and the public link methods. Downloading or viewing a
 * resource first fetches a share token in a background task and then continues in onShareToken.
 * Contact and group resources go through the address book service and open ShareActivity with
 * openedShare.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.application.SyncListener;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareResourcesQueryDto;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.CursorDescriptionItemAdapter;
import com.bridato.syncdrive.android.ui.adapters.RecycleCursorDescriptionAdapter;
import com.bridato.syncdrive.android.ui.adapters.ShareDescriptionItemAdapterFactory;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory;
import com.bridato.syncdrive.android.ui.gui.activities.ShareActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveSharedPlaylistInfoActionFactory;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.bridato.syncdrive.android.ui.util.ShareStringsHelper;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.ShareStateManager;
import com.minonia.cloudshare.ShareModelException;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.cloudshare.containers.AbstractCursorDescriptionItem;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DescriptionItem;
import com.minonia.syncdrive.android.nab.NabManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The shares list: the shares made by the user and with the user (or the resources of one share),
 * as cards in a recycler, with a menu per share, pull to refresh and a filter by direction.
 */
public class CursorDataViewFragment<T extends AbstractDescriptionItem> extends AbstractDataFragment<T>
        implements RecycleCursorDescriptionAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The receiver filter matches only this action, and only between onResume and onPause.
     */
    public static final String SHARE_UPDATE_ACTION = "com.bridato.syncdrive.android.ui.gui.fragments.SHARE_UPDATE_ACTION";

    @Inject RetrieveSharedPlaylistInfoActionFactory mRetrieveSharedPlaylistInfoActionFactory;
    @Inject ShareManager mShareManager;
    @Inject DialogFactory mDialogFactory;
    @Inject ShareDescriptionItemAdapterFactory mShareDescriptionItemAdapterFactory;
    @Inject DescriptionFilesVisitorFactory mDescriptionFilesVisitorFactory;
    @Inject ToastFactory mToastFactory;
    @Inject RemoteDescriptionFactory mRemoteDescriptionFactory;
    @Inject CsDtoBuilder mCsDtoBuilder;
    @Inject ShareStringsHelper mShareStringsHelper;
    @Inject ErrorDisplayFactory mErrorDisplayFactory;
    @Inject SyncListener mSynclistener;
    @Inject RetrieveDetailsActionFactory mRetrieveDetailsActionFactory;
    @Inject NabManager mNabManager;
    @Inject InstrumentationManager mInstrumentationManager;
    @Inject ShareStateManager mShareStateManager;
    @Inject CloudSdkHelper mCloudSdkHelper;

    /**
     * Set in setupView and null before it runs; buildQuery, getPagingKey and every menu choice
     * read it, so setupView must run before paging or any menu opens.
     */
    ListQueryDto queryDto;
    CursorDescriptionItemAdapter adapter;
    RecycleCursorDescriptionAdapter shareAdapter;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    GestureDetector gestureDetector;
    /**
     * Selection of cover cards; invalidateActionMode of the cover listener reads the first
     * selected position and then clears every selection.
     */
    final MultiSelector coverConfig = new MultiSelector();
    /**
     * Filled only by onContactsShareToken, which copies contactResourceItems here once a share
     * token has arrived.
     */
    final List<ShareResourceDescriptionItem> sharedContactItems = new ArrayList<ShareResourceDescriptionItem>();
    final List<ShareResourceDescriptionItem> sharedGroupItems = new ArrayList<ShareResourceDescriptionItem>();
    /**
     * Collected by addSharedContact before the token request; copied into sharedContactItems when
     * the token comes back.
     */
    final List<ShareResourceDescriptionItem> contactResourceItems = new ArrayList<ShareResourceDescriptionItem>();
    final List<ShareResourceDescriptionItem> groupResourceItems = new ArrayList<ShareResourceDescriptionItem>();
    /** The share of one contact or group being opened: its screen lists the share's resources. */
    ShareDescriptionItem openedShare;
    /**
     * Registered in onResume and unregistered in onPause; the two calls must stay paired, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private final BroadcastReceiver shareUpdateReceiver = new CursorDataViewFragment$20(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_list_fragment, container, false);
        setupView(view);
        return view;
    }

    @Override
    protected void setupView(View view) {
        // Without a view nothing is wired and only a reload is tried; refreshList skips the
        // adapter while it is still null.
        if (view == null) {
            refreshList();
            return;
        }
        // Missing arguments act like an empty bundle, so the defaults apply: view mode 2 and type
        // "SHARE".
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        viewMode = args.getByte("adapter_view_mode", (byte) 2);
        String type = args.getString("adapter_type", "SHARE");
        // A list of another type under a share's uid shows that share's resources.
        if (args.getString("share_uid") != null && !"SHARE".equals(type) && !"SHARE_BY_ME".equals(type)
                && !"SHRE_WITH_ME".equals(type)) {
            ShareResourcesQueryDto query = new ShareResourcesQueryDto();
            query.setShareUid(args.getString("share_uid"));
            queryDto = query;
        } else {
            // The share list types always get a ShareQueryDto, even with a share_uid; for example,
            // "SHARE_BY_ME" with a share_uid still lists shares.
            queryDto = new ShareQueryDto();
        }
        // The type is also the paging key and chooses the menus: "SHARE_BY_ME" gives owner menus
        // and the delete question.
        queryDto.setTypeOfItem(type);
        emptyView = view.findViewById(R.id.share_empty);
        emptyView.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.share_refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.share_recycler);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(getResources().getInteger(R.integer.share_columns),
                StaggeredGridLayoutManager.VERTICAL));
        // Both recycler adapters wrap this cursor adapter, and every position lookup in the click
        // handlers goes through it.
        adapter = mShareDescriptionItemAdapterFactory.create(getActivity(), this, queryDto, true);
        // View mode 2 shows cover cards through PublicLinksAdapter; any other mode uses the plain
        // recycler adapter.
        shareAdapter = viewMode == 2 ? new CursorDataViewFragment$PublicLinksAdapter(this, adapter)
                : new RecycleCursorDescriptionAdapter(recyclerView, adapter, this);
        recyclerView.setAdapter(new CursorDataViewFragment$2(this, shareAdapter, 0, R.layout.share_list_state, 0));
        gestureDetector = new GestureDetector(getActivity(), new CursorDataViewFragment$19(this));
        recyclerView.addOnItemTouchListener(new CursorDataViewFragment$18(this));
        View add = view.findViewById(R.id.share_add);
        // The add button is made visible only for a resources list; share lists keep the layout's
        // visibility but still get a listener.
        if (queryDto instanceof ShareResourcesQueryDto) {
            add.setVisibility(View.VISIBLE);
            add.setOnClickListener(new CursorDataViewFragment$8(this, new ArrayList<T>()));
        } else {
            add.setOnClickListener(new CursorDataViewFragment$7(this));
        }
        // Loading starts last, after the adapters exist, so the reload in refreshList reaches
        // them.
        refreshList();
    }

    /** The share screens report a changed share with a broadcast: the list then loads again. */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(SHARE_UPDATE_ACTION);
        // The three-argument form with an export flag exists from API 33; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(shareUpdateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(shareUpdateReceiver, filter);
        }
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause, which is the mirror of registering after
        // super.onResume.
        getActivity().unregisterReceiver(shareUpdateReceiver);
        super.onPause();
    }

    /** A tap on the empty view loads the list again. */
    @Override
    public void onClick(View view) {
        refreshData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * Refreshes the recycler adapter's data as well; refreshList alone only reloads the cursor
     * adapter and posts to the handler.
     */
    public final void refreshData() {
        if (shareAdapter != null) {
            shareAdapter.refreshData();
        }
        refreshList();
    }

    final void refreshList() {
        if (adapter != null) {
            adapter.reload();
        }
        // Posted rather than run directly, so it runs after the current UI message has finished.
        handler.post(new CursorDataViewFragment$17(this));
    }

    @Override
    public void setLoading(boolean loading) {
        setRefreshing(loading);
        // A dismissal that was asked for during a load waits until loading ends; it then runs once
        // and the flag is cleared.
        if (!loading && delayedDismissDialog) {
            mDialogFactory.dismissDialog(true);
            delayedDismissDialog = false;
        }
    }

    @Override
    public void refreshPage() {
        refreshList();
    }

    @Override
    public QueryDto buildQuery(String pagingKey) {
        // The paging key is ignored: every page uses the same query.
        return queryDto;
    }

    @Override
    public String getPagingKey() {
        return queryDto.getTypeOfItem();
    }

    @Override
    public void clearPaging() {
        if (adapter != null) {
            adapter.reset();
        }
    }

    @Override
    public String getSearchQuery() {
        return null;
    }

    @Override
    public boolean isPagingActive() {
        // Paging is active only while the fragment is attached to an activity.
        return isAdded();
    }

    final void setRefreshing(boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    /** Shows the filter: all shares, shared by me, shared with me. */
    final void showFilterDialog() {
        String type = queryDto.getTypeOfItem();
        // "SHARE_BY_ME" maps to 1, "SHRE_WITH_ME" to 2, and any other type, "SHARE" included, to
        // 0; the index pre-selects an entry of R.array.share_filter, so that array's order must
        // match this mapping.
        int index = "SHARE_BY_ME".equals(type) ? 1 : "SHRE_WITH_ME".equals(type) ? 2 : 0;
        new AlertDialog.Builder(getActivity()).setSingleChoiceItems(R.array.share_filter, index,
                new CursorDataViewFragment$6(this, index)).show();
    }

    @Override
    public void onItemClick(View view, int position) {
        Object item = adapter.getItem(position);
        if (item instanceof ShareResourceDescriptionItem && getArguments() != null) {
            // The share comes from the "share_item_dto" argument and may be null when that
            // argument is missing; the listener gets it together with the resource and its
            // position.
            ShareDescriptionItem share = (ShareDescriptionItem) getArguments().getSerializable("share_item_dto");
            SelectionDialog dialog = new SelectionDialog(getActivity(), mLog);
            dialog.setItems(getResources().getStringArray(R.array.share_resource_menu));
            dialog.setOnItemSelectionListener(new CursorDataViewFragment$10(this, share, (ShareResourceDescriptionItem) item, position));
            dialog.show();
        } else if (item instanceof AbstractCursorDescriptionItem) {
            showItemMenu(getActivity(), (AbstractCursorDescriptionItem) item);
        }
    }

    /** The menu of one share: its owner may open or remove it; a receiver may also save or download it. */
    final void showItemMenu(Activity activity, AbstractCursorDescriptionItem item) {
        SelectionDialog dialog = new SelectionDialog(activity, mLog);
        // The owner list always gets the owner menu; otherwise a ShareDescriptionItem with at
        // least one resource gets the receiver menu, and everything else gets only the remove menu
        // (for example, a received share with a resource count of 0).
        if ("SHARE_BY_ME".equals(queryDto.getTypeOfItem())) {
            dialog.setItems(getResources().getStringArray(R.array.share_owner_menu));
            dialog.setOnItemSelectionListener(new CursorDataViewFragment$11(this, activity, item));
        } else if (item instanceof ShareDescriptionItem && ((ShareDescriptionItem) item).getTotalResourceCount() > 0) {
            dialog.setItems(getResources().getStringArray(R.array.share_receiver_menu));
            dialog.setOnItemSelectionListener(new CursorDataViewFragment$13(this, item, activity, dialog));
        } else {
            dialog.setItems(getResources().getStringArray(R.array.share_remove_menu));
            dialog.setOnItemSelectionListener(new CursorDataViewFragment$12(this, activity, item));
        }
        dialog.show();
    }

    /** The public-link menu of a share card. */
    final void showShareMenu(ShareDescriptionItem share) {
        SelectionDialog dialog = new SelectionDialog(getActivity(), mLog);
        // The first entry offers to send the link when the share is already public and to enable
        // it when it is not; the listener receives the picked index.
        dialog.setItems(new String[]{getString(isLinkShared(share) ? R.string.share_link_send : R.string.share_link_enable),
                getString(R.string.share_open)});
        dialog.setOnItemSelectionListener(new CursorDataViewFragment$3(this, share, getActivity()));
        dialog.show();
    }

    final boolean isLinkShared(ShareDescriptionItem share) {
        // String.valueOf turns a null visibility into "null", so that case counts as not public;
        // the comparison ignores case, so "PUBLIC" counts as public.
        return share != null && "public".equalsIgnoreCase(String.valueOf(share.getVisibility()));
    }

    final void confirmPublicLinkChange(ShareDescriptionItem share) {
        // True means that confirming will make the link public; false means it will be disabled,
        // and the OK listener passes this on to changeShareState.
        boolean isShare = !isLinkShared(share);
        new AlertDialog.Builder(getActivity())
                .setMessage(isShare ? R.string.share_link_enable_confirm : R.string.share_link_disable_confirm)
                .setPositiveButton(android.R.string.ok, new CursorDataViewFragment$4(this, share, isShare))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    final void changeShareState(ShareDescriptionItem share, boolean isShare) {
        new CursorDataViewFragment$5(this, mLog, isShare, share).execute();
    }

    /** Opens the share's items, as the home screen's share row does. */
    final void openShare(ShareDescriptionItem share) {
        try {
            new FragShareHelper(mLog, getActivity(), mShareManager, mShareStateManager, mCsDtoBuilder, mRemoteDescriptionFactory,
                    mShareStringsHelper, mToastFactory, mFilesFactory, mDescriptionFilesVisitorFactory, mInstrumentationManager)
                    .openShareItem(share, 0);
        } catch (UnableToOpenException e) {
            // one contact or group opens on its contacts, which the address book service hands over with the share's token
            openedShare = share;
            new CursorDataViewFragment$GetShareResourcesTask(this, mLog, share.getContentToken(), share.getResourceSummaryGroups()).execute();
        }
    }

    /** Asks to delete a share the user owns, or to leave one shared with the user. */
    public final void removeShare(Activity activity, AbstractCursorDescriptionItem item) {
        // The progress dialog is created before the question is asked; the handler is built for
        // this activity and item and goes to whichever OK listener is used.
        progressDialog = (ProgressDialog) mDialogFactory.createProgressDialog(activity, true, getString(R.string.share_removing), null);
        CursorDataViewFragment$14 handler = new CursorDataViewFragment$14(this, activity, item);
        // Ownership comes from the list type, not from the item: "SHARE_BY_ME" leads to delete,
        // and any other type leads to leave.
        boolean owner = "SHARE_BY_ME".equals(queryDto.getTypeOfItem());
        new AlertDialog.Builder(activity).setMessage(owner ? R.string.share_delete_confirm : R.string.share_leave_confirm)
                .setPositiveButton(android.R.string.ok, owner ? new CursorDataViewFragment$15(this, handler, item)
                        : new CursorDataViewFragment$16(this, handler, item))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    final void setDeleteInProgress() {
        isDeleteInProgress = true;
    }

    public final void downloadSharedResource(AbstractDescriptionItem item, ShareResourceDescriptionItem resource) {
        // A share with no resource is downloaded whole; otherwise the item must be a
        // ShareResourceDescriptionItem whenever no resource is given, because of the cast below.
        if (resource == null && item instanceof ShareDescriptionItem) {
            mDownloadHelper.downloadShare((ShareDescriptionItem) item, true);
        } else {
            ShareResourceDescriptionItem target = resource != null ? resource : (ShareResourceDescriptionItem) item;
            // The token is requested with the share's content token when the item is a share, or
            // with the resource's own uid when it is not.
            String shareUid = item instanceof ShareDescriptionItem ? item.getContentToken() : target.getUid();
            new CursorDataViewFragment$GetSharedToken(this, mLog, shareUid, target, "download").execute();
        }
    }

    public final void viewSharedResource(ShareDescriptionItem share, ShareResourceDescriptionItem resource, int position) {
        // Without a share, the uid of the share whose resources this list shows is used.
        String shareUid = share != null ? share.getContentToken() : queryDto.getShareUid();
        new CursorDataViewFragment$GetSharedToken(this, mLog, shareUid, resource, "view").execute();
    }

    final void reportSharedResource(ShareDescriptionItem share, ShareResourceDescriptionItem resource) {
        reportAbusiveContent(resource, resource.getName());
    }

    /** With the share's token, downloads the resource to the device, or opens its content link (view). */
    final void onShareToken(String type, String contentToken, ShareResourceDescriptionItem resource, String token) {
        String url;
        try {
            // Only "download" downloads; every other type, "view" among them, builds a content
            // URL.
            if ("download".equals(type)) {
                // the download action asks for the file's kind, and its queue keys it by where it is in the share
                DescriptionItem item = mRemoteDescriptionFactory.create(contentToken, resource, mCsDtoBuilder);
                String kind = String.valueOf(resource.getSubType());
                // For example, subtype "video" becomes "MOVIE"; any unknown subtype, and a null
                // one (which becomes "null"), becomes "DOCUMENT".
                item.setFileType(kind.equals("image") ? "PICTURE" : kind.equals("video") ? "MOVIE"
                        : kind.equals("audio") ? "SONG" : "DOCUMENT");
                // For example, token "t" and resource id "r" give the download URL "t/r".
                item.setDownloadUrl(contentToken + "/" + resource.getResourceId());
                mDownloadHelper.downloadItem(item, false, false);
                return;
            }
            url = mShareManager.getDprUrl(contentToken, false) + "/" + resource.getResourceId() + "/content";
        } catch (ShareModelException | ModelException e) {
            url = null;
            if (getActivity() != null) {
                new AlertDialog.Builder(getActivity()).setTitle(android.R.string.dialog_alert_title)
                        .setMessage(e.getMessage()).setPositiveButton(android.R.string.ok, null).show();
            }
        }
        if (url != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    final void addSharedContact(ShareResourceDescriptionItem item) {
        contactResourceItems.add(item);
    }

    final void addSharedGroup(ShareResourceDescriptionItem item) {
        groupResourceItems.add(item);
    }

    final void requestSharedContacts(boolean hasContacts, boolean hasGroups, String resourceGuid) {
        // The token task gets no resource; the contact and group flags and the resource guid
        // travel with it to onContactsShareToken.
        new CursorDataViewFragment$9(this, mLog, resourceGuid, null, "contact_group_download", hasContacts, hasGroups).execute();
    }

    /** Asks the address book service for the shared contacts and groups once the share's token is known. */
    final void onContactsShareToken(boolean hasContacts, boolean hasGroups, String token, String resourceGuid) {
        // A null token ends the request, and the collected resource lists are not copied.
        if (token == null) {
            return;
        }
        sharedContactItems.addAll(contactResourceItems);
        sharedGroupItems.addAll(groupResourceItems);
        Map<String, Object> extras = new HashMap<String, Object>();
        // The contacts flag wins: with both flags true the type is "contacts".
        extras.put("type", hasContacts ? "contacts" : "groups");
        extras.put("resource_guid", resourceGuid);
        extras.put("share_token", token);
        mNabManager.getRemoteAccess().makeServiceCall(NabActions.GET_SHARED_CONTACT_OR_GROUP, extras,
                new CursorDataViewFragment$ViewNabResultHandler(this));
    }

    final void handleSharedContact(String resourceGuid) {
        Bundle args = new Bundle();
        args.putBoolean("share_contact_edit", true);
        args.putString("resource_guid", resourceGuid);
        // openedShare is null unless openShare has taken its fallback path.
        args.putSerializable("share_item_dto", openedShare);
        openShareActivity(args);
    }

    final void showSharedGroup(String resourceGuid, String resourceName) {
        Bundle args = new Bundle();
        args.putBoolean("share_groups_edit", true);
        args.putString("resource_guid", resourceGuid);
        args.putSerializable("share_item_dto", openedShare);
        args.putString("resource_name", resourceName);
        openShareActivity(args);
    }

    private void openShareActivity(Bundle args) {
        startActivity(new Intent(getActivity(), ShareActivity.class).putExtras(args));
    }

    /** A share shown on screen counts as viewed: the unviewed-shares count is brought up to date. */
    final void updateShareItem(ShareDescriptionItem share, boolean shown) {
        // The refresh runs only when a share that has not been viewed since its last change is
        // shown; hidden or already viewed shares change nothing.
        if (shown && !share.isViewedSinceShareLastModified()) {
            mShareStateManager.refresh();
        }
    }

    final void handleFling(float velocity) {
        // A positive velocity moves the position up by one, and anything else moves it down by one
        // with a floor of 0; for example, position 0 with a negative velocity stays 0.
        lastScrollPosition = velocity > 0 ? lastScrollPosition + 1 : Math.max(lastScrollPosition - 1, 0);
    }

    final void handleScroll(float distance) {
        // A scroll is treated like a fling: only the sign of the distance counts.
        handleFling(distance);
    }

    @Override
    public boolean canShowMenu() {
        return true;
    }

    @Override
    public boolean createActionMenu(ActionMode actionMode, Menu menu, MenuInflater menuInflater) {
        // Returning false means no action mode menu is built for this list.
        return false;
    }

    @Override
    public boolean handleActionItem(MenuItem menuItem, int selectedPosition) {
        // Only the filter item is handled here; every other item returns false.
        if (menuItem.getItemId() == R.id.share_filter) {
            showFilterDialog();
            return true;
        }
        return false;
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK reloads; a cancelled result leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            refreshData();
        }
    }

    @Override
    protected void onDescriptionItemClick(DescriptionItem descriptionItem) {
    }

    @Override
    protected boolean refreshAlbums() {
        return false;
    }

    @Override
    protected boolean refreshCollections() {
        return false;
    }

    @Override
    protected boolean refreshAll() {
        // The shares list reloads only through this path; refreshing albums or collections does
        // nothing.
        refreshData();
        return true;
    }

    @Override
    protected boolean handlePlaylistResult(FileAction fileAction) {
        return false;
    }

    @Override
    protected boolean handleDeleteResult(FileAction fileAction) {
        return false;
    }
}
