/*
 * Runs the app's share flows on top of a shared selection and a ShareManager. shareItem and
 * shareItems load the items into the SelectionHandler. Song groups or timeline items are first
 * expanded by an AddCollectionToSelectionTask, and that task's onFinished or onFailed callback
 * resumes the flow. Once the selection is ready, the helper either creates a public link at once,
 * when private sharing is disabled, or opens ShareActivity. Every server call goes through
 * createShareTask, which cancels the previous ShareRequestTask, and each result handler shows the
 * one shared progress dialog before its request and dismisses it afterwards. The helper also keeps
 * a share name, a share uid and a list of pending items for other screens to read.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.cloudshare.ShareRequestTask;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareResourcesQueryDto;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.model.util.SelectionHandler;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactory;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToSelectionState;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToSelectionTask;
import com.bridato.syncdrive.android.ui.gui.activities.GridListViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ShareActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.views.ShareErrorDisplayer;
import com.bridato.syncdrive.android.ui.tvbeaming.chromecast.CastActivity;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.ShareModelException;
import com.minonia.cloudshare.ShareRequest;
import com.minonia.cloudshare.ShareRequestParams;
import com.minonia.cloudshare.ShareRequestResult;
import com.minonia.cloudshare.ShareResultHandler;
import com.minonia.cloudshare.api.dto.Link;
import com.minonia.cloudshare.containers.AbstractCursorDescriptionItem;
import com.minonia.cloudshare.containers.ContactsDescriptionItem;
import com.minonia.cloudshare.containers.GroupsDescriptionItem;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DocumentDescriptionItem;
import com.minonia.containers.FolderDescriptionItem;
import com.minonia.containers.GalleryAlbumsDescriptionItem;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.containers.PictureAlbumsDescriptionItem;
import com.minonia.containers.PictureDescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.containers.SongGroupsDescriptionItem;
import com.minonia.containers.TimeLineDescriptionItem;
import com.minonia.containers.VideoCollectionsDescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * As a singleton, this one object serves every screen. Its selection, progress dialog, running
 * tasks and share fields are therefore shared between activities. It implements OnFinishedListener
 * so the collection task can report back to it.
 */
