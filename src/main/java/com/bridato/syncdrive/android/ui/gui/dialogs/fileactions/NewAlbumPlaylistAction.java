/*
 * Starts an asynchronous task that creates a new named group of items, and shows a progress dialog
 * while the task runs. execute stores the argument bundle and listener, reads the group settings
 * from the bundle, builds the task through the injected factory and starts it. The task reports
 * back through one callback that the constructor builds. That callback reads name, dialog,
 * listener and groupType from fields at the moment it runs, so execute must set them before the
 * task starts. On success it shows a toast, dismisses the dialog and notifies the listener. On a
 * failure the base callback does not handle, it opens a warning screen.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import android.widget.Toast;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.NewPlayListTaskFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.NewPlaylistTask;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.util.Log;

public class NewAlbumPlaylistAction implements Constants, FileAction {

    private final int requestCode;

    private Bundle arguments;

    private final ToastFactory toastFactory;

    final DialogFactory dialogFactory;

    final Activity activity;

    private final Log log;
    Dialog dialog;

    private final NewPlayListTaskFactory playlistTaskFactory;

    private NewPlaylistTask playlistTask;

    String name;

    FileActionListener listener;

    private String coverToken;

    String groupType;

    private GuiCallback<String[]> callback;

    public NewAlbumPlaylistAction(Log log, ToastFactory toastFactory, DialogFactory dialogFactory,
            NewPlayListTaskFactory playlistTaskFactory, Activity activity) {
        this.log = log;
        this.toastFactory = toastFactory;
        this.dialogFactory = dialogFactory;
        this.playlistTaskFactory = playlistTaskFactory;
        this.activity = activity;
        // Fixed code that getActionType returns to callers.
        requestCode = 13;
        // Built once and reused by every execute call, so a late result from an earlier task sees
        // the fields set by the most recent execute.
        callback = new AbstractGuiCallback<String[]>() {
            @Override
            public final void onSuccess(String[] result) {
                showToast(name);
                dialogFactory.dismissOnUiThread(activity, dialog);

                if (listener != null) {
                    // The listener gets this action with null data, so it can read the arguments
                    // back through getArguments.
                    listener.onFileActionWithData(NewAlbumPlaylistAction.this, null);
                }

            }

            @Override
            public final boolean onFailure(Exception e) {
                e.toString();
                // The dialog is dismissed before the base check, so it closes whether or not the
                // base callback handles the error.
                dialogFactory.dismissOnUiThread(activity, dialog);

                if (super.onFailure(e)) {
                    return true;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("TITLE", R.string.tg);
                    int stringInt = R.string.tM;
                    // Only the group types "image" and "image-video" switch to the alternate body
                    // text. For example, "video" or a null group type keeps the default body.
                    if ("image".equals(groupType) || "image-video".equals(groupType)) {
                        stringInt = R.string.tL;
                    }
                    bundle.putInt("BODY", stringInt);
                    Intent intent = new Intent(activity, WarningActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    // Returning false reports that the failure was not consumed by the base
                    // handler.
                    return false;
                }
            }
        };
    }

    protected final void showToast(String name) {
        // The name fills the placeholder in the formatted resource string, and the toast stays up
        // for the long duration.
        toastFactory.makeToast(activity.getString(R.string.dc, name),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public final boolean execute(Bundle argument, FileActionListener listener) {
        this.arguments = argument;
        this.listener = listener;

        // arguments must not be null. Missing string keys yield null values, which go to the task
        // factory as they are.
        name = arguments.getString("name");
        groupType = arguments.getString("group_type");
        coverToken = arguments.getString("cover_token");

        String[] itemIds = arguments.getStringArray("repos_path");
        // An absent flag reads as false.
        boolean withoutReference = arguments.getBoolean("allowed_empty_repos_path");

        // The dialog is assigned to its field before the task exists, so a callback that fires
        // quickly can still find it to dismiss.
        dialog = dialogFactory.createProgressDialog(activity, true, activity.getString(R.string.as),
                null);
        playlistTask = playlistTaskFactory.create(name, groupType, itemIds, coverToken,
                withoutReference, callback);
        playlistTask.execute();
        dialog.show();
        // Returns true whenever the bundle is present, even though the outcome arrives later
        // through the callback.
        return true;
    }

    @Override
    public final int getActionType() {
        return requestCode;
    }

    @Override
    public final Bundle getArguments() {
        return arguments;
    }
}
