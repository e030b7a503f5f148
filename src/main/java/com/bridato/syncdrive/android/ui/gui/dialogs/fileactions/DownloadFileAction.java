package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.WindowManager;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.appfeedback.AppFeedback;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractDownloadCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionHelper;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.EmptyAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.handlers.NoHandler;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.handlers.ProgressHandler;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.transport.PauseableTransport$Callback;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.TypeRecognizationUtils;
import com.bridato.syncdrive.android.model.workers.FileDownloadController;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.NotificationHandlerFactory;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DescriptionItem.DescriptionItemState;
import com.minonia.containers.DocumentDescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.GroupDescriptionItem.GroupDescriptionItemType;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.containers.Path;
import com.minonia.containers.PictureDescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.storage.DataStorage;
import com.minonia.thumbnails.ThumbnailCacheManager;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues one item for download, or resolves its device path when MODE is 2, and reports the
 * outcome to listeners registered under the item's path. Only the first action of a batch
 * (is_first) runs the storage and space checks and shows the batch toast.
 */
public class DownloadFileAction implements Constants, FileAction, PauseableTransport$Callback {

   /**
    * Both lists are static, so they are shared by every action in the process. Changes to them are
    * made inside a block synchronized on the list itself.
    */
   static ArrayList<DownloadFileAction$Listener> listeners = new ArrayList<DownloadFileAction$Listener>();
   static ArrayList<DownloadFileAction> activeActions = new ArrayList<DownloadFileAction>();
   protected final ThumbnailCacheManagerProvider thumbnailProvider;
   final Context context;
   final Log log;
   protected Bundle arguments;
   final Converter converter;
   final TypeRecognizationUtils typeRecognizer;
   final DownloadDescriptionItemHolder holder;
   final ApiConfigManager apiConfigManager;
   final DownloadQueue downloadQueue;
   final DataStorage dataStorage;
   final FileDownloadController fileDownloadController;
   final AbstractDownloadCallback<Path> downloadCallback;
   final ToastFactory toastFactory;
   final TransferStatusActivityUtils transferStatusUtils;
   final InstrumentationManager instrumentationManager;
   final PermissionManager permissionManager;
   final AppFeedback feedback;
   ProgressHandler progressHandler = null;
   DescriptionItem item;
   private boolean retryFile = false;
   String displayName = null;
   String statusText = null;
   Handler handler;
   String pathKey = null;
   /**
    * Static and shared, so ids are unique across all actions and start at 1; nextId is
    * synchronized for that reason.
    */
   private static int idCounter = 1;
   /**
    * Static, so only the very first action in the process copies size into "orginal_size"; later
    * actions never write that key.
    */
   private static boolean sizeRecorded = false;
   private final int progressMode;
   private final NetworkSwitchingDialogs networkDialogs;
   private final LocalDescriptionHelper descriptionHelper;
   private final NotificationHandlerFactory notificationHandlerFactory;
   private final Dialog dialog;
   private final int actionId;
   private final long taskId;
   private final boolean cancelled = false;
   final ThumbnailCacheManager.OnLoadResponseListener thumbnailListener = new DownloadFileAction$1(this);
   private ItemQueryDto queryDto;
   private FileDetailQueryParameters queryParameters;

   @SuppressLint("StringFormatMatches")
   public DownloadFileAction(Log log, Converter converter, TypeRecognizationUtils typeRecognizer, DownloadDescriptionItemHolder holder, ApiConfigManager apiConfigManager, DownloadQueue downloadQueue, DataStorage dataStorage, FileDownloadController fileDownloadController, ThumbnailCacheManagerProvider thumbnailProvider, LocalDescriptionHelper descriptionHelper, NetworkSwitchingDialogs networkDialogs, ToastFactory toastFactory, NotificationHandlerFactory notificationHandlerFactory, TransferStatusActivityUtils transferStatusUtils, Context context, long taskId, InstrumentationManager instrumentationManager, PermissionManager permissionManager, AppFeedback feedback) {
      this(log, converter, typeRecognizer, holder, apiConfigManager, downloadQueue, dataStorage, fileDownloadController, thumbnailProvider, descriptionHelper, networkDialogs, toastFactory, notificationHandlerFactory, transferStatusUtils, context, null, taskId, instrumentationManager, permissionManager, feedback);
   }

