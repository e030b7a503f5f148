/*
 * Shows the details of a shared playlist. execute stores the arguments and listener, builds a GUI
 * callback, opens a cancellable progress dialog, and starts a SharedPlaylistTotalCountTask with
 * the server, share uid and share location from the arguments. When the task reports a count, the
 * callback closes the dialog, combines that count with the share item held in the arguments,
 * formats the result through a detail visitor and opens DetailsActivity. On error it closes the
 * dialog and may open a WarningActivity from the UI thread. The dialog's cancel button and the
 * public cancel method both act on the same callback, which only exists after execute has run.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.cloudshare.SharedPlaylistTotalCountTask;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.EmptyAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.description.visitor.DetailDescriptionVisitorImpl;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.filedetails.DetailsActivity;
import com.minonia.android.vault.playlists.PlaylistManager;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DetailFormatter;
import com.minonia.containers.GalleryAlbumsDescriptionItem;
import com.minonia.containers.PictureAlbumsDescriptionItem;
import com.minonia.containers.VideoCollectionsDescriptionItem;
import com.minonia.containers.detail.CollectionDetailDescriptionItem;
import com.minonia.util.Log;

public class RetrieveSharedPlaylistInfoAction implements Constants, FileAction {
	private final Log log;
	/**
	 * Built anew on each execute call and shared by the task, the dialog's cancel action and
	 * cancel().
	 */
	private AbstractGuiCallback<Integer> callback;
	private final PlaylistManager playlistManager;
	/**
	 * May stay null if the factory returns no dialog, which is why show is guarded; every callback
	 * path hands it to dismissOnUiThread.
	 */
	Dialog dialog = null;
    Bundle arguments;
    FileActionListener listener;
    final DialogFactory dialogFactory;
	final DetailFormatter detailFormatter;
	final Activity activity;
	
	public RetrieveSharedPlaylistInfoAction(Log log, DetailFormatter detailFormatter,
											DialogFactory dialogFactory, PlaylistManager playlistManager, Activity activity) {
		this.log = log;
        this.detailFormatter = detailFormatter;
        this.dialogFactory = dialogFactory;
		this.activity = activity;
		this.playlistManager = playlistManager;
	}

	@Override
	public final boolean execute(Bundle arguments, FileActionListener listener) {
		this.arguments = arguments;
	   	this.listener = listener;
	   	
	   	callback = new AbstractGuiCallback<Integer>() {

			@Override
			public final void onSuccess(Integer smt) {
                // Success, error and cancel all dismiss the progress dialog, so each way out of
                // the task closes it.
                dialogFactory.dismissOnUiThread(activity, dialog);
                CollectionDetailDescriptionItem collectionDetailDescriptionItem = new CollectionDetailDescriptionItem();

                // The arguments must hold a DescriptionItem under "share_item_dto", or this cast
                // fails.
                DescriptionItem shareItem = (DescriptionItem) arguments.get("share_item_dto");
                collectionDetailDescriptionItem.setCollectionName(shareItem.getCollectionName());
                collectionDetailDescriptionItem.setCreationDate(shareItem.getCreationDate());
                collectionDetailDescriptionItem.setItemCount(smt.intValue());

                // The type label defaults to the literal "info". Picture and gallery albums get
                // the album string and video collections get the video string, so a
                // VideoCollectionsDescriptionItem shows the video label.
                String type = "info";
                                
                if(shareItem instanceof	PictureAlbumsDescriptionItem || shareItem instanceof GalleryAlbumsDescriptionItem) {
                	type = activity.getString(R.string.collection_type_album);
                } else if(shareItem instanceof VideoCollectionsDescriptionItem) {
                	type = activity.getString(R.string.collection_type_video);
                }
                
                collectionDetailDescriptionItem.setTypeName(type);
                
                Bundle extras = new Bundle();
                DetailDescriptionVisitorImpl detailDescriptionVisitorImpl = new DetailDescriptionVisitorImpl(activity);
                // The visitor gathers the formatted rows and the title, and these fill the extras
                // for DetailsActivity.
                collectionDetailDescriptionItem.accept(detailFormatter, detailDescriptionVisitorImpl);
                extras.putSerializable("serializable_list_of_icon_items", detailDescriptionVisitorImpl.getItems());
                extras.putString("name", detailDescriptionVisitorImpl.getTitle());
				// The share uid and server are taken from the share item, not from the argument
				// keys used to start the task.
				extras.putString("share_uid", shareItem.getShareUid());
				extras.putString("server", shareItem.getServer());
                Intent intent = new Intent(activity, DetailsActivity.class);
                intent.putExtras(extras);
                activity.startActivity(intent);
                // The listener is told only after DetailsActivity has been started, with this
                // action and no data.
                if(listener != null) {
                	listener.onFileActionWithData(RetrieveSharedPlaylistInfoAction.this, null);
                }
			}

			@Override
			public final boolean onError(Exception e) {
				super.onError(e);
				if(cancelled) {
                    dialogFactory.dismissOnUiThread(activity, dialog);
					return true;
				} else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            e.getMessage();
                            dialogFactory.dismissOnUiThread(activity, dialog);
                            if( e	instanceof	ModelException){
                                // Only a ModelException whose code is the string "404" counts as
                                // not found. That case opens the not-found warning and sends the
                                // listener an EmptyAction with type 5.
                                boolean	serverNotFound	=	"404".equals(((ModelException)e).getCode());
                                // Model errors other than 404 show no warning
                                if(serverNotFound) {
                                    Bundle extras = new Bundle();
                                    extras.putInt("TITLE", R.string.warning_not_found_title);
                                    extras.putInt("HEAD", R.string.warning_not_found_head);
                                    extras.putInt("BODY", R.string.warning_not_found_body);
                                    Intent intent = new Intent(activity, WarningActivity.class);
                                    intent.putExtras(extras);
                                    activity.startActivity(intent);
                                    if(listener != null){
                                        listener.onFileAction(new EmptyAction(null, 5));
                                    }
                                }
                            } else {
                                // Any exception that is not a ModelException opens the generic
                                // error warning, and the listener is not told.
                                Bundle extras = new Bundle();
                                extras.putInt("TITLE", R.string.warning_error_title);
                                extras.putInt("HEAD", R.string.warning_error_head);
                                extras.putInt("BODY", R.string.warning_error_body);
                                Intent intent = new Intent(activity, WarningActivity.class);
                                intent.putExtras(extras);
                                activity.startActivity(intent);
                            }
                        }
                    });

				}
				return false;
			}
			
			@Override
			public final void cancel() {
				super.cancel();
                dialogFactory.dismissOnUiThread(activity, dialog);
			}
	    };
        // The callback is given the application context, not the activity.
        callback.setContext(activity.getApplicationContext());

        // The dialog's cancel button cancels the callback, whose cancel then dismisses this
        // dialog.
        dialog = dialogFactory.createProgressDialog(activity, false, null, new CancelAction() {
			@Override
            public void cancel() {
				RetrieveSharedPlaylistInfoAction.this.callback.cancel();
            }
        });
        if(dialog != null) {
            dialog.show();
        }
        // The task reads the argument keys server, share_uid and share_location, and reports to
        // the callback.
        SharedPlaylistTotalCountTask smtInfoRetrieverTask = new SharedPlaylistTotalCountTask(arguments.getString("server"),
				arguments.getString("share_uid"), arguments.getString("share_location"), log, playlistManager, callback);
		smtInfoRetrieverTask.execute();
		return true;
	}

    /**
     * Relies on execute having run first, since callback is only assigned there.
     */
    public final	void	cancel(){
        callback.cancel();
    }
	
	@Override
	public final int getActionType() {
		return 15;
	}

	@Override
	public final Bundle getArguments() {
		return this.arguments;
	}

}
