/*
 * Fetches the details of one DescriptionItem and copies its transcoded path and link-found flag
 * back into it. execute picks a remote or local data endpoint from the MODE argument and builds an
 * ItemQueryDto from the share uid, server, path and item type. It shows a progress dialog when the
 * context is an Activity, then asks the endpoint for item details through a GUI callback. On
 * success the listener gets an UpdateAction carrying the item, its index and extra. On error the
 * dialog closes and, with an Activity context, a WarningActivity opens. With any other context, no
 * dialog or warning appears.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.Path;
import com.minonia.containers.detail.DetailDescriptionItem;
import com.minonia.util.Log;

import javax.inject.Provider;

public class UpdateItemInfoAction implements Constants, FileAction {

	private final Log log;
	private AbstractGuiCallback<DetailDescriptionItem> callback;
	private final TypeRecognized typeRecognized;
	private final ApiConfigManager apiConfigManager;
	private final Provider<LocalDataEndPoint> localEndPointProvider;
	private final Provider<RemoteDataEndPoint> remoteEndPointProvider;
	
	private Bundle arguments;
    Dialog dialog;
    final DialogFactory dialogFactory;
    final DescriptionItem descriptionItem;
    /**
     * Handed back unchanged inside UpdateAction.
     */
    final int index;
	final Context context;
	/**
	 * Set once in the constructor. When true, every dialog and warning step is skipped, since
	 * those steps need an Activity.
	 */
	boolean isContextNotActivity = false;
	private final int actionType;
	FileActionListener listener;
	Object extra;
	
	public UpdateItemInfoAction(Log log, TypeRecognized typeRecognized, ApiConfigManager apiConfigManager,
                                Provider<LocalDataEndPoint> localEndPointProvider, Provider<RemoteDataEndPoint> remoteEndPointProvider,
                                DialogFactory dialogFactory, Context context, DescriptionItem descriptionItem, int index) {

		this.log = log;
		this.typeRecognized = typeRecognized;
		this.apiConfigManager = apiConfigManager;
		this.localEndPointProvider = localEndPointProvider;
		this.remoteEndPointProvider = remoteEndPointProvider;
		this.dialogFactory = dialogFactory;
		this.context = context;
		isContextNotActivity = !(context instanceof Activity);
		actionType = 8;
		this.descriptionItem = descriptionItem;
		this.index = index;
	}
	
	@Override
	public final boolean execute(Bundle arguments, FileActionListener listener) {
		this.arguments = arguments;
	   	this.listener = listener;

	   	callback = new AbstractGuiCallback<DetailDescriptionItem>() {

			@Override
			public final void onSuccess(DetailDescriptionItem detailDescriptionItem) {
				if(!isContextNotActivity) {
					dialogFactory.dismissOnUiThread((Activity) context, dialog);
				}
				if(listener != null) {
					DescriptionItem result = detailDescriptionItem.getDescriptionItem();
					if (descriptionItem == null || result == null) {
						return;
					}
					// Only the transcoded path and the link-found flag are copied, and they are
					// written into the caller's own item object.
					descriptionItem.setTranscodedPath(result.getTranscodedPath());
					descriptionItem.setLinkFound(result.getLinkFound());
					listener.onFileActionWithData(
							new UpdateAction(index, descriptionItem, extra),
							null);
				}
			}

			@Override
			public final boolean onError(Exception e) {
				super.onError(e);
				// When the callback is already cancelled, it only closes the dialog and returns
				// true.
				if(cancelled) {
					if(!isContextNotActivity) {
						dialogFactory.dismissOnUiThread((Activity) context, dialog);
					}
					return true;
				} else {
					if(!isContextNotActivity) {
						dialogFactory.dismissOnUiThread((Activity) context, dialog);
					}
					// This is true only for a ModelException whose code is "404".
					boolean serverNotFound = false;
					if( e instanceof ModelException){
						serverNotFound = "404".equals(((ModelException)e).getCode());
					}
					// Both warnings need an Activity context. The EmptyAction with type 5 reaches
					// the listener only for a 404 with an Activity context.
					if(!isContextNotActivity) {
						if (serverNotFound) {
							if(!isContextNotActivity) {
								Bundle extras = new Bundle();
								extras.putInt("TITLE", R.string.warning_not_found_title);
								extras.putInt("HEAD", R.string.warning_not_found_head);
								extras.putInt("BODY", R.string.warning_not_found_body);
								Intent intent = new Intent(context, WarningActivity.class);
								intent.putExtras(extras);
								context.startActivity(intent);
							}
							if(listener != null){
								listener.onFileAction(new EmptyAction(null, 5));
							}
						} else {
							// Every other error, including a ModelException with a code other than
							// 404, opens the generic error warning.
							Bundle extras = new Bundle();
							extras.putInt("TITLE", R.string.warning_error_title);
							extras.putInt("HEAD", R.string.warning_error_head);
							extras.putInt("BODY", R.string.warning_error_body);
							Intent intent = new Intent(context, WarningActivity.class);
							intent.putExtras(extras);
							context.startActivity(intent);
						}
					}
				}
				// Returns false for every error that was not cancelled.
				return false;
			}
			
			@Override
			public final void cancel() {
				super.cancel();
				if(!isContextNotActivity) {
					dialogFactory.dismissOnUiThread((Activity) context, dialog);
				}
			}
	    };
	    // The callback is given the application context, not the caller's context.
	    callback.setContext(context.getApplicationContext());
		if(!isContextNotActivity) {
			// Only an Activity context gets a progress dialog; otherwise dialog stays null.
			dialog = dialogFactory.createProgressDialog((Activity) context, false, null, new CancelAction() {
				@Override
				public void cancel() {
					UpdateItemInfoAction.this.log.d("UpdateItemInfoAction", "cancel action - callback.cancel");
					UpdateItemInfoAction.this.callback.cancel();
					UpdateItemInfoAction.this.log.d("UpdateItemInfoAction", "cancel action - callback.cancel DONE");
				}
			});
		}
		DataEndPoint endPoint;

		// MODE 1 uses the remote endpoint and 2 the local one. Any other value, including a
		// missing key (which getInt reads as 0), throws before any request is made.
		int	mode	=	arguments.getInt("MODE");
		if(1 == mode){
			endPoint = remoteEndPointProvider.get();
		} else if(2 == mode){
			endPoint = localEndPointProvider.get();
		} else{
			throw new RuntimeException("MODE not passed to"+this.getClass().getCanonicalName());
		}
		ItemQueryDto	query	=	null;
		String type	=	arguments.getString("item_type");

		// For "ALL" or "RECENT", the real type is resolved from the mime type and extension. If it
		// cannot be resolved, type stays null, so no query is built or sent and only the warning
		// appears.
		if("ALL".equals(type) || "RECENT".equals(type)) {
			String mime = arguments.getString("mime_type");
			String extension = arguments.getString("extension");
			type  = typeRecognized.getMediaType(mime, extension);
			if (type == null) {
				// A null mime type or extension is printed as the text "null" in the warning body.
				if (mime == null) {
					mime = "null";
				}
				if (extension == null) {
					extension = "null";
				}
                if(!isContextNotActivity) {
                    Bundle extras = new Bundle();
                    extras.putInt("TITLE", R.string.warning_error_title);
                    extras.putInt("HEAD", R.string.warning_error_head);
                    extras.putString("BODY_FULL","An item of \n" +
                            "mime:\t" + mime + "\n" +
                            "extension:\t" + extension + "\n" +
                            "has not been recognized.");
                    Intent intent = new Intent(context, WarningActivity.class);
                    intent.putExtras(extras);
                    context.startActivity(intent);
                }
	        }
		}
		if (null != type) {
			query	=	new ItemQueryDto();
			query.setShareUid(arguments.getString("share_uid"));
			// thumbnailSize collects the folder query string. For example, with no repository,
			// path "docs" and name "a.mp3" it becomes "/path=docs/a.mp3"; with a null path it
			// becomes "/path=/a.mp3".
			String	thumbnailSize	="";
			query.setServer(arguments.getString("server"));
			if(type.equals("BROWSE FOLDER")){
				// Folder query path: optional repository part, then "/path=" with the folder and item name
				String	repository	=	arguments.getString("repository");
				// A non-empty repository adds a leading space, the repository key from
				// ApiConfigManager and the repository itself, ahead of the "/path=" part.
				if(repository!=null&&repository.length() >0){
					thumbnailSize	+=	" "+apiConfigManager.getRepositoryKey();
					thumbnailSize	+=	repository;
				}
				String	path	=	arguments.getString("path");
				if(null == path){
					path	=	"";
				}
				if(!path.endsWith("/")) {
					path += "/";
				}
				path	=	path+arguments.getString("name");
				thumbnailSize	+=	"/path="+	path;
				query.setPath(new Path(thumbnailSize));
			} else {
				// Every other type uses the path argument as it stands.
				query.setPath(new Path(arguments.getString("path")));
			}
			query.setTypeOfItem(type);
		}
		if(query != null){
			// The dialog is shown only for an Activity context whose owner activity exists and is
			// not finishing. A failure to show it is ignored, so the request still goes out.
			if(!isContextNotActivity && (dialog.getOwnerActivity()!=null)&&!dialog.getOwnerActivity().isFinishing()){
				try {
					dialog.show();
				} catch (Exception e) {
				}
			}
			// The result comes back through the callback.
			endPoint.getItemDetails(query, callback);
		}
		// Returns true even when no query was built.
		return true;
	}
	
	@Override
	public final int getActionType() {
		return actionType;
	}

	@Override
	public final Bundle getArguments() {
		return this.arguments;
	}

	/**
	 * Relies on execute having run first, since callback is only assigned there.
	 */
	public final	void	cancel(){
		callback.cancel();
	}

	/**
	 * Carries the updated item, its index and extra to the listener on success. Its execute does
	 * nothing and returns true, its action type is 7, and it has no arguments.
	 */
	public class UpdateAction implements FileAction{

		private final DescriptionItem item;
		private final int index;
		private final Object extra;
		
		public UpdateAction(int index, DescriptionItem item, Object extra){
			this.item = item;
			this.index = index;
			this.extra = extra;
		}
		
		public final Object getExtra() {
			return this.extra;
		}

		public final DescriptionItem getItem(){
			return this.item;
		}

		public final int getIndex(){
			return this.index;
		}
		
		@Override
		public final boolean execute(Bundle arguments, FileActionListener listener) {
			return true;
		}

		@Override
		public final int getActionType() {
			return 7;
		}

		@Override
		public final Bundle getArguments() {
			return null;
		}
		
	}
}