   private DownloadFileAction(Log log, Converter converter, TypeRecognizationUtils typeRecognizer, DownloadDescriptionItemHolder holder, ApiConfigManager apiConfigManager, DownloadQueue downloadQueue, DataStorage dataStorage, FileDownloadController fileDownloadController, ThumbnailCacheManagerProvider thumbnailProvider, LocalDescriptionHelper descriptionHelper, NetworkSwitchingDialogs networkDialogs, ToastFactory toastFactory, NotificationHandlerFactory notificationHandlerFactory, TransferStatusActivityUtils transferStatusUtils, Context context, Dialog dialog, long taskId, InstrumentationManager instrumentationManager, PermissionManager permissionManager, AppFeedback feedback) {
      this.log = log;
      this.progressMode = 1;
      this.converter = converter;
      this.typeRecognizer = typeRecognizer;
      this.holder = holder;
      this.apiConfigManager = apiConfigManager;
      this.downloadQueue = downloadQueue;
      this.dataStorage = dataStorage;
      this.fileDownloadController = fileDownloadController;
      this.thumbnailProvider = thumbnailProvider;
      this.descriptionHelper = descriptionHelper;
      this.networkDialogs = networkDialogs;
      this.toastFactory = toastFactory;
      this.notificationHandlerFactory = notificationHandlerFactory;
      this.transferStatusUtils = transferStatusUtils;
      this.context = context;
      // The callback is built from this.log, so log must be assigned before this line.
      this.downloadCallback = new DownloadFileActionCallback(this, this.log);
      this.actionId = nextId();
      this.dialog = null;
      this.taskId = taskId;
      this.instrumentationManager = instrumentationManager;
      this.permissionManager = permissionManager;
      this.feedback = feedback;
   }

   /**
    * Returns 1, 2, 3 and so on; synchronized because two actions built at once would otherwise
    * read the same counter value.
    */
   private static synchronized int nextId() {
      return idCounter++;
   }

   /**
    * A null item records nothing. Group types other than the four listed also record nothing.
    */
   void trackDownloadFailure(DescriptionItem failedItem) {
      if(failedItem != null) {
         if(failedItem instanceof PictureDescriptionItem) {
            this.instrumentationManager.trackAction("OnDownloadingPhotosFailed");
         }
         else if(failedItem instanceof MovieDescriptionItem) {
            this.instrumentationManager.trackAction("OnDownloadingVideosFailed");
         }
         else if(failedItem instanceof SongDescriptionItem) {
            this.instrumentationManager.trackAction("OnDownloadingMusicFailed");
         }
         else if(failedItem instanceof DocumentDescriptionItem) {
            this.instrumentationManager.trackAction("OnDownloadingDocumentsFailed");
         }
         else if(failedItem instanceof GroupDescriptionItem) {
            GroupDescriptionItem group = (GroupDescriptionItem)failedItem;
            if(GroupDescriptionItem.GroupDescriptionItemType.PICTURE_ALBUM == group.getGroupDescriptionItemType()) {
               this.instrumentationManager.trackAction("OnDownloadingPhotosFailed");
            }
            else if(GroupDescriptionItem.GroupDescriptionItemType.VIDEO_PLAYLIST == group.getGroupDescriptionItemType()) {
               this.instrumentationManager.trackAction("OnDownloadingVideosFailed");
            }
            else if(GroupDescriptionItem.GroupDescriptionItemType.MUSIC_PLAYLIST == group.getGroupDescriptionItemType()) {
               this.instrumentationManager.trackAction("OnDownloadingMusicFailed");
            }
            else if(GroupDescriptionItem.GroupDescriptionItemType.GALLERY_ALBUM == group.getGroupDescriptionItemType()) {
               this.instrumentationManager.trackAction("OnDownloadingGalleryAlbumFailed");
            }
         }
      }
   }

