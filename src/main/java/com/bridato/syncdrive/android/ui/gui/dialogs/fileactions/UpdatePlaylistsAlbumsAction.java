/*
 * Runs an update of a playlist's or album's repository paths and reports the outcome to the user
 * and to a FileActionListener. execute reads every parameter from a Bundle. A non-batch action
 * starts at once behind a progress dialog; a batch action first shows a confirmation dialog whose
 * positive button starts it. execute2 backs up the group item's current path list in a static
 * cache keyed by type, collection, group number and creation time, swaps in the requested paths,
 * and runs a task from the factory with the shared callback. On success the callback drops this
 * action's and older backups, then shows a result message. On failure it restores the list from
 * the oldest backup unless a newer action on the same group is pending, and batch runs then open a
 * warning screen.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import android.widget.Toast;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.UpdatePlaylistsAlbumsTaskFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.EmptyAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DeleteSingleFileDialog;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.GroupDescriptionItem.GroupDescriptionItemType;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Action for updating a playlist/album/music track.
 */
public class UpdatePlaylistsAlbumsAction implements Constants, FileAction{

    // Repository paths of files added/removed
    private String[] reposPath;
    
    // Backups of repository paths, keyed by type, collection name, group number and creation time
    static Hashtable<String, List<String>> repoPathCache = new Hashtable<String, List<String>>();  

    // Cache entry key
    String cacheKey;

    // Priority of action for this type
    private final int priority;

    // Collection name of playlist/album
    String collectionName;

    // Group number of an item in a playlist/album e.g., music track
    public String groupNumber;

    // Item type of the playlist/album
    private String type;

    // Name of item updated within a playlist/album e.g., track name, videos
    String updatedItemName;

    /**
     * Read from the bundle's deleted_items_index key in execute.
     */
    private int mDeletedItemsIndex;

    // Count of the total items updated within a playlist/album
    int updatedItemCount = 0;

    // Total count of items already existing
    int existingItemCount = 0;

    // Creation time of this action
    final long createdTime = System.currentTimeMillis();

    final Log log;

    // Factory to create toasts
    final ToastFactory toastFactory;

    // Factory to create dialogs
    final DialogFactory dialogFactory;

    // Factory creating the update tasks
    private final UpdatePlaylistsAlbumsTaskFactory taskFactory;

    // Used for presentation context
    final Activity activity;

    // Group item being updated
    public final GroupDescriptionItem groupItem;

    // Whether the user has to confirm the update in a dialog first
    final boolean isBatch;

    // Handle listener messages for callback events
    FileActionListener listener;

    // Whether dismissing the progress dialog is delayed
    boolean delayedDismissDialog;

    // Holds bundle information for the action
    private Bundle bundle;

    // Callback for this action to occure once tasks are complete, either succeeding or failing
    private GuiCallback<String[]> callback;

    // Confirm dialog
    private Dialog confirmDialog;

    // User query on items to access
    private ListQueryDto query = null;
    
    // Always refresh list after getting a response from the server or a cancellation, default:false
    private boolean refreshAlways = false;
    
    private String itemKey;

    // Dialog while deleting
    Dialog progressDialog;

