/*
 * Coordinates copying chosen library items into a groupspace or repository. Entry points store the
 * items and destination in fields, then ask the SDK for the groupspace list. The listing callbacks
 * either show a picker or look up the destination. copySelectedItems then splits the items into
 * albums, copied after a groupspace check, and plain files, uploaded per source repository. Copy
 * and upload listeners read the same fields to build toasts, analytics events and warnings, so
 * each operation relies on those fields until its callbacks finish.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkBase;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.workers.FileController;
import com.bridato.syncdrive.android.model.workers.FileControllerImpl;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.GroupspaceCreateActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.android.vault.sync.dv.VaultCache;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EDataClassKey;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDItemList;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;
import com.minonia.cloudsdk.api.pdstorage.media.IPDAlbumKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDAlbumStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.GalleryAlbumsDescriptionItem;
import com.minonia.containers.Path;
import com.minonia.containers.TimeLineDescriptionItem;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * There is one shared instance, so starting a new operation replaces the items, destination and
 * selection that earlier callbacks still read.
 */
@Singleton
public class ShareUploadHelper implements Constants {
    final Log logger;
    final CloudSdkHelper cloudSdkHelper;
    private final VaultCache vaultCache;
    final PreferencesEndPoint preferences;
    private final FileController fileController;
    final ToastFactory toastFactory;
    private final DialogFactory dialogFactory;
    /**
     * Items of the current operation. Each entry point sets it, and the copy and upload listeners
     * read it for labels.
     */
    List<DescriptionItem> shareItems;
    /**
     * When true, the next loaded groupspace list opens the picker; onGroupspaceListLoaded clears
     * it once the picker is shown.
     */
    boolean awaitingGroupspacePick;
    /**
     * Target repository. findGroupspace matches against its name, and copySelectedItems replaces
     * it with the picked groupspace's repository key.
     */
    IPDRepositoryKey destinationRepoKey;
    /**
     * Set only by copyToNamedRepository and shown in the upload toast.
     */
    String destinationName;
    /**
     * Groupspace picked in the picker or found by findGroupspace. It is read for the owner check
     * in warnings and analytics and for the added-to toast.
     */
    IPDItem selectedItem;
    /**
     * Set by copyFilesByRepo and cleared by a storage-full copy error.
     */
    boolean copyActive;
    /**
     * At most one picker is kept; a new one dismisses the previous one.
     */
    AlertDialog chooserDialog;
    Dialog progressDialog;
    final InstrumentationManager instrumentation;
    /**
     * Album or Items, set by copySelectedItems. When both albums and files are copied it ends as
     * Items, because the files branch runs last.
     */
    String copyKind = null;
    /**
     * Groupspaces in picker row order, so a row index is also an index into this list.
     */
    List<IPDItem> groupspaceItems;
    private final QueryLogicHelper queryLogicHelper;
    private final String albumKind = "Album";
    private final String itemsKind = "Items";
    /**
     * Set by addToRepository and startAddToRepository, so the next loaded list finds the
     * destination and copies the items.
     */
    boolean pendingRepoAdd;
    /**
     * Codes for showCopyWarning; the copy and upload listeners pass the same literal values.
     */
    private final String insufficientStorageCode = "INSUFFICIENT_STORAGE";
    private final String permissionDeniedCode = "PERMISSION_DENIED";
    final CloudSDK cloudSdk;

    /**
     * Dagger creates the instance through ShareUploadHelper$$InjectAdapter. The constructor only
     * stores the dependencies and starts no work.
     */
    @Inject
    public ShareUploadHelper(Log logger, DialogFactory dialogFactory, ToastFactory toastFactory, final CloudSdkHelper cloudSdkHelper, VaultCache vaultCache, PreferencesEndPoint preferences, FileController fileController, QueryLogicHelper queryLogicHelper, InstrumentationManager instrumentationManager, final CloudSDK cloudSdk) {
        this.logger = logger;
        this.dialogFactory = dialogFactory;
        this.toastFactory = toastFactory;
        this.cloudSdkHelper = cloudSdkHelper;
        this.vaultCache = vaultCache;
        this.preferences = preferences;
        this.fileController = fileController;
        this.queryLogicHelper = queryLogicHelper;
        this.instrumentation = instrumentationManager;
        this.cloudSdk = cloudSdk;
    }