   /**
    * progressHandler must already be set, which execute(Bundle, FileActionListener) does. Exceptions
    * that are not ModelException give a null code and fall through to the generic
    * could-not-be-downloaded message.
    */
   void showDownloadError(Exception exception) {
      String code = exception instanceof ModelException ? ((ModelException)exception).getCode() : null;
      if(this.transferStatusUtils.isActive()) {
         this.transferStatusUtils.reset();
      }

      if("err_file_not_supported_by_android".equals(code)) {
         this.progressHandler.onMessage("err_file_not_supported_by_android");
      }
      else if("err_no_space_on_device".equals(code)) {
         // Without storage permission the lack of space may be a permission problem
         if(!this.permissionManager.hasStoragePermission()) {
            this.progressHandler.onMessage("err_permissions_storage");
         }
         else {
            this.progressHandler.onMessage("err_no_space_on_device");
         }
      }
      else if("404".equals(code) || "err_filenotfound".equals(code)) {
         // Not-found errors also send an EmptyAction to listeners, unlike the other codes.
         this.progressHandler.onMessage("err_filenotfound");
         this.notifyListenersEmpty();
      }
      else if("err_file_not_found_transcoded".equals(code)) {
         this.progressHandler.onMessage("err_file_not_found_transcoded");
         this.notifyListenersEmpty();
      }
      else if(!"err_sdcard_unmounted".equals(code)) {
         // An unmounted card shows no error message here
         if("err_permissions_virus".equals(code)) {
            this.progressHandler.onMessage("err_permissions_virus");
         }
         else {
            this.progressHandler.onMessage("err_file_could_not_be_downloaded");
         }
      }
   }

   /**
    * Only listeners whose key equals this action's pathKey are called, and each is called once and
    * then removed. Actions that share a path therefore also share listeners.
    */
   void notifyListenersFinished(Object result) {
      for(int index = 0; index < listeners.size(); index++) {
         DownloadFileAction$Listener listener = listeners.get(index);
         if(listener != null && listener.pathKey != null && listener.pathKey.equals(this.pathKey)) {
            if(result != null) {
               listener.listener.onFileActionWithData(this, result);
            }
            else {
               listener.listener.onFileActionWithData(this, null);
            }

            synchronized(listeners) {
               // Removing an entry shifts the later ones down, so index steps back to read the
               // same slot again.
               if(listeners.remove(listener)) {
                  index--;
               }
            }
         }
      }

      synchronized(activeActions) {
         activeActions.remove(this);
      }
   }

   /**
    * Same matching and removal as notifyListenersFinished, but listeners receive the one-argument
    * cancel call.
    */
   void notifyListenersCancelled() {
      for(int index = 0; index < listeners.size(); index++) {
         DownloadFileAction$Listener listener = listeners.get(index);
         if(listener != null && listener.pathKey != null && listener.pathKey.equals(this.pathKey)) {
            listener.listener.onFileAction(this);
            synchronized(listeners) {
               if(listeners.remove(listener)) {
                  index--;
               }
            }
         }
      }

      synchronized(activeActions) {
         activeActions.clear();
      }
   }