@Singleton
public class ShareOptionsHelper implements Constants,
        AddCollectionToSelectionTask.OnFinishedListener {

    /**
     * The fields refer to the newest share request. createShareTask cancels any earlier request,
     * and the progress dialog's cancel listener cancels this one.
     */
    private ShareRequestTask shareTask = null;
    /**
     * This is the background expansion of song groups or timeline items. shareItems stops it and
     * replaces it whenever it starts a new expansion.
     */
    private AddCollectionToSelectionTask collectionTask = null;
    /**
     * One progress dialog serves both collection expansion and share requests. showProgressDialog
     * dismisses any earlier dialog before creating a new one.
     */
    Dialog progressDialog;

    private final AddCollectionToSelectionState collectionState;
    private final QueryLogicHelper queryLogicHelper;
    private final DynamicListsPagingMechanismFactory pagingMechanismFactory;
    private final SelectionHandler selectionHandler;
    private final Log log;
    private final ShareManager shareManager;
    /**
     * When this is true, sharing skips ShareActivity and goes straight to a public link for the
     * selection.
     */
    private final boolean disablePrivateSharing;

    final DialogFactory dialogFactory;
    final ToastFactory toastFactory;

    /**
     * shareUid and shareName are plain holders that other screens set and read through the
     * accessors below. Nothing in this class reads them itself.
     */
    private String shareUid;
    private String shareName;
    /**
     * getPendingItems creates this list lazily. clearPendingItems empties it in place, so any
     * holder of the list sees it emptied.
     */
    private List<Object> pendingItems;

    @Inject
    public ShareOptionsHelper(Log log,
            SelectionHandler selectionHandler,
            ShareManager shareManager,
            DialogFactory dialogFactory,
            ToastFactory toastFactory,
            DynamicListsPagingMechanismFactory pagingMechanismFactory,
            AddCollectionToSelectionState collectionState,
            QueryLogicHelper queryLogicHelper,
            @Named(value = "isDisabledCloudSharePrivateSharing") boolean disablePrivateSharing) {
        this.log = log;
        this.selectionHandler = selectionHandler;
        this.shareManager = shareManager;
        this.dialogFactory = dialogFactory;
        this.toastFactory = toastFactory;
        this.pagingMechanismFactory = pagingMechanismFactory;
        this.collectionState = collectionState;
        this.queryLogicHelper = queryLogicHelper;
        this.disablePrivateSharing = disablePrivateSharing;
    }

    /**
     * Wraps the single item in a list so that it takes the same path as shareItems, including
     * collection expansion.
     */
    public final void shareItem(Activity activity, DescriptionItem item) {
        List<DescriptionItem> shareList = new ArrayList<DescriptionItem>();
        shareList.add(item);
        shareItems(activity, shareList);
    }

    /**
     * Clears the selection and pending items, then picks a path. If every item is a song group, or
     * every item is a timeline item, the items are expanded in the background and the flow
     * continues in onFinished. Otherwise the list becomes the selection directly. A null list
     * skips the selection step but still goes on to share, with a null label.
     */
    public final void shareItems(final Activity activity, List<DescriptionItem> shareList) {
        selectionHandler.clearSelection();
        clearPendingItems();
        if (shareList != null) {
            // Both flags are passed to the task so that it knows which kind of collection to
            // expand.
            boolean isSongGroup = AddCollectionToSelectionTask.areAllMusicGroups(shareList);
            boolean isTimeline = AddCollectionToSelectionTask.areAllTimeLineItems(shareList);
            if (isSongGroup || isTimeline) {
                // The label is worked out now and captured by the PagingActivity below. It reaches
                // onFinished through getSearchQuery.
                final String label = getShareLabel(activity, shareList);
                // Collections are expanded into single items in the background before sharing.
                PagingActivity pagingActivity = new PagingActivity() {
                    @Override
                    public void setLoading(boolean loading) {}

                    @Override
                    public void refreshPage() {
                        // If the paging machinery asks for a refresh, the calling activity is
                        // closed.
                        activity.finish();
                    }

                    @Override
                    public String getSearchQuery() {
                        return label;
                    }

                    @Override
                    public boolean isPagingActive() {
                        // Paging is reported as inactive, with no paging key and no query. The
                        // stub only carries the activity, the label and the extras to the task.
                        return false;
                    }

                    @Override
                    public Bundle getExtras() {
                        // Only a RootActivity supplies extras. For any other activity the task
                        // receives null.
                        if (activity instanceof RootActivity) {
                            return ((RootActivity) activity).getExtras();
                        }
                        return null;
                    }

                    @Override
                    public String getPagingKey() {
                        return null;
                    }

                    @Override
                    public void clearPaging() {}

                    @Override
                    public QueryDto buildQuery(String loadId) {
                        return null;
                    }

                    @Override
                    public Activity getActivity() {
                        return activity;
                    }
                };
                // Stops any expansion still running from an earlier call, so that its onFinished
                // cannot start a second share.
                if (collectionTask != null) {
                    collectionTask.stop();
                    collectionTask = null;
                }
                // The dialog is shown before the task starts. onFinished or onFailed dismisses it.
                showProgressDialog(activity);
                collectionTask =
                        new AddCollectionToSelectionTask(log, selectionHandler, pagingMechanismFactory,
                                queryLogicHelper, pagingActivity, shareList,
                                collectionState, this, isSongGroup, isTimeline);
                collectionTask.start();
                // Returning here defers the sharing step to onFinished. The code below runs only
                // for a list that needs no expansion, or for a null list.
                return;
            }
            selectionHandler.setSelection(shareList);
        }
        // Example: given a list of three pictures, the list becomes the selection. With private
        // sharing disabled, a public share is requested at once. Otherwise ShareActivity opens
        // under the pictures label.
        if (disablePrivateSharing) {
            shareSelection(activity, false);
        } else {
            startShareActivity(activity, getShareLabel(activity, shareList));
        }
    }

    @Override
    public final void onFinished(PagingActivity pagingActivity) {
        // Continues shareItems after expansion, using the label saved in the PagingActivity; the
        // task has filled the selection by this point. If the PagingActivity returns no activity,
        // nothing happens and the dialog is not dismissed here.
        Activity activity = pagingActivity.getActivity();
        if (activity != null) {
            dialogFactory.dismissOnUiThread(activity, progressDialog);
            if (disablePrivateSharing) {
                shareSelection(activity, false);
            } else {
                startShareActivity(activity, pagingActivity.getSearchQuery());
            }
        }
    }

    @Override
    public final void onFailed(PagingActivity pagingActivity) {
        // On failure only the dialog is dismissed. No error is shown and nothing is shared.
        Activity activity = pagingActivity.getActivity();
        if (activity != null) {
            dialogFactory.dismissOnUiThread(activity, progressDialog);
        }
    }

    /**
     * The label goes into the "name" extra for ShareActivity.
     */
    private static void startShareActivity(Activity activity, String label) {
        Intent intent = new Intent(activity.getBaseContext(), ShareActivity.class);
        intent.putExtra("name", label);
        activity.startActivity(intent);
    }

    /**
     * Requests a public share for the current selection. On success it offers the share's public
     * link through the system chooser, and when finish is true it then closes act. The request
     * runs in a ShareRequestTask, so its results arrive in the handler callbacks below.
     */
    public final void shareSelection(final Activity act, final boolean finish) {
        // createShareTask cancels any earlier request before this assignment, so the field keeps
        // pointing at the live request.
        shareTask = createShareTask(new ShareResultHandler() {

            @Override
            public void onPreExecute() {
                showProgressDialog(act);
            }

            @Override
            public void onSuccess(ShareRequestResult shareRequestResult) {
                dialogFactory.dismissOnUiThread(act, progressDialog);

                // Only a CREATE_PUBLIC_SHARE result leads to the chooser. A missing share item or
                // link list ends quietly, with only the dialog closed.
                if (shareRequestResult.getRequestType() == ShareRequestParams.RequestType.CREATE_PUBLIC_SHARE) {
                    ShareDescriptionItem shareDescriptionItem = shareRequestResult.shareDescriptionItem;
                    if (shareDescriptionItem != null) {
                        List<Link> linkList = shareDescriptionItem.getLinks();
                        if (linkList != null) {
                            // Only the first public link is offered in the share chooser.
                            for (Link link : linkList) {
                                // Links are matched by their rel value. If the list has no
                                // "public" link, nothing opens.
                                if ("public".equals(link.getRel())) {
                                    Intent sharedIntent = new Intent();
                                    sharedIntent.setAction(Intent.ACTION_SEND);
                                    sharedIntent.putExtra(Intent.EXTRA_TEXT, link.getHref());
                                    sharedIntent.putExtra(Intent.EXTRA_SUBJECT,
                                            act.getString(R.string.share_link_subject));
                                    sharedIntent.setType("text/plain");
                                    act.startActivity(
                                            Intent.createChooser(sharedIntent,
                                                    act.getString(R.string.share_link_chooser_title)));
                                    // The activity closes only after a chooser has been started.
                                    // If no public link is found, it stays open even when finish
                                    // is true.
                                    if (finish) {
                                        act.finish();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(ShareModelException e) {
                // If the exception or the activity is null, the dialog is closed and no error is
                // shown. Otherwise the runnable dismisses the dialog again on the UI thread right
                // before the error appears.
                dialogFactory.dismissOnUiThread(act, progressDialog);
                if (e != null && act != null) {
                    act.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            dialogFactory.dismissOnUiThread(act, progressDialog);
                            showShareError(act, e.getCode());
                        }
                    });
                }
            }
        });
        // The request is built from the selection that shareItems or onFinished filled.
        shareTask.execute(ShareRequestParams.publicShare(selectionHandler.getSelection()));
    }

    /**
     * Opens ShareActivity for an existing share, passing its uid and item. The selection and
     * pending items are reset first so they do not carry into that screen. From a
     * GridListViewPager the activity starts for a result with request code 2, so that screen gets
     * a callback on return. From any other activity it simply starts.
     */
    public final <T extends AbstractCursorDescriptionItem> void openShareScreen(Activity activity,
            String shareUid, T descriptionItem) {
        selectionHandler.clearSelection();
        clearPendingItems();
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("share_uid", shareUid);
        intent.putExtra("share_item_dto", descriptionItem);
        if(activity instanceof GridListViewPager) {
            activity.startActivityForResult(intent, 2);
        } else {
            activity.startActivity(intent);
        }
    }

    public final void clearSelection() {
        selectionHandler.clearSelection();
    }

    public final List<DescriptionItem> getSelection() {
        return selectionHandler.getSelection();
    }

    public final void setSelection(List<DescriptionItem> selection) {
        selectionHandler.setSelection(selection);
    }

    public final int findSelectionIndex(List<? extends DescriptionItem> selection) {
        return selectionHandler.findSelectionIndex(selection);
    }

    /** Takes the items out of the selection being shared; returns how many were in it. */
    public final int removeShares(List<DescriptionItem> items) {
        return findSelectionIndex(items);
    }

    /**
     * Replaces any visible progress dialog with a new one and does nothing for a null activity.
     * When the user cancels the dialog, only shareTask is cancelled. A running collectionTask
     * keeps going.
     */
    private void showProgressDialog(Activity act) {
        if (act != null) {
            if (progressDialog != null) {
                // The old dialog is dismissed and dropped before the new one is made, so two
                // dialogs are never left showing.
                dialogFactory.dismissOnUiThread(act, progressDialog);
                progressDialog = null;
            }
            progressDialog = dialogFactory.createProgressDialog(act, false,

                    null, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            log.d(this, "Dialog.%s.OnCancelListener.onCancel()", dialog.hashCode());
                            if (shareTask != null) {
                                shareTask.cancel(true);
                                shareTask = null;
                            }
                        }
                    });
            // Touches outside the dialog do not cancel it. The listener above handles only real
            // cancels.
            progressDialog.setCanceledOnTouchOutside(false);
            dialogFactory.showOnUiThread(act, progressDialog);
        }
    }

    /**
     * A new ShareErrorDisplayer is built for the given activity each time, and it turns the error
     * code into what the user sees.
     */
    public final void showShareError(Activity act, String code) {
        new ShareErrorDisplayer(log, dialogFactory, act).showShareError(code);
    }

    /**
     * Removes extraResources from the share named by the query's share uid. On success the
     * fragment reloads if required and the host screen is updated: ShareActivity is marked
     * cancelled after a removal and shows its detail if needed, while CastActivity goes back. On
     * failure the fragment only refreshes its existing data and the error is shown.
     */
    public final <T extends AbstractDescriptionItem> void shareResources(final Activity activity,
            final AbstractDataFragment<T> fragment,
            ShareResourcesQueryDto query,
            List<T> extraResources) {
        shareTask = createShareTask(new ShareResultHandler() {

            @Override
            public void onPreExecute() {
                showProgressDialog(activity);
            }

            @Override
            public void onSuccess(ShareRequestResult shareRequestResult) {
                // The dialog is dismissed before any screen update, so a back navigation or detail
                // view is not left covered by it.
                dialogFactory.dismissOnUiThread(activity, progressDialog);
                if (fragment != null) {
                    fragment.refreshFragment(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
                }
                if (activity instanceof ShareActivity) {
                    if (shareRequestResult.getRequestType() == ShareRequestParams.RequestType.REMOVE_RESOURCES) {
                        ((ShareActivity) activity).cancelled = true;
                    }
                    ((ShareActivity) activity).showDetailIfNeeded();
                } else if (activity instanceof CastActivity) {
                    activity.onBackPressed();
                }
                // Every host screen gets the toast once the removal succeeds.
                if (shareRequestResult.getRequestType() == ShareRequestParams.RequestType.REMOVE_RESOURCES) {
                    // Display confirmation of items removal.
                    toastFactory.makeToast(R.string.share_resources_removed, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFail(ShareModelException e) {
                dialogFactory.dismissOnUiThread(activity, progressDialog);
                if (fragment != null) {
                    // After a failure the fragment keeps its current data and redraws it. Unlike
                    // the success path, it does not ask for a reload.
                    fragment.refreshFragment(AbstractDataFragment.FragmentRefreshRequest.REFRESH_EXISTING);
                }

                if (e != null && activity != null) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            dialogFactory.dismissOnUiThread(activity, progressDialog);
                            showShareError(activity, e.getCode());
                        }
                    });
                }
            }
        });
        // query must not be null, because its share uid is read here as the request is built.
        shareTask.execute(ShareRequestParams.removeResources(query.getShareUid(), extraResources));
    }

    /**
     * Loads the details of the share for folderId. It passes the resulting ShareDescriptionItem,
     * or the exception, to resultHandler. resultHandler must not be null, since both callbacks
     * call it without a check.
     */
    public final void fetchShareDetails(final Activity activity, String folderId,
            final ShareOptionsResultHandler resultHandler) {
        shareTask = createShareTask(new ShareResultHandler() {

            @Override
            public void onPreExecute() {
                showProgressDialog(activity);
            }

            @Override
            public void onSuccess(ShareRequestResult shareRequestResult) {
                dialogFactory.dismissOnUiThread(activity, progressDialog);
                // The item comes straight from the result and is passed on without a check.
                resultHandler.onResult(shareRequestResult.shareDescriptionItem);
            }

            @Override
            public void onFail(ShareModelException e) {
                dialogFactory.dismissOnUiThread(activity, progressDialog);
                resultHandler.onError(e);
            }
        });
        shareTask.execute(ShareRequestParams.shareDetails(folderId));
    }

    /**
     * Deletes the share identified by descriptionItem's content token. With a resultHandler, the
     * result or the error is handed on. Without one, the outcome is reported to the user as a
     * toast.
     */
    public final void resolveShareContent(final Activity act, ShareDescriptionItem descriptionItem,
            final boolean delete,
            final ShareOptionsResultHandler resultHandler) {
        shareTask = createShareTask(new ShareResultHandler() {

            @Override
            public void onPreExecute() {
                showProgressDialog(act);
            }

            @Override
            public void onSuccess(ShareRequestResult shareRequestResult) {
                dialogFactory.dismissOnUiThread(act, progressDialog);
                if (resultHandler != null) {
                    resultHandler.onResult(shareRequestResult.shareDescriptionItem);
                } else {
                    if (shareRequestResult.getRequestType() == ShareRequestParams.RequestType.DELETE_SHARE) {
                        toastFactory.makeToast(R.string.share_deleted, Toast.LENGTH_LONG).show();

                    } else if (shareRequestResult.getRequestType() == ShareRequestParams.RequestType.DELETE_SHARE) {
                        toastFactory.makeToast(R.string.share_removed, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFail(ShareModelException e) {
                dialogFactory.dismissOnUiThread(act, progressDialog);
                // The handler, if given, receives the exception as it came. The toast path ignores
                // the exception entirely.
                if (resultHandler != null) {
                    resultHandler.onError(e);
                } else {
                    toastFactory.makeToast(R.string.share_request_failed, Toast.LENGTH_LONG).show();
                }
            }
        });
        // descriptionItem must not be null, because its content token is read as the request is
        // built.
        shareTask.execute(ShareRequestParams.deleteShare(descriptionItem.getContentToken()));
    }

    /**
     * Empties the list in place rather than dropping it, so the same object stays in use, and does
     * nothing if no list exists yet.
     */
    public final void clearPendingItems() {
        if (pendingItems != null) {
            pendingItems.clear();
        }
    }

    /**
     * Never returns null. The first call creates an empty list and later calls return the same
     * list, unless setPendingItems replaced it.
     */
    public final List<Object> getPendingItems() {
        if (pendingItems == null) {
            pendingItems = new ArrayList<Object>();
        }
        return pendingItems;
    }

    /**
     * Builds a title from the type of the first item only, by filling share_title_format with a
     * type word; a mixed list therefore gets the first item's label. It returns null for a null or
     * empty list, and for a timeline item whose type is not photos, gallery or videos. Example: a
     * list that starts with a SongGroupsDescriptionItem of type "PLAYLISTS" gets the playlists
     * label, and any other song group gets the songs label.
     */
    private static String getShareLabel(Context context, List<DescriptionItem> itemList) {
        String shareLabel = null;
        if (itemList != null && itemList.size() > 0) {
            // The first matching check wins. If one of these types extends another, its place in
            // the chain decides its label.
            DescriptionItem itemType = itemList.get(0);
            if (itemType instanceof PictureDescriptionItem) {
                shareLabel = String.format(context.getString(R.string.share_title_format),
                        context.getString(R.string.share_type_pictures));
            } else if (itemType instanceof PictureAlbumsDescriptionItem) {
                shareLabel = String.format(context.getString(R.string.share_title_format),
                        context.getString(R.string.share_type_picture_albums));
            } else if (itemType instanceof MovieDescriptionItem) {
                shareLabel = String.format(context.getString(R.string.share_title_format),
                        context.getString(R.string.share_type_videos));
            } else if (itemType instanceof VideoCollectionsDescriptionItem) {
                shareLabel = String.format(context.getString(R.string.share_title_format),
                        context.getString(R.string.share_type_video_collections));
            } else if (itemType instanceof SongDescriptionItem) {
                shareLabel = String.format(context.getString(R.string.share_title_format),
                        context.getString(R.string.share_type_songs));
            } else if (itemType instanceof SongGroupsDescriptionItem) {
                if ("PLAYLISTS".equals(
                        ((SongGroupsDescriptionItem) itemType).getTypeOfItem())) {
                    shareLabel = String.format(context.getString(R.string.share_title_format),
                            context.getString(R.string.share_type_playlists));
                } else {
                    shareLabel = String.format(context.getString(R.string.share_title_format),
                            context.getString(R.string.share_type_songs));
                }
            } else if (itemType instanceof DocumentDescriptionItem) {
                shareLabel = String.format(context.getString(R.string.share_title_format),
                        context.getString(R.string.share_type_documents));
            } else if (itemType instanceof FolderDescriptionItem) {
                shareLabel = String.format(context.getString(R.string.share_title_format),
                        context.getString(R.string.share_type_folders));
            } else if (itemType instanceof ContactsDescriptionItem) {
                shareLabel = String.format(context.getString(R.string.share_title_format),
                        context.getString(R.string.share_type_contacts));
            } else if (itemType instanceof GroupsDescriptionItem) {
                shareLabel = String.format(context.getString(R.string.share_title_format),
                        context.getString(R.string.share_type_groups));
            } else if (itemType instanceof TimeLineDescriptionItem) {
                TimeLineDescriptionItem timelineItem = (TimeLineDescriptionItem) itemType;
                // PHOTOS and GALLERY timelines both use the pictures label.
                if (timelineItem.getType() == TimeLineDescriptionItem.TimelineType.PHOTOS
                        || timelineItem.getType() == TimeLineDescriptionItem.TimelineType.GALLERY) {
                    shareLabel = String.format(context.getString(R.string.share_title_format),
                            context.getString(R.string.share_type_pictures));
                } else if (timelineItem.getType() == TimeLineDescriptionItem.TimelineType.VIDEOS) {
                    shareLabel = String.format(context.getString(R.string.share_title_format),
                            context.getString(R.string.share_type_videos));
                }
            } else if (itemType instanceof GalleryAlbumsDescriptionItem) {
                shareLabel = String.format(context.getString(R.string.share_title_format),
                        context.getString(R.string.share_type_gallery_albums));
            } else if (itemType instanceof DescriptionItem) {
                shareLabel = String.format(context.getString(R.string.share_title_format),
                        context.getString(R.string.share_type_documents));
            }
        }
        return shareLabel;
    }

    /**
     * The name the user gave the share being set up, kept while its screens come and go.
     */
    public final String getShareName() {
        return shareName;
    }

    public final void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public final void setShareUid(String shareUid) {
        this.shareUid = shareUid;
    }

    public final String getShareUid() {
        return shareUid;
    }

    /**
     * Cancels any running share request, with interruption allowed, before the next one is made.
     * Each caller stores the returned task in shareTask before executing it.
     */
    private ShareRequestTask createShareTask(ShareResultHandler shareResultHandler) {
        if (shareTask != null) {
            shareTask.cancel(true);
            shareTask = null;
        }
        // Each request pairs the shared ShareManager with the handler of the flow that asked for
        // it.
        ShareRequest shareRequest = new ShareRequest(shareManager, shareResultHandler);
        return new ShareRequestTask(log, shareRequest);
    }

    /**
     * Replaces the list object itself. A later clearPendingItems empties this list, and the caller
     * that passed it in still holds it.
     */
    public final void setPendingItems(List<Object> pendingItems) {
        this.pendingItems = pendingItems;
    }

    /**
     * Works like shareSelection, but shares the given items instead of the selection and never
     * closes the activity. The selection is neither read nor changed.
     */
    public final void createPublicShare(final Activity activity, List<DescriptionItem> descriptionItems) {
        shareTask = createShareTask(new ShareResultHandler() {

            @Override
            public void onPreExecute() {
                showProgressDialog(activity);
            }

            @Override
            public void onSuccess(ShareRequestResult shareRequestResult) {
                dialogFactory.dismissOnUiThread(activity, progressDialog);

                if (shareRequestResult.getRequestType() == ShareRequestParams.RequestType.CREATE_PUBLIC_SHARE) {
                    ShareDescriptionItem shareDescriptionItem = shareRequestResult.shareDescriptionItem;
                    if (shareDescriptionItem != null) {
                        List<Link> linkList = shareDescriptionItem.getLinks();
                        if (linkList != null) {
                            // Only the first public link is offered in the share chooser.
                            for (Link link : linkList) {
                                if ("public".equals(link.getRel())) {
                                    Intent sharedIntent = new Intent();
                                    sharedIntent.setAction(Intent.ACTION_SEND);
                                    sharedIntent.putExtra(Intent.EXTRA_TEXT, link.getHref());
                                    sharedIntent.putExtra(Intent.EXTRA_SUBJECT,
                                            activity.getString(R.string.share_link_subject));
                                    sharedIntent.setType("text/plain");
                                    activity.startActivity(
                                            Intent.createChooser(sharedIntent,
                                                    activity.getString(R.string.share_link_chooser_title)));
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(final ShareModelException e) {
                dialogFactory.dismissOnUiThread(activity, progressDialog);
                if (e != null && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialogFactory.dismissOnUiThread(activity, progressDialog);
                            showShareError(activity, e.getCode());
                        }
                    });
                }
            }
        });
        // The task runs with a one-element array holding a CREATE_PUBLIC_SHARE request. It has no
        // share uid and targets descriptionItems, and its result type is what onSuccess checks
        // before opening the chooser.
        ShareRequestParams[] paramsArray = new ShareRequestParams[1];
        ShareRequestParams params = new ShareRequestParams();
        params.requestType = ShareRequestParams.RequestType.CREATE_PUBLIC_SHARE;
        params.descriptionItems = descriptionItems;
        params.shareUid = null;
        paramsArray[0] = params;
        shareTask.execute(paramsArray);

    }

    /**
     * The callback used by fetchShareDetails and resolveShareContent. onError receives the
     * ShareModelException from the failed request as it came.
     */
    public interface ShareOptionsResultHandler {
        void onResult(ShareDescriptionItem shareDescriptionItem);
        void onError(Exception e);
    }
}