    public final void beginShare(final Activity activity, final List<DescriptionItem> itemList) {
        // Set before listing starts, because the listing callback reads this flag to decide
        // whether to open the picker.
        awaitingGroupspacePick = true;
        shareItems = itemList;
        // The progress dialog ignores touches outside it and stays up until onGroupspaceListLoaded
        // shows the picker.
        progressDialog = dialogFactory.createProgressDialog(activity, false, null, new ShareUploadHelper$3(this));
        progressDialog.setCanceledOnTouchOutside(false);
        dialogFactory.showOnUiThread(activity, progressDialog);

        // SDKListenerListImpl lists once more if this listing comes back empty.
        cloudSdkHelper.listGroupspaceItems(null, new ShareUploadHelper$SDKListenerListImpl(this, activity));
    }

    public final void addToRepository(final Activity activity, IPDRepositoryKey destinationKey, final List<DescriptionItem> shareItems) {
        destinationRepoKey = destinationKey;
        this.shareItems = shareItems;
        awaitingGroupspacePick = false;
        // No picker is shown: the destination is fixed, and pendingRepoAdd makes the loaded list
        // drive the copy.
        pendingRepoAdd = true;
        cloudSdkHelper.listGroupspaceItems(null, new ShareUploadHelper$SDKListenerListImpl(this, activity));
    }

    public final void startAddToRepository(Activity activity, IPDRepositoryKey repositoryKey, List<DescriptionItem> itemList) {
        destinationRepoKey = repositoryKey;
        shareItems = itemList;
        awaitingGroupspacePick = false;
        pendingRepoAdd = true;
        // This path skips the list-again listener of addToRepository. listGroupspaces passes even
        // an empty listing to onGroupspaceListLoaded, where findGroupspace fails and a toast
        // reports it.
        listGroupspaces(activity);
    }

    /**
     * Uploads the local files behind itemList to repoKey. repoName is only shown in the completion
     * toast. Neither the picker flag nor the pendingRepoAdd flag is touched. The items are copied:
     * the picker clears its selection once it has handed them over.
     */
    public final void copyToNamedRepository(final Activity activity, IPDRepositoryKey repoKey, String repoName, final List<DescriptionItem> itemList) {
        destinationRepoKey = repoKey;
        destinationName = repoName;
        shareItems = new ArrayList<DescriptionItem>(itemList);

        // ShareUploadHelper$1 uploads the local files itself instead of going through
        // copySelectedItems, so the virus checks there do not run.
        cloudSdkHelper.listGroupspaceItems(null, new ShareUploadHelper$1(this, activity));
    }