    // Creates a new instance of this action
    public UpdatePlaylistsAlbumsAction(final Log log, final ToastFactory toastFactory, final DialogFactory dialogFactory,
            final UpdatePlaylistsAlbumsTaskFactory taskFactory, final Activity activity, final GroupDescriptionItem groupItem,
            final boolean blocking) {
        this.log = log;
        this.toastFactory = toastFactory;
        this.dialogFactory = dialogFactory;
        this.taskFactory = taskFactory;
        this.activity = activity;
        // Fixed at 10 for every instance and reported by getActionType.
        priority = 10;
        this.groupItem = groupItem;

        // The constructor's blocking flag becomes isBatch: batch actions ask for confirmation
        // before running and show warning screens on failure.
        isBatch = blocking;

        // One callback serves every task this action starts. Its handlers read fields that execute
        // fills in, so execute must have run before a task completes.
        callback = new AbstractGuiCallback<String[]>() {
            @Override
            public final void onSuccess(String[] result) {
                // Clear cache of this requested key
                clearCache();
                
                // The message is chosen in this order: a batch gets a fixed string; no group
                // number gets a collection-level message; a named single item gets an
                // item-and-collection message; existing items get counts of new, total and
                // existing (updated 5, existing 2 gives 3, 5, 2); otherwise the plain count. With
                // delayed dismissal, the dialog and text go to rememberDialog instead of being
                // dismissed and toasted.
                if (delayedDismissDialog) {
                    dialogFactory.rememberDialog(activity, progressDialog, isBatch ? activity.getString(R.string.gv)
                                    : TextUtils.isEmpty(groupNumber) ? activity.getString(R.string.dc, collectionName)
                                            : !TextUtils.isEmpty(updatedItemName) && updatedItemCount == 1 ? activity.getString(
                                                    R.string.an, updatedItemName, collectionName) : existingItemCount > 0 ? activity
                                                    .getString(R.string.al, String.valueOf(updatedItemCount - existingItemCount),
                                                            String.valueOf(updatedItemCount), String.valueOf(existingItemCount),
                                                            collectionName) : activity.getString(R.string.ak,
                                                    String.valueOf(updatedItemCount), collectionName), -1);
                } else {
                    // Cancel dialog
                    dialogFactory.dismissOnUiThread(activity, progressDialog);
                    // Show success to user
                    toastFactory
                    .makeText(isBatch ? activity.getString(R.string.gv)
                            : TextUtils.isEmpty(groupNumber) ? activity.getString(R.string.dc, collectionName)
                                    : !TextUtils.isEmpty(updatedItemName) && updatedItemCount == 1 ? activity.getString(R.string.an, updatedItemName,
                                            collectionName) : existingItemCount > 0 ? activity.getString(R.string.al, String.valueOf(updatedItemCount
                                            - existingItemCount), String.valueOf(updatedItemCount), String.valueOf(existingItemCount),
                                            collectionName) : activity.getString(R.string.ak, String.valueOf(updatedItemCount),
                                            collectionName), Toast.LENGTH_LONG).show();
                }

                // Notify the listener
                if (listener != null) {
                    // The listener receives this action itself with null data as the success
                    // signal.
                    listener.onFileActionWithData(UpdatePlaylistsAlbumsAction.this, null);
                }
            }

            // Returns whatever the base callback returns, after restoring the path backup and
            // possibly showing a warning screen.
            @Override
            public final boolean onFailure(Exception ex) {
                // Cancel dialog
                dialogFactory.dismissOnUiThread(activity, progressDialog);

                // Restore repo paths from cache, unless a newer action on the same group is pending
                if (groupItem != null) {
                    // A restore needs both the group's live list and a cacheKey; cacheKey is only
                    // set when execute2 made a backup.
                    List<String> repoPathList = groupItem.getReposPath();
                    if (repoPathList != null && cacheKey != null) {
                        boolean success = true;
                        // Strips the time suffix, for example "song_Rock_2_500" becomes
                        // "song_Rock_2". Backups of this group then differ only in the part after
                        // the last underscore.
                        String searchCacheKey = cacheKey.substring(0, cacheKey.lastIndexOf("_"));
                        String usedCacheKey;
                        synchronized (repoPathCache) {
                            Iterator<String> it = repoPathCache.keySet().iterator();
                            long uniqueTime = createdTime;
                            while (it.hasNext()) {
                                String key = it.next();
                                // The prefix plus underscore must match, and the key's last
                                // underscore must sit right after the prefix. So only keys ending
                                // in a bare time qualify, even if the collection name itself
                                // contains underscores.
                                if (key.startsWith(searchCacheKey + "_") && key.lastIndexOf("_") == searchCacheKey.length()) {
                                    long time = Long.parseLong(key.substring(key.lastIndexOf("_") + 1));
                                    // Backups made at or before this action are candidates, and
                                    // the smallest time wins. The restore therefore brings back
                                    // the state from before the earliest pending action. A later
                                    // backup means a newer action owns the list, so restoring is
                                    // skipped.
                                    if (createdTime >= time) {
                                        // Use the oldest backup
                                        uniqueTime = uniqueTime > time ? time : uniqueTime;
                                    } else {
                                        success = false;
                                        break;
                                    }
                                }
                            }
                            // If no older backup exists, uniqueTime is still createdTime, which
                            // names this action's own backup.
                            usedCacheKey = searchCacheKey + "_" + uniqueTime;
                        }
                        if (success) {
                            // Locks the same list object as execute2, so a restore and a
                            // replacement never interleave.
                            synchronized (repoPathList) {
                                repoPathList.clear();
                                repoPathList.addAll(repoPathCache.get(usedCacheKey));
                            }
                            // Clear cache of this requested key
                            clearCache();
                        }

                    }
                }

                // Let the base callback handle the failure first
                boolean rc = super.onFailure(ex);
                // A true result means the base callback handled the failure itself, so no warning
                // screen is opened. The same value is returned to the caller.
                if (!rc) {
                    if (ex instanceof ModelException && "505".equals(((ModelException) ex).getCode())) {
                        ((ModelException) ex).getCode();
                    }

                    // Single delete request failure
                    if (isBatch) {
                        // A missing-file error gets its own warning texts, and the listener is
                        // told the action ended so the view can refresh. Any other error gets a
                        // generic set of texts.
                        if (ex instanceof ModelException && "err_filenotfound".equals(((ModelException) ex).getCode())) {
                            // Show not found
                            final Bundle warningArgs = new Bundle();
                            // WarningActivity receives string resource ids, not text, under the
                            // TITLE, HEAD and BODY keys.
                            warningArgs.putInt("TITLE", R.string.fA);
                            warningArgs.putInt("HEAD", R.string.fB);
                            warningArgs.putInt("BODY", R.string.fC);
                            final Intent intentWarning = new Intent(activity, WarningActivity.class);
                            intentWarning.putExtras(warningArgs);
                            activity.startActivity(intentWarning);

                            // Tells the base view that something was deleted or refreshed
                            if (listener != null) {
                                // Same completion signal as a cancelled confirmation.
                                listener.onFileAction(new EmptyAction(null, 5));
                            }
                        } else {
                            final Bundle warningArgs = new Bundle();
                            warningArgs.putInt("TITLE", R.string.tx);
                            warningArgs.putInt("HEAD", R.string.tv);
                            warningArgs.putInt("BODY", R.string.tu);
                            final Intent intentWarning = new Intent(activity, WarningActivity.class);
                            intentWarning.putExtras(warningArgs);
                            activity.startActivity(intentWarning);
                        }
                    }
                }

                return rc;
            }
        };
    }

