/*
 * Asks the user to confirm deleting one or more playlists and, on confirmation, deletes them
 * through the remote data endpoint while a progress dialog shows. execute reads playlist ids from
 * the caller's Bundle, turns them into PlaylistDefinitionParameters, builds the warning and
 * progress dialogs, and shows the warning. A positive click in WarningDialogClickListener starts
 * the request. PlaylistDeleteCallback then reports the outcome: on success it flags the bundle and
 * notifies the FileActionListener; on failure it dismisses the progress dialog and may open
 * WarningActivity. The inner classes read outer fields, so execute sets them all before showing
 * the dialog.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.CustomAlertDialog;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitionParameters;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class DeletePlaylistAction implements FileAction {
    /**
     * This is the same Bundle object passed to execute, not a copy; the success path writes into
     * it and getArguments hands it back.
     */
    Bundle bundle;
    GuiCallback<Boolean> callback;
    private final Log log;
    FileActionListener listener;
    /**
     * True when the bundle carries a "collection_names" list, false when it names a single
     * playlist under "collection_name".
     */
    private boolean multiple;

    class PlaylistDeleteCallback extends AbstractGuiCallback<Boolean> {
        PlaylistDeleteCallback() {
        }

        @Override
        public final void onSuccess(Boolean response) {
            // On success the progress dialog goes to rememberDialog instead of being dismissed,
            // unlike the failure path.
            DeletePlaylistAction.this.dialogFactory.rememberDialog(DeletePlaylistAction.this.activity,
                    DeletePlaylistAction.this.progressDialog, null, R.string.gk);
            if (DeletePlaylistAction.this.listener != null) {
                // A new Bundle is made only when none exists, so the flag normally lands on the
                // caller's own Bundle, where the listener can read it through getArguments.
                if (DeletePlaylistAction.this.bundle == null) {
                    DeletePlaylistAction.this.bundle = new Bundle();
                }
                DeletePlaylistAction.this.bundle.putBoolean("delayed_dismiss_dialog", true);
                DeletePlaylistAction.this.listener.onFileActionWithData(DeletePlaylistAction.this, null);
            }
        }

        @Override
        public final boolean onFailure(Exception e) {
            e.toString();
            // The dialog is dismissed before the base class is asked, so it closes whether or not
            // the failure is handled there.
            DeletePlaylistAction.this.dialogFactory
                    .dismissOnUiThread(DeletePlaylistAction.this.activity, DeletePlaylistAction.this.progressDialog);
            // When the base handler deals with the error, no warning screen opens and true is
            // returned.
            if (super.onFailure(e)) {
                return true;
            }
            // WarningActivity receives string resource ids, not text, under the TITLE, HEAD and
            // BODY keys.
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.tx);
            bundle.putInt("HEAD", R.string.tv);
            bundle.putInt("BODY", R.string.tu);
            Intent intent = new Intent(DeletePlaylistAction.this.activity, WarningActivity.class);
            intent.putExtras(bundle);
            DeletePlaylistAction.this.activity.startActivity(intent);
            return false;
        }
    }

    class WarningDialogClickListener implements DialogInterface.OnClickListener {
        WarningDialogClickListener() {
        }

        public void onClick(DialogInterface dialogInterface, int whichButton) {
            switch (whichButton) {
                // A negative press is only logged and nothing is deleted. Any button other than
                // these two is ignored.
                case DialogInterface.BUTTON_NEGATIVE:
                    DeletePlaylistAction.this.log.d("DeletePlaylistAction", "alertDialogCrateEmptyFile", new Object[0]);
                    return;
                case DialogInterface.BUTTON_POSITIVE:
                    dialogFactory.showOnUiThread(activity, DeletePlaylistAction.this.progressDialog);
                    if (multiple) {
                        // In multiple mode all ids go out in one request carrying the whole list.
                        remoteDataEndPoint.deletePlaylistDefinitions(playlistParameters, DeletePlaylistAction.this.callback);
                    } else {
                        // On the first execute in single mode, buildParameters adds exactly one
                        // entry, so index 0 is the named playlist; for example, collection_name
                        // "p1" yields one parameter with uid "p1".
                        remoteDataEndPoint.deletePlaylistDefinition(playlistParameters.get(0), DeletePlaylistAction.this.callback);
                    }
                    return;
                default:
                    return;
            }
        }
    }

    private ArrayList<String> collectionNames = null;
    final Activity activity;
    final DialogFactory dialogFactory;
    /**
     * This is created in a field initializer, which runs before the constructor body, so the
     * listener exists when execute passes it to DialogDetails.
     */
    private DialogInterface.OnClickListener onClickListener = new WarningDialogClickListener();
    final ArrayList<PlaylistDefinitionParameters> playlistParameters;
    Dialog progressDialog;
    final RemoteDataEndPoint remoteDataEndPoint;
    private final int type;
    private Dialog warningDialog;

    public DeletePlaylistAction(Log log, RemoteDataEndPoint remoteDataEndPoint, DialogFactory dialogFactory,
            Activity activity) {
        this.multiple = false;
        this.collectionNames = null;
        this.log = log;
        this.remoteDataEndPoint = remoteDataEndPoint;
        this.dialogFactory = dialogFactory;
        this.activity = activity;
        this.type = 1;
        this.playlistParameters = new ArrayList();
    }

    @Override
    public final boolean execute(Bundle bundle, FileActionListener fileActionListener) {
        String string;
        this.bundle = bundle;
        // The presence of the key alone chooses the mode, even if the list it maps to is empty.
        this.multiple = bundle.containsKey("collection_names");
        if (this.multiple) {
            this.collectionNames = bundle.getStringArrayList("collection_names");
        } else {
            this.collectionNames = new ArrayList();
            // If "collection_name" is absent, getString returns null and the single entry added
            // here is null.
            this.collectionNames.add(bundle.getString("collection_name"));
        }
        // Parameters are built before the dialog appears, so a positive click always finds them in
        // place.
        buildParameters();
        this.warningDialog = DialogFactory.createDialog(new DialogDetails(this.activity,
                DialogDetails.MessageType.WARNING, this.activity.getString(R.string.ee),
                this.activity.getString(R.string.gb), this.activity.getString(R.string.eg), this.onClickListener,
                this.activity.getString(R.string.cp), null));
        this.warningDialog.setOwnerActivity(this.activity);
        this.progressDialog = this.dialogFactory.createProgressDialog(this.activity, true,
                this.activity.getString(R.string.gm), null);
        this.progressDialog.setCancelable(true);
        // callback and listener are assigned before show(), so a click or a response never finds
        // them unset.
        this.callback = new PlaylistDeleteCallback();
        this.listener = fileActionListener;
        if (this.multiple) {
            string = bundle.getString("message");
            ((CustomAlertDialog) this.warningDialog).setTitle(R.string.ee);
            ((CustomAlertDialog) this.warningDialog).setMessage(string);
        } else {
            string = this.bundle.getString("name");
            // A null or empty name keeps the default message from DialogDetails; otherwise the
            // name is formatted into R.string.gh.
            if (!(string == null || "".equals(string))) {
                ((CustomAlertDialog) this.warningDialog).setMessage(
                        this.activity.getString(R.string.gh, new Object[] {string}));
            }
        }
        this.warningDialog.show();
        return true;
    }

    private void buildParameters() {
        // Each collection name becomes one parameter whose specific playlist uid is that name, so
        // names [a, b] yield two entries in the same order. The list is created only in the
        // constructor, so new entries are appended after whatever is already there.
        Iterator it = this.collectionNames.iterator();
        while (it.hasNext()) {
            PlaylistDefinitionParameters playlistDefinitionParameters = new PlaylistDefinitionParameters();
            playlistDefinitionParameters.setSpecificPlaylistUID((String) it.next());
            this.playlistParameters.add(playlistDefinitionParameters);
        }
    }

    @Override
    public final int getActionType() {
        return this.type;
    }

    @Override
    public final Bundle getArguments() {
        return this.bundle;
    }

    /**
     * This must follow execute, because callback is null until execute assigns it.
     */
    public final void cancel() {
        this.callback.cancel();
    }
}