    /**
     * Sorts the shared items into album keys and per-repository file paths, and sums their sizes
     * for storage warnings. It then starts the album copy and the file upload.
     */
    final void copySelectedItems(Activity activity) {
        Iterator<DescriptionItem> iterator;
        Map<String, List<String>> filesMap = new HashMap<String, List<String>>();
        ArrayList albumList = new ArrayList();
        long albumSize = 0;
        long fileSize = 0;
        long totalSize = 0;
        iterator = shareItems.iterator();
        while (iterator.hasNext()) {
            // Reset for each item, so each item that has virus entries shows its own toast.
            int virusCount = 0;
            DescriptionItem item = iterator.next();
            if (item instanceof GalleryAlbumsDescriptionItem) {
                GalleryAlbumsDescriptionItem albumItem = (GalleryAlbumsDescriptionItem) item;
                // Album size comes from the vault cache. Each repos path has the form repo:folder;
                // for example, Camera:/Trips gives repository Camera and folder /Trips. The size
                // of each node found is added, and a folder missing from the cache adds nothing.
                albumList.add(((CloudSdkBase) cloudSdkHelper).createAlbumKey2(albumItem.getGroupUID(), albumItem.getCollectionName()));
                List<String> folders = albumItem.getReposPath();
                Iterator<String> folderItr = folders.iterator();
                while (folderItr.hasNext()) {
                    String[] folderPath = folderItr.next().split(":");
                    String repoName = folderPath[0];
                    String folderName = folderPath[1];
                    FileNode fileNode = vaultCache.findNode(repoName, new Path(folderName), null);
                    if (null != fileNode) {
                        albumSize = albumSize + fileNode.getSize();
                    }
                }
            } else if (item instanceof TimeLineDescriptionItem) {
                // A timeline item is expanded by a query into its files; a null result from
                // queryItems skips the item.
                ListQueryDto queryDto = new ListQueryDto();
                queryDto.setMode(1);
                List<DescriptionItem> allTimeLineDescItems = new ArrayList<DescriptionItem>();
                allTimeLineDescItems.add(item);
                List<DescriptionItem> descItems = queryItems(queryLogicHelper.buildQueryDto(queryDto, 1, allTimeLineDescItems));
                if (descItems != null && !descItems.isEmpty()) {
                    Iterator<DescriptionItem> descItemItr = descItems.iterator();
                    while (descItemItr.hasNext()) {
                        DescriptionItem descItem = descItemItr.next();
                        if (descItem.getVirus()) {
                            virusCount++;
                        } else {
                            fileSize += addItemToRepoMap(filesMap, descItem);
                        }
                    }
                }
            } else {
                // Items flagged as virus are counted and skipped; the rest go into the map by
                // repository.
                if (item.getVirus()) {
                    virusCount++;
                } else {
                    fileSize += addItemToRepoMap(filesMap, item);
                }
            }

            // Recomputed after every item, so after the loop it holds album bytes plus file bytes.
            totalSize = albumSize + fileSize;

            showVirusToast(activity, virusCount);
        }
        // A picked groupspace's own repository key becomes the destination, replacing any key an
        // entry point set.
        if (selectedItem instanceof IPDGroupspaceItem) {

            IPDGroupspaceItem selectedGroupspace = (IPDGroupspaceItem) selectedItem;
            destinationRepoKey = selectedGroupspace.getRepositoryKey();
        }
        // Albums first need a groupspace lookup; ShareUploadHelper$4 then copies the albums or
        // their contents, depending on what the groupspace holds.
        if (!albumList.isEmpty()) {
            copyKind = albumKind;

            IPDGroupspaceItem selectedGroupspace = (IPDGroupspaceItem) selectedItem;
            cloudSdkHelper.retrieveGroupspace(selectedGroupspace.getKey(), new ShareUploadHelper$4(this, albumList, totalSize, activity));
        }
        // Files are uploaded with one request per source repository.
        if (!filesMap.isEmpty()) {
            copyKind = itemsKind;
            copyFilesByRepo(activity, filesMap, null, totalSize);
        }
    }

    /**
     * Appends parent + '/' + file name to the list for the item's repository, creating that list
     * on first use, and returns the item's file size. Example: repository A, parent /Docs, file
     * a.pdf adds /Docs/a.pdf under A. The lists are ArrayLists, which copyFilesByRepo casts to.
     */
    private static long addItemToRepoMap(final Map<String, List<String>> filesMap, final DescriptionItem item) {
        final String repoName = item.getRepoName();
        final List<String> filesList;
        if (filesMap.containsKey(repoName)) {
            filesList = filesMap.get(repoName);
        } else {
            filesList = new ArrayList<String>();
        }
        filesList.add(item.getParentFolderPath() + '/' + item.getFileName());
        filesMap.put(repoName, filesList);
        return item.getFileSize();
    }

