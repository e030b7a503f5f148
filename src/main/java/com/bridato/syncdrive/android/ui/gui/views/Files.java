/*
 * Opens, downloads and builds context menus for items of a paged file listing. openItem and
 * loadItem record the current item and the static mimeType, then ask the thumbnail cache for the
 * item's value with a request tagged by the item. responseListener handles the result: it shows a
 * local file in a viewer app through viewIntent, or hands its path to a content picker. When the
 * file is not on disk or the load fails, the listener opens an offline copy or calls openItemBody,
 * which queues a download with a progress dialog and a callback that opens the finished file the
 * same way. buildContextMenu picks menu entries from the item's type and from whether an installed
 * app can open it.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.gui.description.TypeRecognized;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.AppResolver;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.TypeRecognizationUtils;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitor;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.ContentPicker;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.bridato.syncdrive.android.ui.util.MenuInflaterWrapper;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DocumentDescriptionItem;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.containers.NotSupportedDescriptionItem;
import com.minonia.containers.PictureDescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.storage.factory.FileFactory;
import com.minonia.containers.Path;
import com.minonia.storage.file.Status;
import com.minonia.thumbnails.ThumbnailCacheManager;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl;
import com.minonia.util.Log;

public class Files implements Constants {

	/**
	 * One intent is reused by every open path; each use resets its data and type and adds the same
	 * two flags again.
	 */
	final Intent viewIntent = new Intent(android.content.Intent.ACTION_VIEW);
	final FileFactory fileFactory;

	/**
	 * Both cancel handlers set this before cancelling the download, and onError passes it on to
	 * the picker; openItemBody resets it for each new download.
	 */
	boolean cancelled = false;
	/**
	 * Item last passed to openItem or loadItem.
	 */
	DescriptionItem currentItem;
    /**
     * Sent to the downloader under the "MODE" key of every download request.
     */
    int mode;
    /**
     * Dialog of the download in progress; openItemBody dismisses the old one before replacing it,
     * and the download callback and dismissDialog close it.
     */
    Dialog progressDialog;

    private final Log log;
	private final TypeRecognized typeRecognized;
	private final DynamicContextMenu contextMenu;
	final TypeRecognizationUtils typeRecognizationUtils;
	final ThumbnailCacheManagerProvider thumbnailCacheProvider;
	final PagingActivity activity;
	final AdHocDownloader downloader;
	final Converter converter;
	final DialogFactory dialogFactory;
	final ToastFactory toastFactory;
	final OfflineAccessManager offlineAccessManager;
	final WarningFactory warningFactory;

    /**
     * Receives the value loads submitted by openItem, loadItem and itself; the tagged handlers
     * expect the request tag to be the DescriptionItem the submitter attached.
     */
    private ThumbnailCacheManager.OnLoadResponseListener responseListener =
        new ThumbnailCacheManager.OnLoadResponseListener() {
		    @Override
		    public final void onValueLoaded(final ThumbnailCacheManager.LoadRequest req, final String path) {
		        // Without a path or a tagged item there is nothing to open, so the result is
		        // dropped.
		        if( path == null || req.getTag() == null) {
		        } else {
		            if (activity != null && activity.getActivity() != null) {
		                // Starting an app and calling the picker both happen on the UI thread, and
		                // nothing happens once the activity is gone.
		                activity.getActivity().runOnUiThread(new Runnable() {
		                    @Override
							public void run() {
							    // The cache can report a path whose file is not on disk; only an
							    // existing file is opened, and otherwise the item is downloaded.
							    if (fileFactory.createFile(path).exists()) {
		                            if(isContentPickerRequest()) {
		                                ((ContentPicker) activity).onPickCompleted(path);
		                            } 
		                            else {
		                                Uri data = Uri.fromFile(fileFactory.createFile(path));
		                                // Reads the static mimeType that openItem or loadItem set
		                                // before submitting the request.
		                                viewIntent.setDataAndType(data, mimeType);
		                                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
		                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
		                                Activity activityDispl = activity.getActivity();
		                                if (activityDispl != null) { 
		                                    try {
		                                        // Request code 2 is used by every open path in this
		                                        // class.
		                                        activityDispl.startActivityForResult(viewIntent, 2);
		                                    } catch (Exception e) {
		                                        // If no app accepts the intent,
		                                        // startActivityForResult throws and the user sees a
		                                        // toast instead.
		                                        showOpenFailed(activityDispl);
		                                    }
		                                }
		                            }
		                        } else {
		                            // not available locally: download it
		                            DescriptionItem item = (DescriptionItem) req.getTag();
		                            // The download is started first. The second load carries the
		                            // reported path in IGNORE mode and is given no item, so if its
		                            // result comes back without a tag the null check above drops
		                            // it.
		                            openItemBody(item);
		                            thumbnailCacheProvider.loadValue(item.getContentToken(), 
		                                    typeRecognizationUtils.recognizeValueType(item.getExtension()), 
		                                    ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.IGNORE, 
		                                    path, responseListener);
		                        }
		                    }
		                });
		            }
		        }
		    }

		    @Override
		    public final void onLoadFailed(final ThumbnailCacheManager.LoadRequest req, final Throwable error) {
		        // Only value requests carrying an item can be retried; other failures fall to the
		        // picker check below.
		        if (req instanceof ThumbnailCacheManagerImpl.ValueLoadRequest && req.getTag() != null) {
		            final DescriptionItem item = (DescriptionItem) req.getTag();
		             // An item marked as downloaded for offline use is checked again against
		             // storage first, because the stored copy may have been removed.
		             if (item.getOfflineAccessState() == DescriptionItem.OfflineAccessItemState.DOWNLOADED) {
		                offlineAccessManager.updateOfflineState(item);
		                //update status of offline item from folder
		                if (item.getOfflineAccessState() == DescriptionItem.OfflineAccessItemState.DOWNLOADED) {
		                    if (activity != null && activity.getActivity() != null) {
		                        activity.getActivity().runOnUiThread(new Runnable() {
		                            @Override
		                            public void run() {
		                                // The offline copy is opened from its own path, with no
		                                // download.
		                                Uri data = Uri.fromFile(fileFactory.createFile(offlineAccessManager.getOfflinePath(item)));
		                                viewIntent.setDataAndType(data, mimeType);
		                                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
		                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
		                                Activity activityDisplayed = activity.getActivity();
		                                if (activityDisplayed != null) {
		                                     try {
		                                        activityDisplayed.startActivityForResult(viewIntent, 2);
		                                     } catch (Exception e) {
		                                        showOpenFailed(activityDisplayed);
		                                    }
		                                }
		                            }
		                        });
		                    }
		                    // Returning here skips the download fallback, which is reached only
		                    // when no offline copy is left.
		                    return;
		                }
		            }
		            // No usable offline copy: download the item, as in the missing-file case of
		            // onValueLoaded but with a null path.
		            if (activity != null && activity.getActivity() != null) {
		                activity.getActivity().runOnUiThread(new Runnable() {
		        
		                    @Override
		                    public void run() {
		                        openItemBody(item);
		                        thumbnailCacheProvider.loadValue(item.getContentToken(), typeRecognizationUtils
		                                .recognizeValueType(item.getExtension()), 
		                                ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.IGNORE,
		                                null, responseListener);
		                    }
		                });
		            }
		        } else {
		            // Reached for untagged requests. The picker hears of a failure only for
		            // non-IGNORE requests, so the follow-up IGNORE loads started above never fail
		            // a pick.
		            if(isContentPickerRequest() && req instanceof ThumbnailCacheManagerImpl.ValueLoadRequest
	                       && ((ThumbnailCacheManagerImpl.ValueLoadRequest)req).getRequestMode() != 
		                           ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.IGNORE) {
		                    ((ContentPicker) activity).onPickFailed(false);
		            }
		        }
		    }
		    
		   

		    @Override
		    public final Drawable processDrawable(Drawable drawable, ThumbnailCacheManager.LoadRequest req) {
		        // Values are files, not images, so the drawable is passed through unchanged.
		        return drawable;
		    }

		    @Override
		    public final void onDrawableLoaded(ThumbnailCacheManager.LoadRequest req, Drawable value) {
		        //not applicable
		    }
	    };
    /**
     * Static, so one value is shared by every Files instance; the item opened or loaded last
     * decides the type that any later view intent uses.
     */
    static String mimeType;

    /**
     * Only stores the collaborators; nothing is loaded until openItem or loadItem is called.
     */
    public Files(Log log, ThumbnailCacheManagerProvider thumbnailCacheProvider, 
			TypeRecognized typeRecognized, TypeRecognizationUtils typeRecognizationUtils, 
			AdHocDownloader downloader, DynamicContextMenu contextMenu,
			DialogFactory dialogFactory, ToastFactory toastFactory,
			PagingActivity activity, Converter converter, 
			FileFactory fileFactory, OfflineAccessManager offlineAccessManager, 
			WarningFactory warningFactory ) {
		super();
		this.log = log;
		this.thumbnailCacheProvider = thumbnailCacheProvider;
		this.typeRecognized = typeRecognized;
		this.typeRecognizationUtils = typeRecognizationUtils;
		this.downloader = downloader;
		this.contextMenu = contextMenu;
		this.dialogFactory = dialogFactory;
		this.toastFactory = toastFactory;
		this.activity = activity;
		this.converter = converter;
		this.fileFactory = fileFactory;
		this.offlineAccessManager = offlineAccessManager;
		this.warningFactory = warningFactory;
	}

    public final void setMode(int mode) {
        this.mode = mode;
    }
    
    /**
     * Builds a new AppResolver on each call and asks whether the device can handle the extension
     * and MIME type.
     */
    public static boolean canOpenWithApp(Log log, String mimeType, Context context, String extension) {
		AppResolver resolver = new AppResolver(log, context);
		return resolver.canResolve(extension, mimeType); 
	}

    /**
     * Passes an empty extension, for items that have none.
     */
    public static boolean canOpenItem(Log log, String mimeType, Context activityDisplayed) {

        return canOpenWithApp(log, mimeType, activityDisplayed, "");
    }

    /**
     * Items that an installed app can open are loaded through the thumbnail cache, and everything
     * else is handed to the visitor. Any exception is swallowed, so a failure here leaves nothing
     * opened.
     */
    public final void openItem(DescriptionItem item, DescriptionFilesVisitor filesVisitor) {

        try {
            currentItem = item;

            if (currentItem != null) {
                // Paging is cleared before any branch runs, including the visitor ones.
                activity.clearPaging();
                mimeType = currentItem.getContentType().getType();
                // With no MIME type or no content token there is nothing to request, so the
                // visitor handles the item.
                if (mimeType == null || TextUtils.isEmpty(item.getContentToken())) {
                    currentItem.acceptVisitor(filesVisitor, null);
                    
                } else {
                    // generic binary type: take the MIME type from a document extension
                    if (mimeType.equals("application/octet-stream")) {
                        // A generic binary is opened directly only if its extension is a document
                        // one and not a song, image or video one; media extensions go to the
                        // visitor.
                        String ext = currentItem.getExtension();
                        if (!typeRecognized.isSongExtension(ext)
                                && !typeRecognized.isImageExtension(ext)
                                && !typeRecognized.isVideoExtension(ext)
                                && typeRecognized.isDocumentExtension(ext)) {
                            
                            // The shared mimeType is overwritten with the type mapped from the
                            // extension, and that type is used both for the app check and for the
                            // later view intent.
                            mimeType = typeRecognized.getMimeTypeForExtension(currentItem.getExtension());
                            
                            if (canOpenWithApp(log, mimeType, activity.getActivity(), currentItem.getExtension())) {
                                // loadValueWithTag attaches the item, so the listener can download
                                // it if the cached value is missing.
                                thumbnailCacheProvider.loadValueWithTag(item.getContentToken(), typeRecognizationUtils
                                        .recognizeValueType(currentItem.getExtension()),
                                        ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.GET, null,
                                        responseListener, item);
                            } else {
                                currentItem.acceptVisitor(filesVisitor, null);
                            }
                        } else {
                            currentItem.acceptVisitor(filesVisitor, null);
                        }
                    } else if (currentItem instanceof DocumentDescriptionItem || 
                            currentItem instanceof NotSupportedDescriptionItem) {
                        // Document and unsupported items are loaded only when some app can open
                        // them; otherwise the visitor shows them.
                        if (canOpenWithApp(log, mimeType, activity.getActivity(), currentItem.getExtension())) {

                            ThumbnailCacheManager imageCache;
                            imageCache = thumbnailCacheProvider.getThumbnailCacheManager();
                            // The request is built here so the item can be set as its tag before
                            // it is submitted; the path stays null, so the cache chooses it.
                            ThumbnailCacheManagerImpl.ValueLoadRequest vlr = new ThumbnailCacheManagerImpl.ValueLoadRequest(
                                    item.getContentToken(), typeRecognizationUtils
                                            .recognizeValueType(currentItem.getExtension()),
                                    ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.GET, null, imageCache.getCacheContext(),
                                    responseListener);
                            vlr.setTag(item);
                            imageCache.submitRequest(vlr);
                        } else {
                            currentItem.acceptVisitor(filesVisitor, null);
                        }
                    } else {
                        currentItem.acceptVisitor(filesVisitor, null);
                    }
                }
            }
        } catch (Exception e) {
        }
    }
	
    /**
     * Both checks are needed: the extras flag alone could let a non-ContentPicker activity reach
     * the ContentPicker casts in this class.
     */
    final boolean isContentPickerRequest() {
        Bundle extras = null;
        if (activity != null){
            extras = activity.getExtras();    
        }
        // Missing extras or a missing flag count as not a picker request.
        boolean bIsPicker = (extras != null && (extras.getBoolean("is_picker_for_get_content", false)));
        bIsPicker = bIsPicker && (activity instanceof ContentPicker);
        return bIsPicker;
    }

    /**
     * Requests the item's value through the thumbnail cache; the response listener opens it
     * once it is available, downloading it when needed.
     *
     * @param item the item to open
     */
    public final void loadItem(final DescriptionItem item) throws ModelException {
        if (item == null) {
            return;
        }
        currentItem = item;
        // Unlike openItem, a missing type falls back to the type Android maps from the extension.
        mimeType = item.getContentType().getType();
        if(TextUtils.isEmpty(mimeType)) {
            String fileExt = item.getExtension();
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);
        }
        boolean isPickerActivity = isContentPickerRequest();
        // A picker only needs the file path, so it may go on without a MIME type; any other caller
        // gets a ModelException.
        if(!isPickerActivity && TextUtils.isEmpty(mimeType)) {
            throw new ModelException ("err_illegalargument", "Can not determine MIME type, can not open item");
        }
        ThumbnailCacheManager imageCache = thumbnailCacheProvider.getThumbnailCacheManager();
        ThumbnailCacheManagerImpl.ValueLoadRequest vlr = new ThumbnailCacheManagerImpl.ValueLoadRequest(item
            .getContentToken(), typeRecognizationUtils.recognizeValueType(currentItem.getExtension()), 
            ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.GET, null, imageCache.getCacheContext(), responseListener);
        vlr.setTag(item);    
        if(isPickerActivity) {
            // Picker requests are limited to the LOCAL_PATH_ONLY check type.
            vlr.setCheckType(ThumbnailCacheManagerImpl.ValueLoadRequest.ImageValueCheckType.LOCAL_PATH_ONLY);
        }        
        imageCache.submitRequest(vlr);
    }
    
    /**
     * Queues a download of the item with a progress dialog. A picker request is refused while any
     * other download is active.
     */
    private void openItemBody(final DescriptionItem item) {

        final boolean contentPicker = isContentPickerRequest();
        // For example, a picker request while one download is running calls onPickFailed(false)
        // and queues nothing.
        if(contentPicker && downloader.getActiveDownloadCount() != 0) {
            ((ContentPicker) activity).onPickFailed(false);
        }
        else {
            if(contentPicker) {
                ((ContentPicker)activity).onPickStarted(item);
            }
            cancelled = false;
            final Bundle parameters = new Bundle();
            parameters.putInt("MODE", mode);
            
            // The download URL is preferred; the id path is used only when there is no URL.
            if (item.getDownloadUrl() != null) {
                parameters.putString("path", item.getDownloadUrl());
            } else {
                parameters.putString("path", item.getIdPathFile());
            }
            // Every download made here is sent as item type "DOCUMENT", whatever the item's own
            // class.
            parameters.putString("item_type", "DOCUMENT");
            parameters.putString("content_token", item.getContentToken());
            parameters.putString("title", item.getTitle());
            parameters.putString("name", item.getFileName());
            parameters.putLong("size", item.getContentType().getSize());
  
            parameters.putBoolean("content_permission", item.getCopyrighted());
            parameters.putBoolean("permission_detail", item.getPending());
            // Share and server keys are added only when they are non-empty, so the downloader
            // finds them absent rather than empty.
            if(!TextUtils.isEmpty(item.getShareUid())) {
                parameters.putString("share_uid", item.getShareUid());
            }
            
        	if (!TextUtils.isEmpty(item.getServer())) {
               parameters.putString("server", item.getServer());
        	}
            if(contentPicker) {
                // Only picker downloads are marked as pausable.
                parameters.putBoolean("is_pausable", true);
            }

            // Download callback: hands the file to the picker or opens it, and tracks progress.
            final AdHocDownloader.AdHocDownloaderCallback<Path> callback = new AdHocDownloader.AdHocDownloaderCallback<Path>() {
                @Override
                public final void onSuccess(Path result, final Bundle adHocReqParams) {
                    // The local file path is read from the request parameters under "localPath";
                    // the Path result is not used.
                    String path = adHocReqParams.getString("localPath");
                    if(contentPicker) {
                        ((ContentPicker) activity).onPickCompleted(path);
                    } 
                    else {
                        Uri data = Uri.fromFile(fileFactory.createFile(path));
                        viewIntent.setDataAndType(data, mimeType);
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        Activity activityDisplayed = activity.getActivity();
                        if (activityDisplayed != null) { 
                            try {
                                activityDisplayed.startActivityForResult(viewIntent, 2);
                            } catch (Exception e) {
                                showOpenFailed(activityDisplayed);
                            }
                         }
                    }
         
                    // The progress dialog is closed after the file has been handed on or opened.
                    if (activity != null) {
                        dialogFactory
                                .dismissOnUiThread(activity.getActivity(), progressDialog);
                    }
                }

                @Override
				public final boolean onError(Exception exception, Bundle adHocReqParams) {
                    // Passing the cancelled flag lets the picker tell a user cancel apart from a
                    // failed download.
                    if(contentPicker) {
                        ((ContentPicker) activity).onPickFailed(cancelled);
                    }
                    if (activity != null) {
                        dialogFactory.dismissOnUiThread(
                                activity.getActivity(), progressDialog);
                    }
                    // A download refused with the virus permission code shows a warning screen, if
                    // the warning factory gives an intent.
                    if (exception instanceof ModelException 
                    && "err_permissions_virus".equals(((ModelException) exception).getCode())) {
                        Activity activityDisplayed = activity.getActivity();                
                        if (activityDisplayed != null) {
                            Intent dialogIntent = warningFactory.getWarningIntent((Context) activityDisplayed, "err_permissions_virus");
                            if (dialogIntent != null) {
                                    activityDisplayed.startActivity(dialogIntent);
                                }
                         }
                    }
                    // Returns false for every error.
                    return false;
                }
                
                /** Byte progress of the transfer, shown on the picker's bar. */
                public final void onProgress(Status progressStatus) {
                    if(contentPicker) {
                        if (progressDialog instanceof ProgressDialog) {
                            final ProgressDialog progress = (ProgressDialog) progressDialog;
                            int prog = 0;
                            // The percentage is rounded down; for example, 512 of 2048 bytes gives
                            // 25. With a zero total or zero bytes the bar stays at 0, so there is
                            // no division by zero.
                            if(progressStatus.getTotalBytes() > 0 && progressStatus.getBytesTransferred() > 0) {
                                prog = (int) Math.floor(100.0 * progressStatus.getBytesTransferred() /
                                        progressStatus.getTotalBytes());
                            }
                            final int fProg = prog;

                            Activity act = activity == null ? null : activity.getActivity();

                            if (act != null) {
                                act.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress.setProgress(fProg);
                                    }
                                });
                            }
                        }
                    }
                }
                
                /** The downloader reports its pause state; a non-zero state shows the alternate title. */
                @Override
                public final void onProgress(final int titleIndex, boolean async) {
                    if(contentPicker) {
                        if(progressDialog instanceof ProgressDialog) {
                            final ProgressDialog dialog = (ProgressDialog) progressDialog;
                            final Activity activityDisplayed = activity == null? null : activity.getActivity();
                            if(activityDisplayed != null) {
                                activityDisplayed.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Any non-zero index selects the alternate title, for
                                        // example 3 gives index 1.
                                        int indTitle = titleIndex != 0 ? 1 : 0;
                                        String[] titles = {activityDisplayed.getString(R.string.picker_download_title),
                                            activityDisplayed.getString(R.string.picker_download_title_alt) };
                                        String title = titles[indTitle];
                                        dialog.setTitle(title);
                                    }
                                });
                            }
                        }
                    }
                }
            };

            // Closes the dialog of an earlier download before the field is replaced below.
            dialogFactory.dismissOnUiThread(activity.getActivity(), progressDialog);

            String cancel = null;
            String message = null;
            String title = null;
            // A title and message are built only for a picker with a live activity; otherwise
            // message stays null and the bar setup below is skipped.
            if(contentPicker) {
                Activity act = activity == null? null : activity.getActivity();
                if(act != null) {
                    title = act.getString(R.string.picker_download_title);
                    String name = parameters.getString("name");
                    long size = parameters.getLong("size", 0);
                    // The size in bytes is turned into a unit value for the dialog message.
                    String unitValue = converter.toUnitValue(size).toString();
                    String constant = act.getString(R.string.picker_download_message, name, unitValue);
                    message = constant;
                    cancel = act.getString(R.string.picker_download_cancel);
                }
            }

            // The second argument is true only for non-picker downloads, and the last one is the
            // picker flag.
            progressDialog = dialogFactory
                    .createCustomProgressDialog(
                            activity.getActivity(),
                            !contentPicker ? true: false,
                            message,
                            new DialogInterface.OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // The flag is set before cancelling, so if the downloader then
                                    // reports an error, onError passes true to the picker.
                                    cancelled = true;
                                    downloader.cancelDownload(parameters, callback);
                                }
                            }, contentPicker);
            // The horizontal bar and the Cancel button are added only to a picker's ProgressDialog
            // that has a message.
            if(contentPicker && progressDialog instanceof ProgressDialog 
            && !TextUtils.isEmpty(message)) {
                ProgressDialog progress = (ProgressDialog) progressDialog;
                if(title != null) {
                    progress.setTitle(title);
                }
                progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progress.setButton(ProgressDialog.BUTTON_NEGATIVE, cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                cancelled = true;
                                downloader.cancelDownload(parameters, callback);
                            }
                        });
            }
            // The download is queued before its dialog is shown, and the dialog is shown on the UI
            // thread.
            downloader.enqueueDownload(parameters, callback);
            dialogFactory.showOnUiThread(activity.getActivity(), progressDialog);
            // Only ordinary opens get a toast announcing the download; a picker already shows its
            // own dialog.
            if(!contentPicker) {
                activity.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        String title = activity.getActivity().getString(R.string.download_toast_argument);
                        String message = String.format(activity.getActivity().getString(
                                R.string.download_toast_format), title);
                        toastFactory.makeToast(message,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Songs, movies and pictures get their own entries. Other items get the document menu only
     * when an app can open them or they are text files, and when they are documents or unsupported
     * text files; every other item gets the file menu.
     */
    public final void buildContextMenu(Context context, MenuInflater inflater, 
            DescriptionItem item, Menu menu, boolean mainFragment) {
        String type = item.getMimeType();
        String itemExtension = item.getExtension();
        boolean isExtensionValid = itemExtension != null && itemExtension.length() > 0;
        if (item instanceof SongDescriptionItem) {
            DynamicContextMenu.addMenuItems(menu, R.string.song_menu_primary, 
                    R.string.song_menu_secondary, R.string.song_menu_tertiary);
            // The item with id song_hidden_menu_item is hidden and disabled when the menu contains
            // it.
            MenuItem deleteItem = menu.findItem(R.id.song_hidden_menu_item);
            if (deleteItem != null) {
                deleteItem.setVisible(false);
                deleteItem.setEnabled(false);
            }
        } else if (item instanceof MovieDescriptionItem) {
            DynamicContextMenu.addDefaultMenuItems(menu, R.string.movie_menu_primary, 
                R.string.movie_menu_secondary, R.string.movie_menu_tertiary);
        } else if (item instanceof PictureDescriptionItem) {
            DynamicContextMenu.addDefaultMenuItems(menu, R.string.picture_menu_primary, 
                R.string.picture_menu_secondary, R.string.picture_menu_tertiary);
        }
        else if (!isTextFile(item) && !isExtensionValid && !canOpenItem(log, type, activity.getActivity())
                || !isTextFile(item) && isExtensionValid && !canOpenWithApp(log, type, activity.getActivity(), itemExtension)) {
            // no app on the device can open this item
            DynamicContextMenu.updateMenuItems(menu, mainFragment, R.string.file_menu_primary, R.string.file_menu_secondary);
        } 
        else if (!(item instanceof DocumentDescriptionItem)
                && (!(item instanceof NotSupportedDescriptionItem) || !isTextFile(item))) {
            // Example: an unsupported item of type application/octet-stream with extension "TXT"
            // is a text file, so it skips both file-menu branches and gets the document menu.
            DynamicContextMenu.updateMenuItems(menu, mainFragment, R.string.file_menu_primary, R.string.file_menu_secondary);
        }
        else {
            DynamicContextMenu.addDefaultMenuItems(menu, R.string.document_menu_primary, R.string.document_menu_secondary, R.string.document_menu_tertiary);
        }
        // The foreground color is applied only when the inflater is a MenuInflaterWrapper.
        if (inflater instanceof MenuInflaterWrapper) {
            MenuInflaterWrapper.applyForegroundColor(context, menu);
        }
    }
    
    /**
     * @param item the item whose MIME type and extension are checked
     * @return whether the item is a generic binary with a "txt" extension
     */
    private static boolean isTextFile(DescriptionItem item) {
        String type = item.getMimeType();
        String itemExtension = item.getExtension();
        boolean isExtensionValid = itemExtension != null && itemExtension.length() > 0;
        // The extension match ignores case, so "TXT" counts; a file typed text/plain does not,
        // since the type must be application/octet-stream.
        return (type.equals("application/octet-stream") && isExtensionValid &&
            itemExtension.equalsIgnoreCase("txt"));
    }
    
    /**
     * The toast is posted to the UI thread, because callers may run on a download or cache thread.
     */
    private void showOpenFailed(Activity act) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toastFactory.makeToast(R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Any exception from dismiss is swallowed, and a null dialog is skipped.
     */
    public final void dismissDialog() {
        if (progressDialog != null){
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