    // Handles the buttons of the confirmation dialog
    private DialogInterface.OnClickListener clickListener;

    /*
     * Runs the update task for the requested repository paths
     */
    final void execute2() {
        // With no requested paths, nothing is backed up and no task starts.
        if (reposPath != null) {
            // Backup a copy
            if (groupItem != null) {
                List<String> repoPathList = groupItem.getReposPath();
                if (repoPathList != null) {
                    // The backup must be taken before the list is cleared, because it copies the
                    // list's current contents.
                    cacheRepoPaths(repoPathList);
                    synchronized (repoPathList) {
                        repoPathList.clear();
                        if (reposPath != null) {
                            for (int i = 0; i < reposPath.length; i++) {
                                repoPathList.add(reposPath[i]);
                            }
                        }
                    }
                }
            }

            // Any exception from showing the dialog is swallowed, so the task still starts.
            try {
                // Batch runs have already shown progressDialog through showOnUiThread in the click
                // handler before calling here.
                if (progressDialog != null) {
                    progressDialog.show();
                }
            } catch (Exception e) {
                // Failing to show the progress dialog is ignored
            }
            
            // Every input goes through createTask; the result comes back only through callback.
            taskFactory.createTask(collectionName, groupNumber, type, reposPath, itemKey, query, callback).execute(new Void[0]);
        }
    }
    
    /**
     * Stores a copy of the list, so clearing and refilling the live list leaves the backup intact.
     * Concurrent actions on the same group get keys that differ only in their creation time.
     */
    private void cacheRepoPaths(List<String> repoPaths) {
        cacheKey =  type + "_" + collectionName + "_" + groupNumber + "_" + createdTime;
        synchronized (repoPathCache) {
            repoPathCache.put(cacheKey, new ArrayList<String>(repoPaths));
        }
    }
    