    /**
     * Static, so ShareUploadHelper$8 can call it; the message is the same for any count above 0.
     */
    static void showVirusToast(final Context context, final int virusCount) {
        if (virusCount > 0) {
            Toast.makeText(context, R.string.virus_items_skipped, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each repository gets its own uploadFiles call and its own copy listener, and every listener
     * carries the full totalSize of the share, not that repository's part.
     */
    private void copyFilesByRepo(Activity activity, Map<String, List<String>> srcMap, IPDFolderKey cloudDestFolderKey, long totalSize) {
        copyActive = true;
        Iterator<String> itr = srcMap.keySet().iterator();

        while (itr.hasNext()) {
            String repoName = itr.next();
            List<String> list = srcMap.get(repoName);
            // Checked before each repository, so a storage-full error already reported stops the
            // uploads that have not started.
            if (copyActive) {
                cloudSdkHelper.uploadFiles(repoName, (ArrayList<String>) list, destinationRepoKey, null, new ShareUploadHelper$CopySDKListnerImpl(this, activity, totalSize));
            }
        }
    }

    /**
     * Searches the current page for a groupspace whose repository key name equals the
     * destination's name and stores it in selectedItem. It returns true only on such a match. A
     * null list, page or item list gives false.
     */
    boolean findGroupspace(IPaginatedList iPaginatedList) {
        if (iPaginatedList == null) {
            return false;
        }
        IPage page = iPaginatedList.getCurrentPage();
        if (page == null) {
            return false;
        }
        IPDItemList itemList = page.getItems();
        if (itemList == null) {
            return false;
        }
        try {
            for (int savedParentIndex = 0; savedParentIndex < itemList.getCount(); savedParentIndex++) {
                IPDItem ipdItem = itemList.getItem(savedParentIndex);
                if (ipdItem instanceof IPDGroupspaceItem) {
                    IPDGroupspaceItem groupspaceItem = (IPDGroupspaceItem) ipdItem;
                    if (destinationRepoKey != null && destinationRepoKey.getName() != null
                            && destinationRepoKey.getName().equals(groupspaceItem.getRepositoryKey().getName())) {
                        selectedItem = ipdItem;
                        return true;
                    }
                }
            }
        } finally {
            // The item list is closed on every path, including a match.
            itemList.close();
        }

        try {
            // Without a match, the next page is requested with a callback while this call returns
            // false, and ShareUploadHelper$IPDPaginatedListCallbackImpl continues the search. A
            // runtime error from paging is ignored.
            int numberOfPages = iPaginatedList.getNumberOfPages();
            if (page.getIndex() < numberOfPages) {
                iPaginatedList.nextPage(new ShareUploadHelper$IPDPaginatedListCallbackImpl(this));
            }
        } catch (RuntimeException e) {
        }
        return false;
    }

    void showToast(Activity activity, final String toastMsg) {
        // A null activity, such as one from a cleared weak reference, shows nothing. runOnUiThread
        // lets callbacks on any thread post the toast.
        if (activity != null) {
            activity.runOnUiThread(new ShareUploadHelper$6(this, toastMsg));
        }
    }

    public final void listGroupspaces(final Activity activity) {
        // The same activity goes to the weakly held parent field and to the strong field of
        // ShareUploadHelper$7.
        cloudSdkHelper.listGroupspaceItems(null, new ShareUploadHelper$7(this, activity, activity));
    }

    private List<DescriptionItem> queryItems(QueryDto elementsDesc) {
        // Only FileControllerImpl can run the query. Any other controller, or a ModelException,
        // gives null, which copySelectedItems treats as no items.
        if (fileController instanceof FileControllerImpl) {
            final FileControllerImpl impl = (FileControllerImpl) fileController;
            try {
                return impl.getAllItems(elementsDesc);
            } catch (ModelException ignore) {

            }
        }
        return null;
    }

    void copyAlbumContents(Activity activity, long totalSize, IPDAlbumKey albumKey) {
        ShareUploadHelper$CopySDKListnerImpl listener = new ShareUploadHelper$CopySDKListnerImpl(this, activity, totalSize);
        // Lists the album's contents through the album storage manager, asking for
        // Integer.MAX_VALUE entries, and ShareUploadHelper$8 filters out virus items and copies
        // the rest. If the manager cannot be obtained, the CloudSDKException is handled in the
        // same way as a copy failure.
        try {
            ((IPDAlbumStorageManager) cloudSdk.getPDStorageManager(null, EDataClassKey.ALBUM))
                    .retrieveContentList(albumKey, null, Integer.MAX_VALUE, null,
                            new ShareUploadHelper$8(this, listener, activity));
        } catch (CloudSDKException ex) {
            listener.handleCopyError(ex);
        }
    }

    void onGroupspaceListLoaded(Activity activity, IPaginatedList iPaginatedList) {
        // Picker branch: clears the old selection and adds one row per groupspace on the current
        // page, closing the page items after copying them, plus a final create-new row. Row i
        // below the groupspace count therefore maps to groupspaceItems index i. With a null list,
        // only the create-new row appears.
        if (awaitingGroupspacePick) {
            selectedItem = null;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.groupspace_picker_title));
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                    activity, android.R.layout.simple_list_item_single_choice);
            if (iPaginatedList != null) {
                IPage page = iPaginatedList.getCurrentPage();
                groupspaceItems = new ArrayList<IPDItem>();
                if (page != null && page.getItems() != null) {
                    int count = page.getItems().getCount();
                    for (int index = 0; index < count; index++) {
                        groupspaceItems.add(page.getItems().getItem(index));
                    }
                    page.getItems().close();
                }
                for (IPDItem ipdItem : groupspaceItems) {
                    arrayAdapter.add(ipdItem.getName());
                }
            }
            arrayAdapter.add(activity.getString(R.string.groupspace_picker_create_new));
            builder.setSingleChoiceItems(arrayAdapter, -1, new ShareUploadHelper$2(this, activity));
            // An open picker is replaced, and the progress dialog from beginShare is dismissed
            // once the picker is up.
            if (chooserDialog != null) {
                chooserDialog.dismiss();
            }
            chooserDialog = builder.create();
            chooserDialog.show();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Cleared so that a later listing does not open the picker again.
            awaitingGroupspacePick = false;
        }
        // Repository-add branch: it copies only if the destination groupspace is found on this
        // page. The flag is cleared either way, so each add tries once.
        if (pendingRepoAdd) {
            if (findGroupspace(iPaginatedList)) {
                copySelectedItems(activity);
            } else {
                showToast(activity, "Something went wrong, couldn't add");
            }
            pendingRepoAdd = false;
        }
    }

