/*
 * Fetches the details of a single item and opens a details screen for it. execute reads MODE to
 * pick the local or remote end point, works out the item type and builds an ItemQueryDto from the
 * bundle. It then shows a progress dialog and sends the query with a new callback. On success the
 * callback feeds the result through a shared visitor and passes the visitor's items and title to
 * DetailsActivity. On failure it shows one of two warnings, and a 404 also sends an EmptyAction to
 * the listener. Cancelling the dialog reaches the callback's onCancel through cancel, which
 * dismisses the dialog.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.DataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint;
import com.bridato.syncdrive.android.model.gui.description.TypeRecognized;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.EmptyAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.description.visitor.DetailDescriptionVisitorImpl;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.filedetails.DetailsActivity;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.containers.DetailFormatter;
import com.minonia.containers.Path;
import com.minonia.containers.detail.DetailDescriptionItem;
import com.minonia.util.Log;

import javax.inject.Provider;

public class RetrieveDetailsAction implements Constants, FileAction {

    private final Log log;

    private final TypeRecognized typeRecognized;

    private final ApiConfigManager apiConfigManager;

    private final Provider<LocalDataEndPoint> localEndPointProvider;

    private final Provider<RemoteDataEndPoint> remoteEndPointProvider;

    final DialogFactory dialogFactory;

    final Activity activity;

    /**
     * Replaced on each execute and read later by the callbacks, which dismiss whichever dialog is
     * current when they run.
     */
    Dialog progressDialog = null;

    Bundle arguments;

    FileActionListener listener;

    final DetailFormatter detailFormatter;

    private final int actionCode;

    /**
     * Created once for the action and shared by every result. Its display mode, and its user and
     * date when a share item is present, are set just before each use.
     */
    final DetailDescriptionVisitorImpl visitor;

    /**
     * Holds the latest callback so cancel can reach it. cancel therefore expects execute to have
     * run first.
     */
    private AbstractGuiCallback<DetailDescriptionItem> callback;

    public RetrieveDetailsAction(Log log, TypeRecognized typeRecognized,
            ApiConfigManager apiConfigManager, Provider<LocalDataEndPoint> localEndPointProvider,
            Provider<RemoteDataEndPoint> remoteEndPointProvider, DialogFactory dialogFactory,
            Activity activity, DetailFormatter detailFormatter) {
        this.log = log;
        this.typeRecognized = typeRecognized;
        this.apiConfigManager = apiConfigManager;
        this.localEndPointProvider = localEndPointProvider;
        this.remoteEndPointProvider = remoteEndPointProvider;
        this.dialogFactory = dialogFactory;
        this.activity = activity;
        this.detailFormatter = detailFormatter;
        // Fixed code that getActionType returns to callers.
        actionCode = 4;
        visitor = new DetailDescriptionVisitorImpl(this.activity);
    }

    @Override
    public final boolean execute(Bundle arguments, final FileActionListener listener) {
        // This local shadows the field and is copied into it once the callback is built.
        AbstractGuiCallback<DetailDescriptionItem> callback;
        ItemQueryDto itemQueryDto = null;
        this.arguments = arguments;
        this.listener = listener;

        callback = new AbstractGuiCallback<DetailDescriptionItem>() {
            @Override
            public final void onSuccess(DetailDescriptionItem detailItem) {
                dialogFactory.dismissOnUiThread(activity, progressDialog);

                // Uses the same MODE value that chose the end point, so the visitor formats for
                // local or remote items to match.
                visitor.setDisplayMode(arguments.getInt("MODE"));

                ShareDescriptionItem shareDescriptionItem = (ShareDescriptionItem) arguments
                        .getSerializable("share_item_dto");
                // Sharer and creation date are passed to the visitor only when the bundle carries
                // a share item.
                if (shareDescriptionItem != null) {
                    visitor.setUser(shareDescriptionItem.getSharer());
                    visitor.setDate(shareDescriptionItem.getCreationDate());
                }

                // The visitor collects the rows and the title during this call, and both are read
                // immediately below.
                detailItem.accept(detailFormatter, visitor);

                Bundle bundle = new Bundle();
                bundle.putSerializable("serializable_list_of_icon_items", visitor.getItems());
                bundle.putString("name", visitor.getTitle());
                Intent intent = new Intent(activity, DetailsActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);

                if (listener != null) {
                    listener.onFileActionWithData(RetrieveDetailsAction.this, null);
                }
            }

            @Override
            public final boolean onFailure(final Exception e) {
                boolean handled = super.onFailure(e);
                // When the base callback consumes the error, only the dialog is closed and no
                // warning appears.
                if (handled) {
                    dialogFactory.dismissOnUiThread(activity, progressDialog);
                    return true;
                }
                // Dismissing the dialog, starting the warning activity and calling the listener
                // are all posted to the UI thread with runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        e.getMessage();
                        dialogFactory.dismissOnUiThread(activity, progressDialog);
                        Bundle bundle;
                        // Only a ModelException whose code is "404" takes this branch. It shows a
                        // not-found warning and sends the listener an EmptyAction built with null
                        // and 5. Every other exception gets the generic warning with no listener
                        // call.
                        if ((e instanceof ModelException)
                                && "404".equals(((ModelException) e).getCode())) {
                            bundle = new Bundle();
                            bundle.putInt("TITLE", R.string.fA);
                            bundle.putInt("HEAD", R.string.fB);
                            bundle.putInt("BODY", R.string.fC);
                            Intent intent = new Intent(activity, WarningActivity.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                            if (listener != null) {
                                listener.onFileAction(new EmptyAction(null,
                                        5));
                            }
                        } else {
                            bundle = new Bundle();
                            bundle.putInt("TITLE", R.string.tg);
                            bundle.putInt("HEAD", R.string.ve);
                            bundle.putInt("BODY", R.string.vd);
                            Intent intent = new Intent(activity, WarningActivity.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    }
                });
                return false;
            }

            @Override
            public final void onCancel() {
                // Runs the base cancel handling first, then closes the dialog.
                super.onCancel();
                dialogFactory.dismissOnUiThread(activity, progressDialog);
            }
        };

        this.callback = callback;
        callback.setContext(activity.getApplicationContext());

        // Cancelling the dialog routes through cancel() to the callback's onCancel.
        progressDialog = dialogFactory.createProgressDialog(activity, false, null,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        cancel();
                    }
                });
        DataEndPoint dataEndPoint = null;
        // getInt returns 0 when MODE is absent, so a missing mode, like any value other than 1 or
        // 2, throws here. This happens after the dialog is created but before it is shown.
        final int mode = arguments.getInt("MODE");
        // 2 selects the local end point, 1 the remote one
        if (2 == mode) {
            dataEndPoint = localEndPointProvider.get();
        } else if (1 == mode) {
            dataEndPoint = remoteEndPointProvider.get();
        } else {
            throw new RuntimeException("MODE not passed to" + getClass().getCanonicalName());
        }
        String itemName = arguments.getString("item_type");

        // "ALL" and "RECENT" are not item types themselves, so the real type is derived from the
        // mime type and extension.
        if ("ALL".equals(itemName) || "RECENT".equals(itemName)) {
            String itemMime = arguments.getString("mime_type");
            String itemExtension = arguments.getString("extension");
            String type = typeRecognized.getMediaType(itemMime, itemExtension);
            // When the type is unknown, missing values print as the literal "null" in the warning
            // text, and itemName becomes null so no query is sent.
            if (type == null) {
                if (itemMime == null) {
                    itemMime = "null";
                }
                if (itemExtension == null) {
                    itemExtension = "null";
                }
                Bundle bundle = new Bundle();
                bundle.putInt("TITLE", R.string.tg);
                bundle.putInt("HEAD", R.string.ve);
                bundle.putString("BODY_FULL", "An item of \n" + "mime:\t" + itemMime + "\n"
                        + "extension:\t" + itemExtension + "\n" + "has not been recognized.");
                Intent intent = new Intent(activity, WarningActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                itemName = null;
            } else {
                itemName = type;
            }
        }
        if (itemName != null) {
            itemQueryDto = new ItemQueryDto();
            // The file-info action is set only when it is present and not empty. The share uid and
            // server are copied even when null.
            if (!TextUtils.isEmpty(arguments.getString("action_file_info"))) {
                itemQueryDto.setFileInfoAction(arguments.getString("action_file_info"));
            }
            itemQueryDto.setShareUid(arguments.getString("share_uid"));

            itemQueryDto.setServer(arguments.getString("server"));
            // Folder paths are assembled by hand. For example, repository "r1", path "docs" and
            // name "a.txt" give " " + prefix + "r1/path=docs/a.txt". With no repository and a null
            // path, the same name gives "/path=/a.txt".
            if (itemName.equals("BROWSE FOLDER")) {
                String repo = arguments.getString("repository");
                StringBuilder itemNameBuilder = new StringBuilder();

                if ((repo != null) && (repo.length() > 0)) {
                    itemNameBuilder.append(" ").append(apiConfigManager.getRepositoryPrefix()).append(repo);

                }
                String path = arguments.getString("path");
                if (path == null) {
                    path = "";
                }
                if (!path.endsWith("/")) {
                    path += "/";
                }
                itemNameBuilder.append("/path=").append(path)
                        .append(arguments.getString("name"));
                itemQueryDto.setPath(new Path(itemNameBuilder.toString()));
            } else {
                // Every other type uses the path argument unchanged, including null.
                itemQueryDto.setPath(new Path(arguments.getString("path")));
            }
            itemQueryDto.setTypeOfItem(itemName);
            itemQueryDto.setContentToken(arguments.getString("content_token"));
        }

        // The query is skipped only in the unrecognized-type case. dataEndPoint is non-null here
        // because an invalid MODE has already thrown.
        if (itemQueryDto != null) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            dataEndPoint.getItemDetails(itemQueryDto, callback);
        }
        // Returns true even when no query was sent. In that case the dialog is never shown and the
        // callback never runs.
        return true;
    }

    public final void cancel() {
        // Delegates to the callback from the latest execute, which dismisses the current progress
        // dialog.
        callback.onCancel();
    }

    @Override
    public final int getActionType() {
        return actionCode;
    }

    @Override
    public final Bundle getArguments() {
        return arguments;
    }

}