   @Override
   public final boolean execute(Bundle bundle, FileActionListener listener) {
      boolean result = true;
      this.arguments = bundle;
      this.handler = new Handler(Looper.getMainLooper());
      // Cleared at the start of every action; the callback sets it back to true after failures
      // other than virus or no-space.
      this.holder.setFailed(false);
      DescriptionContainer container = (DescriptionContainer)bundle.getSerializable("description_container");
      this.item = null;
      if(container != null) {
         // Only the first result of the container is used.
         this.item = (DescriptionItem)container.getResultList().get(0);
      }

      this.retryFile = bundle.getBoolean("retry_file", false);
      if(!sizeRecorded) {
         sizeRecorded = true;
         this.arguments.putLong("orginal_size", bundle.getLong("size"));
      }

      ProgressHandler progress;
      // Hidden items never show progress, whatever progressMode is.
      if(this.item != null && this.item.isHiddenFile()) {
         progress = new NoHandler();
      }
      else {
         // progressMode is fixed at 1 by the constructor.
         switch(this.progressMode) {
            case 1:
               progress = this.notificationHandlerFactory.createHandler(this);
               break;
            case 4:
               progress = new NoHandler();
               break;
            default:
               throw new RuntimeException("No progress mode in download");
         }
      }

      this.progressHandler = progress;
      if(this.isFirst() && this.downloadQueue.isQueueEmpty()) {
         this.handler.post(new DownloadFileAction$5(this));
      }

      this.queryDto = this.buildQuery(this.item);
      // pathKey must be set before the listener is added, because notifications match listeners by
      // this key.
      this.pathKey = this.queryDto.getPath().toString();
      if(listener != null) {
         synchronized(listeners) {
            listeners.add(new DownloadFileAction$Listener(this.pathKey, listener));
         }
      }

      synchronized(activeActions) {
         activeActions.add(this);
      }

      if(this.arguments.getInt("MODE") == 2) {
         // The file is already local: resolve its path on the device
         String itemType = this.arguments.getString("item_type");
         // Documents and song groups keep path unchanged as their device path.
         if(itemType != null && (itemType.equals("DOCUMENT") || itemType.equals("SONG_GROUP"))) {
            this.arguments.putString("localPath", this.arguments.getString("path"));
         }
         else {
            Uri uri = Uri.parse(this.arguments.getString("path"));
            // These are substring checks, not prefix checks. A path that contains neither scheme
            // leaves localPath unset.
            if(!uri.toString().contains("content://")) {
               if(uri.toString().contains("file://")) {
                  this.arguments.putString("localPath", uri.getPath());
               }
            }
            else {
               // Reads the _data column of the first row only; an empty or null cursor leaves
               // localPath unset.
               Cursor cursor = this.context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
               try {
                  if(cursor != null && cursor.getCount() > 0) {
                     cursor.moveToFirst();
                     this.arguments.putString("localPath", cursor.getString(cursor.getColumnIndex("_data")));
                  }
               }
               finally {
                  // In finally, so the cursor is passed to descriptionHelper.closeCursor even when reading
                  // it throws.
                  this.descriptionHelper.closeCursor(cursor);
               }
            }
         }

         if(!this.arguments.containsKey("localPath")) {
            if(listener != null) {
               this.handler.post(new DownloadFileAction$2(this, listener));
            }
         }
         else {
            this.handler.post(new NotifyLocalPathRunnable(this));
         }
      }
      else if(this.isFirst() && !this.dataStorage.isRootWritable("gui.dialogs.fileactions.DownloadFileAction")) {
         this.showError("err_card_not_inserted");
         this.handler.post(new NotifyEmptyRunnable(this));
         result = false;
      }
      else {
         boolean checkSpace = this.arguments.getBoolean("checkSpace", true);
         boolean wifiOnly = this.arguments.getBoolean("wifiOnly", false);
         boolean first = this.isFirst();
         boolean enoughSpace;
         if(first && checkSpace) {
            long size;
            // overall_size, when present, takes precedence so the whole batch is checked at once.
            // For example, an overall_size of 500 and calculatePendingSize() of 200 checks 700.
            if(this.arguments.containsKey("overall_size")) {
               size = this.arguments.getLong("overall_size");
            }
            else {
               size = this.arguments.getLong("size");
            }

            // A size of zero or less skips the check and counts as enough space.
            if(size > 0L) {
               long pendingSize = this.holder.calculatePendingSize();
               enoughSpace = this.fileDownloadController.isFileReady(size + pendingSize);
            }
            else {
               enoughSpace = true;
            }
         }
         else {
            enoughSpace = true;
         }

         boolean started;
         if(!enoughSpace) {
            this.showError("err_no_space_on_device");
            this.handler.post(new NotifyEmptyRunnable2(this));
            started = false;
         }
         else {
            this.queryParameters = new FileDetailQueryParameters();
            List branches = new ArrayList();
            // %2F is the percent-encoded slash, so the branch reads path=/ followed by the
            // converted name.
            branches.add(new Path("path=%2F" + this.converter.encodeUrl(this.arguments.getString("name"))));
            this.queryParameters.setListOfBranches(branches);
            // This check uses this item's own size, never overall_size.
            if(!this.fileDownloadController.isDownloadPaused(this.arguments.getLong("size"))) {
               this.showError("err_file_too_large");
               this.handler.post(new NotifyEmptyRunnable3(this));
               started = false;
            }
            else {
               this.displayName = ApiConfigManager.formatTitle(this.arguments.getString("title"), this.arguments.getString("item_type"));
               this.statusText = this.displayName;
               // Only the first item hands its name to the progress handler; the others pass null.
               this.progressHandler.onTitle(this.isFirst() ? this.displayName : null);
               this.downloadQueue.setCallback(this);
               if(this.item != null) {
                  this.markPending(this.item);
                  // A retried item is not added to the holder again.
                  if(!this.retryFile) {
                     this.holder.addDescriptionItem(this.item);
                  }
               }

               DownloadQueue.DownloadQueuedTask task = new DownloadQueue.DownloadQueuedTask(this.taskId, this.queryDto, this.downloadCallback, this.fileDownloadController, this.item);
               // A retried task counts as started: enqueue undoes its earlier count.
               task.setStarted(this.retryFile);
               // Reset before queueing; a cancel in the callback sets it back to true.
               this.holder.setCancelled(false);
               this.downloadQueue.enqueue(task, wifiOnly);
               started = true;
            }
         }

         // Works together with DownloadFileActionCallback.onStart(), which posts the same toast for a
         // single item when downloadQueue.hasSingleDownload() is true. The toast therefore appears from only one
         // of the two places.
         if(first && started && (!this.isSingleItem() || !this.downloadQueue.hasSingleDownload()) && this.item != null && !this.item.isHiddenFile()) {
            this.postDownloadToast();
         }

         if(!started) {
            result = false;
         }
      }

      return result;
   }