    /**
     * Opens WarningActivity with a TITLE string resource id and a HEAD_FULL text chosen by code.
     * Unknown codes, for example defaultMsg, get the copy-failed texts.
     */
    void showCopyWarning(Activity activity, String code, long totalSize) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, WarningActivity.class);
        boolean popWarning;
        switch (code) {
            case "INSUFFICIENT_STORAGE":
                bundle.putInt("TITLE", R.string.warning_storage_full_title);
                // An owner's text depends on free space. popWarning stays false so that the screen
                // opens only once, from ShareUploadHelper$5.
                if (selectedItem instanceof IPDGroupspaceItem) {
                    IPDGroupspaceItem groupspaceItem = (IPDGroupspaceItem) selectedItem;
                    if (groupspaceItem.isOwner()) {
                        // the warning is shown by the callback once the groupspace has been looked up
                        cloudSdkHelper.retrieveGroupspace(groupspaceItem.getKey(),
                                new ShareUploadHelper$5(this, totalSize, bundle, activity, intent));
                        popWarning = false;
                        break;
                    }
                    bundle.putString("HEAD_FULL", activity.getString(R.string.warning_storage_full_member));
                    popWarning = true;
                    break;
                }
                // Members, or a share with no groupspace selected, get the member text at once.
                bundle.putString("HEAD_FULL", activity.getString(R.string.warning_storage_full_member));
                popWarning = true;
                break;
            case "PERMISSION_DENIED":
                bundle.putInt("TITLE", R.string.warning_permission_denied_title);
                bundle.putString("HEAD_FULL", activity.getString(R.string.warning_permission_denied_message));
                popWarning = true;
                break;
            default:
                bundle.putInt("TITLE", R.string.warning_copy_failed_title);
                bundle.putString("HEAD_FULL", activity.getString(R.string.warning_copy_failed_message));
                popWarning = true;
                break;
        }
        if (popWarning) {
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Puts each item into the extras as a Serializable, keyed by the groupspace_share_item_key
     * string followed by _0, _1 and so on in list order. It then starts GroupspaceCreateActivity
     * for a result with request code 12. A null list starts it with empty extras.
     */
    void openGroupspaceCreate(Activity activity, List items) {
        Bundle bundle = new Bundle();
        if (items != null) {
            int index = 0;
            for (DescriptionItem description : (List<DescriptionItem>) items) {
                bundle.putSerializable(activity.getString(R.string.groupspace_share_item_key) + "_" + index, description);
                index++;
            }
        }
        Intent intent = new Intent(activity, GroupspaceCreateActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 12);
    }
}
