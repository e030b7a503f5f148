/*
 * Deletes stored items after the user confirms in a dialog, in one of three modes: a single path
 * from the argument bundle, a list of serialized file metadata, or a query handed to
 * showQueryDialog. execute or showQueryDialog stores the arguments in fields, builds a confirm
 * dialog and a progress dialog, and shows the confirm dialog. The shared click listener then picks
 * the mode from multipleItems, query and path, and hands the delete to the remote endpoint along
 * with the matching callback. The callbacks send analytics events, show a warning activity on
 * failure or a success message on success, notify the listener and run the storage meter task.
 * Because the click listener and the callbacks read fields set by the show call, one of the two
 * show methods must run before the confirm button is pressed.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import android.widget.Toast;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.DeleteGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTask;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SongGroupsQueryDto;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.EmptyAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;
import com.bridato.syncdrive.android.model.util.FileMetadata;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DeleteSingleFileDialog;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.android.vault.sync.dv.provider.VaultDatabase;
import com.minonia.containers.Path;
import com.minonia.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeleteFileAction implements Constants, FileAction {

    /**
     * Set to 1 in the constructor and returned unchanged by getActionType.
     */
    private final int actionType;
    /**
     * Bundle from the latest execute or showQueryDialog call. The click listener reads the item
     * type from it, onDeletedWithResult reads the vault row keys from it, and multi-item success
     * writes the delayed-dismiss flag back into it.
     */
    Bundle arguments;

    /**
     * Built once in the constructor and shared by every confirm dialog. It reads the mode fields
     * when the button is clicked, not when it is created, so it always follows the latest show
     * call.
     */
    private DialogInterface.OnClickListener deleteClickListener;

    /**
     * Built by createCallbacks for single-path and query deletes; it is not cleared when a later
     * call switches to multi-item mode.
     */
    DeleteGuiCallback deleteCallback;

    /**
     * Built only in execute's multi-item branch. It receives a result Bundle whose "success" and
     * "error" sub-bundles are counted.
     */
    GuiCallback<Bundle> bundleCallback;

    FileActionListener listener;

    private Dialog confirmDialog;

    Dialog waitDialog;

    /**
     * Set only by execute's single-item branch. showQueryDialog leaves it as it was, but the click
     * listener checks query before path.
     */
    Path path;

    /**
     * Raw type from "item_type_reporting", mapped to analytics action names. When it is null,
     * events are sent without an "action" key.
     */
    String itemTypeReporting = null;

    /**
     * Size of the single item from "item_size", defaulting to 0. It is reported for single and
     * query deletes, while multi-item deletes sum the query DTOs instead.
     */
    long itemSize = 0;

    /**
     * Created once with a callback that ignores its result. It is executed after each successful
     * delete.
     */
    StorageMeterTask storageMeterTask;

    /**
     * True when the arguments contain the "myfiles_serializable" key, whatever its value. It makes
     * the click listener take the list route before it looks at query or path.
     */
    boolean multipleItems = false;

    /**
     * When true, success is recorded through dialogFactory.rememberDialog rather than shown as a
     * toast.
     */
    boolean delayedDismissDialog;

    /**
     * Delete targets built from the serialized metadata. They are replaced only when that
     * serializable is an ArrayList.
     */
    ArrayList<ItemQueryDto> itemQueries = null;

    /**
     * Set by showQueryDialog. execute's single-item branch resets it to null, but the multi-item
     * branch leaves it untouched.
     */
    QueryDto query = null;

    private final Log logger;

    private final StorageMeterTaskFactory storageMeterTaskFactory;

    final ToastFactory toastFactory;

    final RemoteDataEndPoint remoteDataEndPoint;

    final DialogFactory dialogFactory;

    final Activity activity;

    final InstrumentationManager instrumentationManager;

    final VaultDatabase vaultDatabase;

    /**
     * Hashcodes taken from the "song_items_hashcodes" argument. restoreSongItems fills the list
     * from a result bundle when it is null or empty.
     */
    private ArrayList<Integer> songItemsHashcodes = null;

    /**
     * Stores the collaborators, fixes the action type, and builds the click listener and the
     * storage meter task. No dialog exists until execute or showQueryDialog runs.
     */
    public DeleteFileAction(Log log, StorageMeterTaskFactory storageMeterTaskFactory, ToastFactory toastFactory,
                            RemoteDataEndPoint remoteDataEndPoint, DialogFactory dialogFactory, Activity activity,
                            InstrumentationManager instrumentationManager, VaultDatabase aVaultDatabase) {
        logger = log;
        this.storageMeterTaskFactory = storageMeterTaskFactory;
        this.toastFactory = toastFactory;
        this.remoteDataEndPoint = remoteDataEndPoint;
        this.dialogFactory = dialogFactory;
        this.activity = activity;
        this.instrumentationManager = instrumentationManager;
        this.vaultDatabase = aVaultDatabase;
        actionType = 1;
        deleteClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The checks run in a fixed order: the multi-item list first, then the query, then
                // the single path. A query left over from an earlier showQueryDialog is ignored
                // while multipleItems is true.
                if (multipleItems) {
                    // With an empty list, nothing is sent and the wait dialog is not shown, so no
                    // callback ever fires for that click.
                    if (!itemQueries.isEmpty()) {
                        waitDialog.show();
                        DeleteFileAction.this.remoteDataEndPoint.delete(itemQueries, bundleCallback);
                    }
                } else if (query != null) {
                    waitDialog.show();
                    // Query deletes report through deleteCallback, the same callback used for
                    // single paths, so their failures and successes take the same route.
                    DeleteFileAction.this.remoteDataEndPoint.delete(query, (GuiCallback) deleteCallback);
                } else if (path != null) {
                    // Only folders get a type on the DTO; for any other item, the path alone
                    // describes the target.
                    ItemQueryDto deleteItemQueryDto = new ItemQueryDto();
                    String type = arguments.getString("item_type");
                    if (type != null && type.equals("BROWSE FOLDER")) {
                        deleteItemQueryDto.setTypeOfItem(type);
                    }
                    deleteItemQueryDto.setPath(path);
                    waitDialog.show();
                    DeleteFileAction.this.remoteDataEndPoint.delete(deleteItemQueryDto, deleteCallback);
                }
            }
        };
        // The result is discarded; the task is only executed for its effect after a successful
        // delete.
        storageMeterTask = this.storageMeterTaskFactory.create(new AbstractGuiCallback() {
            @Override
            public void onSuccess(Object result) {
            }
        });
    }

    /**
     * Sets up either a single-item or a multi-item delete from the bundle and shows the
     * confirmation. The delete itself waits for the click listener, and the method always returns
     * true.
     */
    @Override
    public boolean execute(Bundle anArguments, final FileActionListener aListener) {
        arguments = anArguments;
        itemTypeReporting = arguments.getString("item_type_reporting", null);
        // Only the presence of the key matters. A bundle holding "myfiles_serializable" with any
        // value takes the multi-item branch.
        multipleItems = anArguments.containsKey("myfiles_serializable");
        delayedDismissDialog = anArguments.getBoolean("delayed_dismiss_dialog");
        if (!multipleItems) {
            // query is cleared so the click listener takes the path route and failure warnings use
            // the singular heading.
            path = new Path(anArguments.getString("path"));
            query = null;
            // The callbacks must exist before the dialog is shown, because the click listener
            // passes deleteCallback to the endpoint.
            createCallbacks();
            final boolean isBrowseFolder = "BROWSE FOLDER".equals(anArguments.getString("item_type"));
            String itemName = anArguments.getString("name");
            itemSize = arguments.getLong("item_size", 0L);
            DeleteSingleFileDialog deleteSingleFileDialog = new DeleteSingleFileDialog(activity);
            // Folders use the delete title; every other item type uses the remove title.
            String dialogTitle = isBrowseFolder ? activity.getString(R.string.delete_item_title) :
                    activity.getString(R.string.eal_remove);
            deleteSingleFileDialog.setDialogTitle(dialogTitle);
            // A null or empty name falls back to the generic message, so the dialog never shows a
            // blank name.
            deleteSingleFileDialog.setDialogMessage((itemName != null && !"".equals(itemName)) ?
                    activity.getString(R.string.delete_named_item_message, itemName) : activity.getString(R.string.delete_item_message));
            deleteSingleFileDialog.setClickListener(deleteClickListener);
            // Folders show a folder icon. Other items get type, extension, thumbnail size, content
            // token and thumbnail URL so the dialog can show a preview.
            if (isBrowseFolder) {
                deleteSingleFileDialog.setImageResId(R.drawable.ic_grid_folder);
            } else {
                deleteSingleFileDialog.setFileInfo(arguments.getString("item_type"), arguments.getString("extension"));
                deleteSingleFileDialog.setThumbnailSize(arguments.getInt("thumbnail_height"), arguments.getInt("thumbnail_width"));
                deleteSingleFileDialog.setFilePath(arguments.getString("content_token"));
                deleteSingleFileDialog.setThumbnailPath(arguments.getString("thumbnail_url"));
            }
            deleteSingleFileDialog.setOwnerActivity(activity);
            confirmDialog = deleteSingleFileDialog;
            // The progress dialog is created now but shown only when the user confirms.
            waitDialog = dialogFactory.createProgressDialog(activity, true, activity.getString(R.string.deleting_item_progress), null);
        } else {
            Serializable serializable = anArguments.getSerializable("myfiles_serializable");
            // Elements that are not FileMetadata are skipped. For example, a list of three entries
            // of which two are FileMetadata yields two query DTOs. A serializable that is not an
            // ArrayList leaves itemQueries as it was.
            if (serializable instanceof ArrayList) {
                ArrayList<Serializable> mulltipleItems = (ArrayList<Serializable>) serializable;
                ArrayList<ItemQueryDto> tempItemQueriesDto = new ArrayList<ItemQueryDto>();
                for (Object object : mulltipleItems) {
                    if (object instanceof FileMetadata) {
                        FileMetadata metadata = (FileMetadata) object;
                        ItemQueryDto deleteItemQueryDto = new ItemQueryDto();
                        if ("BROWSE FOLDER".equals(metadata.mTypeOfItem)) {
                            deleteItemQueryDto.setTypeOfItem("BROWSE FOLDER");
                        }
                        deleteItemQueryDto.setPath(new Path(metadata.mPath));
                        tempItemQueriesDto.add(deleteItemQueryDto);
                    }
                }
                itemQueries = tempItemQueriesDto;
            }
            // Handles the outcome of the list delete. Both branches send analytics events and
            // dismiss the wait dialog, and the listener is notified only on success or on a
            // file-not-found failure.
            bundleCallback = new AbstractGuiCallback<Bundle>() {
                @Override
                public boolean onFailure(Exception e) {
                    // Sends one "event" per item with the value "failed", then two aggregate
                    // events, one for the count and one for the size.
                    for (ItemQueryDto query : itemQueries) {
                        Map<String, String> parameters = new HashMap<String, String>();
                        if (itemTypeReporting != null) {
                            parameters.put("action", itemTypeReporting.equals("DOCUMENT") ? "OnDeletingDocuments" : itemTypeReporting.equals("PICTURE") ? "OnDeletingPhotos" : itemTypeReporting.equals("SONG") ? "OnDeletingMusic" : itemTypeReporting.equals("MOVIE") ? "OnDeletingVideos" : "nothing");
                        }
                        parameters.put("value", "failed");
                        parameters.put("type", "r");
                        instrumentationManager.trackEvent("event", parameters);
                    }
                    // getTotalItemSize sums getSize over the DTOs, and the loop in execute sets
                    // only their type and path.
                    trackInstrumentViaEvent(true, itemQueries.size(), getTotalItemSize(itemQueries));
                    trackInstrumentViaEvent(false, itemQueries.size(), getTotalItemSize(itemQueries));
                    dismissWaitDialog();
                    // The server code "err_filenotfound" gets its own warning texts and tells the
                    // listener through EmptyAction(null, 5). Any other failure shows the generic
                    // delete-failed warning and does not notify the listener.
                    if (e instanceof ModelException && "err_filenotfound".equals(((ModelException) e).getCode())) {
                        final Bundle args = new Bundle();
                        args.putInt("TITLE", R.string.file_not_found_title);
                        args.putInt("HEAD", R.string.file_not_found_head);
                        if (multipleItems) {
                            args.putInt("BODY", R.string.files_not_found_body);
                        } else {
                            args.putInt("BODY", R.string.file_not_found_body);
                        }
                        Intent activityIntent = new Intent(activity, WarningActivity.class);
                        activityIntent.putExtras(args);
                        activity.startActivity(activityIntent);
                        if (listener != null) {
                            listener.onFileAction(new EmptyAction(null, 5));
                        }
                    } else {
                        final Bundle args = new Bundle();
                        args.putInt("TITLE", R.string.delete_failed_title);
                        // multipleItems is true whenever this callback was built, so the plural
                        // heading is always chosen here.
                        if (multipleItems || (query != null)) {
                            args.putInt("HEAD", R.string.delete_items_failed_head);
                        } else {
                            args.putInt("HEAD", R.string.delete_item_failed_head);
                        }
                        args.putInt("BODY", R.string.delete_failed_body);

                        Intent activityIntent = new Intent(activity, WarningActivity.class);
                        activityIntent.putExtras(args);
                        activity.startActivity(activityIntent);
                    }
                    dismissWaitDialog();
                    return false;
                }

                @Override
                public void onSuccess(Bundle result) {
                    // Success events per item are sent under the name "state", while failure
                    // events use "event".
                    for (ItemQueryDto query : itemQueries) {
                        Map<String, String> parameters = new HashMap<String, String>();
                        if (itemTypeReporting != null) {
                            parameters.put("action", itemTypeReporting.equals("DOCUMENT") ? "OnDeletingDocuments" : itemTypeReporting.equals("PICTURE") ? "OnDeletingPhotos" : itemTypeReporting.equals("SONG") ? "OnDeletingMusic" : itemTypeReporting.equals("MOVIE") ? "OnDeletingVideos" : "nothing");
                        }
                        parameters.put("value", "succeeded");
                        parameters.put("type", "r");
                        instrumentationManager.trackEvent("state", parameters);
                    }
                    trackInstrumentViaEvent(true, itemQueries.size(), getTotalItemSize(itemQueries));
                    trackInstrumentViaEvent(false, itemQueries.size(), getTotalItemSize(itemQueries));
                    int deleteCounter = 0;
                    int failedCounter = 0;
                    // Each sub-bundle's key count is the number of items in it. For example, 3
                    // success keys and 2 error keys give the partial-failure message filled with 3
                    // and 2. A missing sub-bundle counts as 0.
                    Bundle successDeleteBundle = result.getBundle("success");
                    if (successDeleteBundle != null) {
                        deleteCounter = successDeleteBundle.size();
                    }
                    Bundle failedDeleteBundle = result.getBundle("error");
                    if (failedDeleteBundle != null) {
                        failedCounter = failedDeleteBundle.size();
                    }
                    // Runs before the listener call, so getSongItemsHashcodes already returns the
                    // restored list when the listener asks for it.
                    restoreSongItems(successDeleteBundle);
                    int messageId;
                    String message;
                    // With no failures, rememberDialog gets a string resource and no text.
                    // Otherwise it gets the formatted text and -1 as the resource id.
                    if (failedCounter == 0) {
                        messageId = R.string.delete_succeeded;
                        message = null;
                    } else {
                        messageId = -1;
                        message = activity.getString(R.string.delete_partially_failed, deleteCounter, failedCounter);
                    }
                    dialogFactory.rememberDialog(activity, waitDialog, message, messageId);
                    if (listener != null) {
                        if (arguments == null) {
                            arguments = new Bundle();
                        }
                        // Written into the shared arguments so that a listener reading
                        // getArguments sees that the dialog dismissal was delayed.
                        arguments.putBoolean("delayed_dismiss_dialog", true);
                        listener.onFileActionWithData(DeleteFileAction.this, null);
                    }
                    storageMeterTask.execute();
                    dismissWaitDialog();
                }
            };
            // The count passed to getDeleteTitle picks the title: one item gives the single-item
            // title, anything else the plural one. The message comes from getGroupNameMessage,
            // which depends on the current query field.
            confirmDialog = DialogFactory.createDialog(new DialogDetails(activity,
                    DialogDetails.MessageType.WARNING, getDeleteTitle(itemQueries.size()), getGroupNameMessage(),
                    activity.getString(R.string.delete_dialog_dismiss), null, activity.getString(R.string.delete_dialog_confirm), deleteClickListener));
            confirmDialog.setOwnerActivity(activity);
            waitDialog = dialogFactory.createProgressDialog(activity, true, getCountMessage(itemQueries.size()), null);
        }
        // Read after both branches and overwritten on every call, so it may become null.
        songItemsHashcodes = anArguments.getIntegerArrayList("song_items_hashcodes");
        listener = aListener;
        // The delete does not start until the user confirms in this dialog.
        confirmDialog.show();
        return true;
    }

    private void createCallbacks() {
        // Handles both single-path deletes and query deletes. onSuccess and onDeleted both
        // go through handleDeleteSuccess.
        deleteCallback = new DeleteGuiCallback() {
            // Mirrors the list failure handling but sends a single event and reports a count of 1
            // with itemSize.
            @Override
            public boolean onFailure(Exception e) {
                Map<String, String> parameters = new HashMap<String, String>();
                if (itemTypeReporting != null) {
                    parameters.put("action", itemTypeReporting.equals("DOCUMENT") ? "OnDeletingDocuments" : itemTypeReporting.equals("PICTURE") ? "OnDeletingPhotos" : itemTypeReporting.equals("SONG") ? "OnDeletingMusic" : itemTypeReporting.equals("MOVIE") ? "OnDeletingVideos" : "nothing");
                }
                parameters.put("value", "failed");
                parameters.put("type", "r");
                instrumentationManager.trackEvent("event", parameters);
                trackInstrumentViaEvent(true, 1, itemSize);
                trackInstrumentViaEvent(false, 1, itemSize);
                dismissWaitDialog();
                if (e instanceof ModelException && "err_filenotfound".equals(((ModelException) e).getCode())) {
                    final Bundle args = new Bundle();
                    args.putInt("TITLE", R.string.file_not_found_title);
                    args.putInt("HEAD", R.string.file_not_found_head);
                    if (multipleItems) {
                        args.putInt("BODY", R.string.files_not_found_body);
                    } else {
                        args.putInt("BODY", R.string.file_not_found_body);
                    }
                    Intent activityIntent = new Intent(activity, WarningActivity.class);
                    activityIntent.putExtras(args);
                    activity.startActivity(activityIntent);
                    if (listener != null) {
                        listener.onFileAction(new EmptyAction(null, 5));
                    }
                } else {
                    final Bundle args = new Bundle();
                    args.putInt("TITLE", R.string.delete_failed_title);
                    // A non-null query means this callback came from showQueryDialog, so several
                    // items may be affected and the plural heading is used.
                    if (multipleItems || query != null) {
                        args.putInt("HEAD", R.string.delete_items_failed_head);
                    } else {
                        args.putInt("HEAD", R.string.delete_item_failed_head);
                    }
                    args.putInt("BODY", R.string.delete_failed_body);

                    Intent activityIntent = new Intent(activity, WarningActivity.class);
                    activityIntent.putExtras(args);
                    activity.startActivity(activityIntent);
                }
                dismissWaitDialog();
                return false;
            }

            @Override
            public void onDeleted(Path result) {
                handleDeleteSuccess(result);
            }

            @Override
            public void onDeletedWithResult(Path result, Bundle bundle) {
                /*Delete the row from file table of vault DB when file is deleted from folder*/
                try {
                    // The row is matched on the repository, parent path and name from the
                    // arguments given to execute or showQueryDialog.
                    String repositoryString = arguments.getString("repository");
                    String parentPathString = arguments.getString("parent_path");
                    String nameString = arguments.getString("name");

                    SQLiteDatabase db = vaultDatabase.getWritableDatabase();
                    // The three placeholders are bound in order to repository, parent path and
                    // name. Any exception from the lookup or the delete is caught below.
                    String where = "repository= ? and parentPath= ? and name=?";
                    String[] whereArgs = new String[]{repositoryString, parentPathString, nameString};
                    db.delete("file", where, whereArgs);

                } catch (Exception e) {
                    // a failure here does not stop the rest of the delete handling
                }
                // Song hashcodes are restored before handleDeleteSuccess notifies the listener, so
                // the listener can read them.
                restoreSongItems(bundle);
                Map<String, String> parameters = new HashMap<String, String>();
                if (itemTypeReporting != null) {
                    parameters.put("action", itemTypeReporting.equals("DOCUMENT") ? "OnDeletingDocuments" : itemTypeReporting.equals("PICTURE") ? "OnDeletingPhotos" : itemTypeReporting.equals("SONG") ? "OnDeletingMusic" : itemTypeReporting.equals("MOVIE") ? "OnDeletingVideos" : "nothing");
                }
                parameters.put("value", "succeeded");
                parameters.put("type", "r");
                instrumentationManager.trackEvent("event", parameters);
                trackInstrumentViaEvent(true, 1, itemSize);
                trackInstrumentViaEvent(false, 1, itemSize);
                handleDeleteSuccess(result);
            }

            @Override
            public void onSuccess(Path deletedPath) {
                onDeleted(deletedPath);
            }
        };
    }

    /**
     * Shared success path for single and query deletes. It records or shows the success message,
     * notifies the listener with this action, runs the storage meter task and dismisses the wait
     * dialog.
     */
    private void handleDeleteSuccess(Path deletedPath) {
        // In delayed mode the message is handed to rememberDialog; otherwise the wait dialog is
        // dismissed and a long toast is shown.
        if (delayedDismissDialog) {
            dialogFactory.rememberDialog(activity, waitDialog, null, R.string.delete_succeeded);
        } else {
            dismissWaitDialog();
            toastFactory.create(R.string.delete_succeeded, Toast.LENGTH_LONG).show();
        }
        if (listener != null) {
            listener.onFileActionWithData(this, null);
        }
        storageMeterTask.execute();
        dismissWaitDialog();
    }

    /**
     * Sets up a delete driven by a query and shows its confirmation. The item count comes from
     * "list item count" and defaults to 1.
     */
    public void showQueryDialog(Bundle anArguments, QueryDto query, final FileActionListener aListener) {
        arguments = anArguments;
        this.query = query;
        // Clearing multipleItems makes the click listener reach the query branch.
        multipleItems = false;
        // Reset so that restoreSongItems can fill it from the delete result.
        songItemsHashcodes = null;
        // Both the query route and the path route of the click listener use deleteCallback, so it
        // must be rebuilt here before the dialog is shown.
        createCallbacks();
        Bundle arguments = this.arguments;
        final int itemCount = arguments.getInt("list item count", 1);
        DeleteSingleFileDialog deleteSingleFileDialog = new DeleteSingleFileDialog(activity);
        deleteSingleFileDialog.setDialogTitle(getDeleteTitle(itemCount));
        deleteSingleFileDialog.setDialogMessage(getGroupNameMessage());
        deleteSingleFileDialog.setClickListener(deleteClickListener);
        if (this.arguments != null) {
            // A thumbnail URL means a single file preview is shown; otherwise an icon is chosen
            // from the query type.
            if (this.arguments.containsKey("thumbnail_url")) {
                deleteSingleFileDialog.setFileInfo(this.arguments.getString("item_type"), this.arguments.getString("extension"));
                deleteSingleFileDialog.setThumbnailSize(this.arguments.getInt("thumbnail_height"), this.arguments.getInt("thumbnail_width"));
                deleteSingleFileDialog.setFilePath(this.arguments.getString("content_token"));
                deleteSingleFileDialog.setThumbnailPath(this.arguments.getString("thumbnail_url"));
            } else {
                // ALBUMS gets the album icon. ARTISTS and GENRES keep -1, and every other type or
                // a null query gets the folder icon.
                int resId = -1;
                if (this.query != null) {
                    if ("ALBUMS".equals(this.query.getTypeOfItem())) {
                        resId = R.drawable.ic_album;
                    } else if (!"ARTISTS".equals(this.query.getTypeOfItem()) && !"GENRES".equals(this.query.getTypeOfItem())) {
                        resId = R.drawable.ic_grid_folder;
                    }
                } else {
                    resId = R.drawable.ic_grid_folder;
                }
                deleteSingleFileDialog.setImageResId(resId);
            }
        }
        deleteSingleFileDialog.setOwnerActivity(activity);
        confirmDialog = deleteSingleFileDialog;
        // The progress text depends on the query type and the count; for example, an ALBUMS query
        // with 4 items uses the albums progress string formatted with 4.
        waitDialog = dialogFactory.createProgressDialog(activity, true, getCountMessage(itemCount), null);
        listener = aListener;
        confirmDialog.show();
    }

    @Override
    public int getActionType() {
        return actionType;
    }

    @Override
    public Bundle getArguments() {
        return arguments;
    }

    public boolean isDialogShowing() {
        // Returns false before any show call, since no confirm dialog exists yet.
        return confirmDialog != null && confirmDialog.isShowing();
    }

    void dismissWaitDialog() {
        // All closing of the wait dialog goes through dialogFactory's UI-thread dismissal.
        dialogFactory.dismissOnUiThread(activity, waitDialog);
    }

    /**
     * Sends one aggregate event. When isMetri is true, it uses the action names ending in "Number"
     * and the count as the value; otherwise it uses those ending in "Size" and the byte size. For
     * example, 3 PICTURE items of 4096 bytes in total give OnDeletingPhotosNumber "3" and
     * OnDeletingPhotosSize "4096". An unknown type maps to "nothing", and a null type leaves out
     * the action.
     */
    private void trackInstrumentViaEvent(boolean isMetri, int count, long itemSize) {
        try {
            Map<String, String> parameters = new HashMap<String, String>();
            if (isMetri) {
                if (itemTypeReporting != null) {
                    parameters.put("action", itemTypeReporting.equals("DOCUMENT") ? "OnDeletingDocumentsNumber" : itemTypeReporting.equals("PICTURE") ? "OnDeletingPhotosNumber" : itemTypeReporting.equals("SONG") ? "OnDeletingMusicNumber" : itemTypeReporting.equals("MOVIE") ? "OnDeletingVideosNumber" : "nothing");
                }
            } else if (itemTypeReporting != null) {
                parameters.put("action", itemTypeReporting.equals("DOCUMENT") ? "OnDeletingDocumentsSize" : itemTypeReporting.equals("PICTURE") ? "OnDeletingPhotosSize" : itemTypeReporting.equals("SONG") ? "OnDeletingMusicSize" : itemTypeReporting.equals("MOVIE") ? "OnDeletingVideosSize" : "nothing");
            }
            if (isMetri) {
                parameters.put("value", count + "");
            } else {
                parameters.put("value", itemSize + "");
            }
            // Each aggregate event also carries type "o" and the lcid from the instrumentation
            // manager.
            parameters.put("type", "o");
            parameters.put("lcid", instrumentationManager.getLcid());
            instrumentationManager.trackEvent("event", parameters);
        } catch (Exception e) {
            // instrumentation failures are ignored
        }
    }

    /**
     * Sums getSize over the list. An empty list gives 0, and the sum is not checked for overflow.
     */
    private long getTotalItemSize(ArrayList<ItemQueryDto> itemQueryDtos) {
        long totalItemSize = 0;
        for (ItemQueryDto itemQueryDto : itemQueryDtos) {
            totalItemSize += itemQueryDto.getSize();
        }
        return totalItemSize;
    }

    /**
     * Starts with the generic progress string and switches to the album, artist or genre string
     * only for a matching query type. The count fills the string's format argument.
     */
    private String getCountMessage(int count) {
        int messageId = R.string.deleting_items_progress;
        if (query != null) {
            if ("ALBUMS".equals(query.getTypeOfItem())) {
                messageId = R.string.deleting_albums_progress;
            } else if ("ARTISTS".equals(query.getTypeOfItem())) {
                messageId = R.string.deleting_artists_progress;
            } else if ("GENRES".equals(query.getTypeOfItem())) {
                messageId = R.string.deleting_genres_progress;
            }
        }
        return activity.getString(messageId, count);
    }

    /**
     * A count of 1 always picks the single-item title, even for album, artist or genre queries.
     * Other counts use the generic plural title unless the query type matches; for example, 3
     * ALBUMS gives the albums title formatted with 3.
     */
    private String getDeleteTitle(int count) {
        int titleId = R.string.delete_items_title;
        if (count == 1) {
            titleId = R.string.delete_item_title;
        } else if (query != null) {
            if ("ALBUMS".equals(query.getTypeOfItem())) {
                titleId = R.string.delete_albums_title;
            } else if ("ARTISTS".equals(query.getTypeOfItem())) {
                titleId = R.string.delete_artists_title;
            } else if ("GENRES".equals(query.getTypeOfItem())) {
                titleId = R.string.delete_genres_title;
            }
        }
        return activity.getString(titleId, count);
    }

    /**
     * Only album, artist and genre queries are cast to SongGroupsQueryDto. With exactly one group
     * name, the named message shows that name. Several names give the type's plural message with
     * an empty group name, and null names keep the generic message.
     */
    private String getGroupNameMessage() {
        int messageId = R.string.delete_items_message;
        String groupName = "";
        if (query != null && ("ALBUMS".equals(query.getTypeOfItem())
                || "ARTISTS".equals(query.getTypeOfItem())
                || "GENRES".equals(query.getTypeOfItem()))) {
            ArrayList<String> songGroupNames = ((SongGroupsQueryDto) query).getSongGroupNames();
            if (songGroupNames != null) {
                if (songGroupNames.size() == 1) {
                    groupName = songGroupNames.get(0);
                    messageId = R.string.delete_named_item_message;
                } else if ("ALBUMS".equals(query.getTypeOfItem())) {
                    messageId = R.string.delete_albums_message;
                } else if ("ARTISTS".equals(query.getTypeOfItem())) {
                    messageId = R.string.delete_artists_message;
                } else if ("GENRES".equals(query.getTypeOfItem())) {
                    messageId = R.string.delete_genres_message;
                }
            }
        }
        return activity.getString(messageId, groupName);
    }

    /**
     * Replays whichever callback exists. deleteCallback wins when both exist, because neither is
     * cleared when the mode changes.
     */
    public void runConfirmCallback() {
        if (deleteCallback != null) {
            deleteCallback.runCallback();
        } else if (bundleCallback != null) {
            bundleCallback.runCallback();
        }
    }

    /**
     * Either the list from the arguments or the one restored from the delete result; it may be
     * null.
     */
    public ArrayList<Integer> getSongItemsHashcodes() {
        return songItemsHashcodes;
    }

    /**
     * Fills the list only when it is null or empty, so hashcodes passed in the arguments are never
     * replaced. A null result bundle changes nothing.
     */
    private void restoreSongItems(Bundle result) {
        if (result != null) {
            if (songItemsHashcodes == null || songItemsHashcodes.isEmpty()) {
                songItemsHashcodes = result.getIntegerArrayList("song_items_hashcodes");
            }
        }
    }
}