   /** Called on the main thread once the file's device path is known: listeners get it. */
   public final void onUIPostProgressPathSetAction() {
      this.notifyListenersFinished(this.arguments.getString("localPath"));
   }

   /** Called on the main thread with the download's progress in percent. */
   public final void onUIPostProgressUpdateAction(int percentage) {
      this.transferStatusUtils.showProgress(percentage, 100L, this.statusText);
   }

   final boolean isFirst() {
      // False when no arguments have been set yet, or when the key is missing.
      return this.arguments != null && this.arguments.getBoolean("is_first");
   }

   final boolean isSingleItem() {
      // A missing batch_item_count defaults to 0 and counts as a single item.
      return this.arguments != null && this.arguments.getInt("batch_item_count", 0) < 2;
   }

   final void postDownloadToast() {
      if(this.isFirst()) {
         String message = String.format(this.context.getString(this.holder.getSelected() ? R.string.nl : R.string.nk), this.context.getString(R.string.aB));
         this.handler.post(new DownloadFileAction$6(this, message));
      }
   }

   private void showError(String errorCode) {
      // The progress handler is updated at once; the error itself is shown later on the main
      // looper.
      this.progressHandler.setCancelable(false);
      this.handler.post(new DownloadFileAction$7(this, errorCode));
   }