    /**
     * Removes this action's backup and any older ones for the same type, collection and group.
     * Newer actions' backups are kept. Does nothing if no backup was made.
     */
    final void clearCache() {
        if (cacheKey != null) {
            String clearCacheKey = cacheKey.substring(0, cacheKey.lastIndexOf("_"));
            synchronized (repoPathCache) {
                Iterator<String> it = repoPathCache.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    // Uses the same prefix-and-last-underscore match as onFailure.
                    if (key.startsWith(clearCacheKey + "_") && key.lastIndexOf("_") == clearCacheKey.length()) {
                        long time = Long.parseLong(key.substring(key.lastIndexOf("_") + 1));
                        if (createdTime >= time) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    /*
     * Formats the message with the given file name
     */
    private static String formatMessage(String bodyText, String filename) {
        // The file name is the only format argument, so bodyText needs one placeholder to show it.
        return String.format(bodyText, filename);
    }

    @Override
    public final boolean execute(Bundle bundle, FileActionListener listener) {

        // Kept for getArguments.
        this.bundle = bundle;
        
        // Missing keys read as false, null or 0, per Bundle's defaults.
        delayedDismissDialog = bundle.getBoolean("delayed_dismiss_dialog");

        // setting keys
        reposPath = bundle.getStringArray("repos_path");

        collectionName = bundle.getString("collection_name");
        groupNumber = bundle.getString("group_number");
        type = bundle.getString("item_type");

        updatedItemName = bundle.getString("updated_item_name");
        mDeletedItemsIndex = bundle.getInt("deleted_items_index");

        updatedItemCount = bundle.getInt("updated_item_count", 0);
        existingItemCount = bundle.getInt("existing_item_count", 0);
        refreshAlways = bundle.getBoolean("refresh_always", false);

        // Stored before any task can start, so the callback can notify it.
        this.listener = listener;

        // A non-batch action runs at once; its progress text depends on whether a group number was
        // given.
        if (!isBatch) {
            if (TextUtils.isEmpty(groupNumber)) {
                progressDialog = dialogFactory.createProgressDialog(activity, true, activity.getString(R.string.as), null);
            } else {
                progressDialog = dialogFactory.createProgressDialog(activity, true, activity.getString(R.string.ar), null);
            }
            execute2();
        } else {
            // The handler closes the confirmation first. The positive case accepts both the dialog
            // framework's id and the button view id passed by DeleteSingleFileDialog.
            clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    confirmDialog.dismiss();

                    switch (which) {
                    // The removal's confirmation (DeleteSingleFileDialog) hands its button's id.
                    case R.id.positive_button:
                    case DialogInterface.BUTTON_POSITIVE:
                        // showOnUiThread displays the progress dialog, and execute2 then calls
                        // show on the same dialog.
                        dialogFactory.showOnUiThread(activity, progressDialog);

                        execute2();

                        break;
                    // Cancelling reports completion with the same EmptyAction used for a missing
                    // file.
                    case DialogInterface.BUTTON_NEGATIVE:
                        // Consider action complete if canceled
                        if (UpdatePlaylistsAlbumsAction.this.listener != null) {
                            UpdatePlaylistsAlbumsAction.this.listener.onFileAction(new EmptyAction(null, 5));
                        }

                        break;
                    }
                }
            };

            // The batch path calls into groupItem here, so it must be non-null for batch actions.
            GroupDescriptionItemType itemType = groupItem.getGroupDescriptionItemType();

            // Picture and gallery albums take the album strings; every other type takes the other
            // set.
            boolean isAlbum = itemType == GroupDescriptionItemType.PICTURE_ALBUM
                    || itemType == GroupDescriptionItemType.GALLERY_ALBUM;

            String albumTitle = collectionName;

            // With no updated items, a single-file delete dialog is shown with thumbnail details
            // from the bundle. Otherwise a two-button warning dialog is built, and both buttons
            // share clickListener.
            if (updatedItemCount == 0) {
                String message = isAlbum ? activity.getString(R.string.gd) : activity.getString(R.string.ge);
                final String deleteTitle = isAlbum ? activity.getString(R.string.ek) : activity.getString(R.string.el);
                message = formatMessage(message, albumTitle);
                String okButtonTitle = activity.getString(R.string.nE);
                DeleteSingleFileDialog deleteDialog = new DeleteSingleFileDialog(activity);
                deleteDialog.setDialogTitle(deleteTitle);
                deleteDialog.setDialogMessage(message);
                deleteDialog.setButtonText(okButtonTitle);
                deleteDialog.setClickListener(clickListener);

                deleteDialog.setFileInfo(bundle.getString("details_type"), bundle.getString("extension"));
                deleteDialog.setThumbnailSize(bundle.getInt("thumbnail_height"), bundle.getInt("thumbnail_width"));
                deleteDialog.setFilePath(bundle.getString("content_token"));
                deleteDialog.setThumbnailPath(bundle.getString("thumbnail_url"));
                confirmDialog = deleteDialog;

            } else {
                // Show confirmation dialog
                String message = isAlbum ? activity.getString(R.string.gd) : activity.getString(R.string.ge);

                confirmDialog = DialogFactory.createDialog(new DialogDetails(activity, DialogDetails.MessageType.WARNING,
                        isAlbum ? activity.getString(R.string.ek) : activity.getString(R.string.el), formatMessage(message, albumTitle),
                        activity.getString(R.string.nE), clickListener, activity.getString(R.string.cp), clickListener));
            }
            // confirmDialog is assigned on both branches before the click handler can run, so the
            // handler can always dismiss it.
            confirmDialog.setOwnerActivity(activity);

            // Progress dialog shown once the update runs
            progressDialog = dialogFactory.createProgressDialog(activity, true, activity.getString(R.string.gw), null);

            confirmDialog.show();
        }
        // Always returns true, whether the task ran or the user still has to confirm.
        return true;
    }
    
    /**
     * The query is stored before execute because a non-batch execute runs the task immediately.
     */
    public final void startWithQuery(Bundle bundle, ListQueryDto listQuery, FileActionListener listener) {
        query = listQuery;
        this.execute(bundle, listener);
    }

    @Override
    public final int getActionType() {
        // Always 10.
        return priority;
    }

    @Override
    public final Bundle getArguments() {
        // Null until execute has run.
        return bundle;
    }

    public final boolean isBatch() {
        return isBatch;
    }
    
    public final boolean shouldRefresh() {
        // Batch actions always ask for a refresh; others only when the bundle set refresh_always.
        return isBatch || refreshAlways;
    }
}