   /**
    * descriptionItem may be null, in which case the query is not marked hidden. Screen
    * size is filled in only for picture types, and only when expected_image_width and
    * expected_image_height are absent.
    */
   protected ItemQueryDto buildQuery(DescriptionItem descriptionItem) {
      ItemQueryDto dto = new ItemQueryDto();
      dto.setTypeOfItem(this.arguments.getString("item_type"));
      dto.setOnlyPreview(false);
      String path = this.arguments.getString("path");
      dto.setMimeType("");
      dto.setPath(new Path(path));
      dto.setFileName(this.arguments.getString("name"));
      dto.setSize(this.arguments.getLong("size"));
      dto.setContentToken(this.arguments.getString("content_token"));
      dto.setDownloadDir(this.arguments.getString("download_dir"));
      if(dto.getTypeOfItem().contains("SONG")) {
         dto.setTranscodedPath(this.arguments.getString("path_transcoded"));
      }

      if(dto.getTypeOfItem().contains("PICTURE")) {
         Display display = ((WindowManager)this.context.getSystemService("window")).getDefaultDisplay();
         dto.setScreenWidth(this.arguments.getInt("expected_image_width", display.getWidth()));
         dto.setScreenHeight(this.arguments.getInt("expected_image_height", display.getHeight()));
      }

      if(dto.getTypeOfItem().contains("ALBUMS")) {
         dto.setOnlyPreview(false);
      }

      dto.setShareUid(this.arguments.getString("share_uid"));
      dto.setServer(this.arguments.getString("server"));
      dto.setHidden(descriptionItem != null && descriptionItem.isHiddenFile());
      return dto;
   }

   public final void showDownloadToastAndPauseQueue() {
      // Shows the toast directly instead of posting it, so it must be called on the main thread.
      String message = String.format(this.context.getString(this.holder.getSelected() ? R.string.nl : R.string.nk), this.context.getString(R.string.aB));
      this.toastFactory.makeToast(message, 0).show();
      this.downloadQueue.addPauseReason(8);
   }

   @Override
   public final Bundle getArguments() {
      return this.arguments;
   }

   @Override
   public int getActionType() {
      return 2;
   }

   final void notifyListenersEmpty() {
      // With no listeners registered, the context receives the EmptyAction if it is a
      // FileActionListener. Otherwise every listener receives it, whatever its path key.
      if(listeners.isEmpty()) {
         if(this.context instanceof FileActionListener) {
            ((FileActionListener)this.context).onFileAction(new EmptyAction(this.arguments, 5));
         }
      }
      else {
         for(DownloadFileAction$Listener listener : listeners) {
            listener.listener.onFileAction(new EmptyAction(this.arguments, 5));
         }
      }
   }

   public final void cancel() {
      if(!this.downloadCallback.isCancelled()) {
         this.downloadCallback.onCancel();
      }
   }

   public final int getId() {
      return this.actionId;
   }

   @Override
   public final void onPauseReasonsChanged(int mask, boolean overall) {
      if(this.downloadQueue.isRunning()) {
         if((mask & 8) != 0) {
            this.progressHandler.onStarted();
         }

         String status = this.transferStatusUtils.resolveMessage(mask, false);
         // Falls back to the item's display text when no status text is returned for the mask.
         if(status == null) {
            status = this.statusText;
         }

         this.progressHandler.onSubtitle(status);
         this.transferStatusUtils.setMessage(status);
         if(this.context.getResources().getBoolean(R.bool.H)) {
            this.transferStatusUtils.setVisible(overall);
         }
      }
   }

   @Override
   public final boolean shouldSwitchToMobile() {
      boolean switched = this.networkDialogs.showDialog(NetworkSwitchingDialogs.WifiDialogType.WIFI_SWITCHING_TO_MOBILE_QUESTION, this.downloadQueue);
      return switched;
   }

   protected void markPending(DescriptionItem descriptionItem) {
      if(descriptionItem != null) {
         descriptionItem.setPending();
      }
   }

   protected void markDownloaded(DescriptionItem descriptionItem) {
      if(descriptionItem != null) {
         descriptionItem.setDownloaded();
      }
   }

   protected void markFailed(DescriptionItem descriptionItem) {
      if(descriptionItem != null) {
         descriptionItem.setState(DescriptionItem.DescriptionItemState.FAILED);
      }
   }
}
