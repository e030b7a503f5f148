/*
 * Receives transport events for one DownloadFileAction and turns them into item states, listener
 * notifications, progress displays and a batch summary. It reads and writes the owner's
 * package-private fields directly, so the owner's execute must run before any event arrives. A
 * success stores localPath and notifies listeners; errors and cancels mark items failed or skipped
 * and notify cancellation. onFinished summarizes every item in the holder, saves and clears them,
 * and ends a pending restore. The two onProgress overloads share lastPercent and the one-second
 * throttle.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractDownloadCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.TransportCallback;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.android.messages.MessageManager$MessageRestoreListener;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DescriptionItem.DescriptionItemState;
import com.minonia.containers.Path;
import com.minonia.storage.file.Status;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType;
import com.minonia.util.Log;

import java.util.HashMap;
import java.util.Iterator;

class DownloadFileActionCallback extends AbstractDownloadCallback<Path> {
   final DownloadFileAction owner;
   private final int maxPercent;
   /**
    * Starts at -1 so the first computed percentage always counts as a change.
    */
   private int lastPercent;
   /**
    * Starts at 0, so the elapsed-time check also passes on the first report.
    */
   private long lastUpdateTime;
   /**
    * Set by onFinished and read by ShowSkippedToastRunnable; it is emptied when a single download
    * fails or is cancelled, which suppresses that toast.
    */
   String toastMessage;

   DownloadFileActionCallback(DownloadFileAction owner, Log log) {
      super(log);
      this.owner = owner;
      // Per-file progress from onProgress(Status) is capped at 99, so that path never reports 100.
      this.maxPercent = 99;
      this.lastPercent = -1;
      this.lastUpdateTime = 0L;
   }

   /**
    * localPath is stored before listeners are notified; after that the item is marked downloaded,
    * its thumbnail is saved and storage is flushed.
    */
   @Override
   public final void onSuccess(Path result) {
      String path = result.getPath();
      this.owner.arguments.putString("localPath", path);
      this.owner.notifyListenersFinished(path);
      this.owner.markDownloaded(this.owner.item);
      this.cacheThumbnail(path);
      this.flushStorage();
   }

   /**
    * Returns true only for err_paused when pausing is supported, and then does nothing else; every
    * other error returns false after the item is tracked and marked.
    */
   @Override
   public final boolean onError(Exception exception) {
      boolean paused = false;
      if(this.owner.apiConfigManager.isUploadPauseSupported() && exception instanceof ModelException && "err_paused".equals(((ModelException)exception).getCode())) {
         paused = true;
      }
      else {
         this.owner.trackDownloadFailure(this.owner.item);
         boolean noSpace = exception instanceof ModelException && "err_no_space_on_device".equals(((ModelException)exception).getCode());
         boolean couldNotDownload = exception instanceof ModelException && "err_file_could_not_be_downloaded".equals(((ModelException)exception).getCode());
         // These errors stop the remaining downloads as well
         boolean cancelAll = couldNotDownload || noSpace;
         if(cancelAll) {
            // Calls the base implementation directly, not the override below, so this path does
            // not call progressHandler.onFinished or mark the callback cancelled through this
            // class.
            super.onCancel();
         }

         if(this.owner.item != null) {
            if(cancelAll) {
               DownloadDescriptionItemHolder holder = this.owner.holder;
               holder.setCancelled(true);
               holder.markItemFailed(this.owner.item);
            }
            else {
               this.owner.item.setFailed();
            }
         }

         // For virus and no-space errors the message is always shown, even within a batch.
         if(exception instanceof ModelException && ("err_permissions_virus".equals(((ModelException)exception).getCode()) || "err_no_space_on_device".equals(((ModelException)exception).getCode()))) {
            this.owner.showDownloadError(exception);
            // These codes mark the item, when there is one, as skipped.
            if(this.owner.item != null) {
               this.owner.item.setState(DescriptionItem.DescriptionItemState.SKIPPED);
            }
            this.owner.notifyListenersCancelled();
         }
         else {
            // The error is shown only when getDescriptionItems() holds exactly one item; batch failures stay
            // silent here.
            if(this.owner.holder.getDescriptionItems().size() == 1) {
               this.owner.showDownloadError(exception);
            }

            this.owner.notifyListenersCancelled();
            this.flushStorage();
            // Read by onFinished, where a single-item batch with this flag set is marked failed
            // and shows no toast.
            this.owner.holder.setFailed(true);
         }
      }

      return paused;
   }

   /**
    * With an item, marks it skipped, clears pause reason 8 and saves a thumbnail for the new path
    * when one is given; without an item nothing happens.
    */
   @Override
   public final void onPathChanged(String path) {
      if(this.owner.item != null) {
         this.owner.item.setState(DescriptionItem.DescriptionItemState.SKIPPED);
         this.owner.downloadQueue.removePauseReason(8);
         if(path != null) {
            this.cacheThumbnail(path);
         }
      }
   }

   @Override
   public final void onStart() {
      super.onStart();
      // Mirrors the condition in DownloadFileAction.execute(Bundle, FileActionListener), so the toast is
      // posted by only one of the two.
      if(this.owner.downloadQueue.hasSingleDownload() && this.owner.isSingleItem() && this.owner.isFirst() && this.owner.item != null && !this.owner.item.isHiddenFile()) {
         this.owner.postDownloadToast();
      }
   }

   /**
    * Uses the item's content token, or content_token from the arguments when there is no item;
    * with no token, no path or no extension, no thumbnail is loaded.
    */
   private void cacheThumbnail(String path) {
      String contentToken;
      if(this.owner.item != null) {
         contentToken = this.owner.item.getContentToken();
      }
      else {
         contentToken = this.owner.arguments.getString("content_token");
      }

      if(contentToken != null && path != null) {
         String extension = Path.retrieveExtension(path);
         if(extension != null) {
            ValueType type = this.owner.typeRecognizer.recognizeValueType(extension);
            this.owner.thumbnailProvider.loadValue(contentToken, type, ValueRequestMode.SAVE, path, this.owner.thumbnailListener);
         }
      }
   }

   /**
    * Synchronized and guarded by isCancelled, so a second call does nothing. Without an item, the
    * path in the arguments is cancelled in the queue.
    */
   @Override
   public final synchronized void onCancel() {
      if(!this.isCancelled()) {
         super.onCancel();
         if(this.owner.progressHandler != null) {
            this.owner.progressHandler.onFinished();
         }

         this.flushStorage();
         if(this.owner.item != null) {
            DownloadDescriptionItemHolder holder = this.owner.holder;
            holder.setCancelled(true);
            holder.markItemFailed(this.owner.item);
         }
         else if(this.owner.arguments != null) {
            String path = this.owner.arguments.getString("path");
            if(path != null) {
               this.owner.downloadQueue.cancelPath(path);
            }
         }

         this.owner.notifyListenersCancelled();
      }
   }

   /**
    * doneCount starts at count and drops by one for each holder item not DOWNLOADED or SKIPPED.
    * For example, count 3 with states DOWNLOADED, FAILED and SKIPPED gives 2.
    */
   @Override
   @SuppressLint("StringFormatMatches")
   public final void onFinished(boolean success, long downloadSize, int count) {
      Iterator<DescriptionItem> iterator = this.owner.holder.getDescriptionItems().iterator();
      int doneCount = count;
      while(iterator.hasNext()) {
         DescriptionItem.DescriptionItemState state = iterator.next().getState();
         if(state != DescriptionItem.DescriptionItemState.DOWNLOADED && state != DescriptionItem.DescriptionItemState.SKIPPED) {
            doneCount--;
         }
      }

      String countText = String.valueOf(count);
      String summary = String.format(this.owner.context.getResources().getString(this.owner.holder.getSelected() ? R.string.gB : R.string.gs), Integer.valueOf(doneCount), countText, this.owner.converter.toUnitValue(downloadSize));
      if(this.owner.holder.getSelected()) {
         HashMap<String, String> attributes = new HashMap<String, String>();
         if(doneCount != count) {
            attributes.put("r", "failed");
            attributes.put("failedFiles", String.valueOf(count - doneCount));
         }
         else {
            attributes.put("r", "succeeded");
            // Success feedback is reported only for a selected batch in which every item finished.
            this.owner.feedback.reportSuccess("cloud_restore_complete");
         }
      }

      if(this.owner.holder.getSelected()) {
         this.toastMessage = this.owner.context.getString(R.string.oq, this.owner.context.getString(R.string.aB));
      }
      else {
         this.toastMessage = this.owner.context.getString(R.string.fn, this.owner.context.getString(R.string.aB));
      }

      // A single download that succeeded sets an empty path; one that was cancelled or failed
      // marks the item failed and empties the toast.
      if(count == 1) {
         Path emptyPath = new Path("");
         if(!this.owner.holder.isCancelled() && !this.owner.holder.hasFailed()) {
            this.owner.progressHandler.onPathSet(emptyPath);
         }
         else {
            this.owner.markFailed(this.owner.item);
            this.toastMessage = "";
         }
      }
      else if(!this.owner.holder.isCancelled()) {
         this.owner.progressHandler.onDetail(summary);
      }

      // The summary is shown only when neither this callback nor the holder was cancelled, and the
      // toast is posted only once the queue is empty.
      if(!this.isCancelled() && !this.owner.holder.isCancelled()) {
         this.owner.transferStatusUtils.showMessageById(100, summary, "");
         if(this.owner.downloadQueue.isQueueEmpty()) {
            this.owner.handler.post(new ShowSkippedToastRunnable(this));
         }
      }

      this.owner.transferStatusUtils.setEnabled(false);
      // A download without an item counts as not visible, as in onStart().
      boolean visible = this.owner.item != null && !this.owner.item.isHiddenFile();
      this.owner.holder.setLastItemVisible(visible);
      // The batch is over: its items are kept as the last download, and a restore whose media they are ends.
      MessageManager$MessageRestoreListener restore = this.owner.holder.getRestoreListener();
      this.owner.holder.saveAndClearItems(this.owner.holder.isCancelled());
      if(restore != null) {
         this.owner.holder.setRestoreListener(null);
         this.owner.holder.setSelected(false);
         if(doneCount == count) {
            restore.onCompleted();
         }
      }
   }

   private void flushStorage() {
      this.owner.dataStorage.flush();
   }

   /**
    * Percent is computed in long and truncated, so 1 of 3 bytes gives 33. The value is capped only
    * after the change test, and the capped value is stored.
    */
   @Override
   public final void onProgress(Status status) {
      long bytesTransferred = status.getBytesTransferred();
      long totalBytes = status.getTotalBytes();
      // A report of 0 of 0 is ignored. Bytes with a total of zero or less are routed through
      // onError(Exception) as err_io.
      if(bytesTransferred != 0L || totalBytes != 0L) {
         if(totalBytes <= 0L) {
            this.onError(new ModelException("err_io"));
         }
         else {
            int percent = (int)(100L * bytesTransferred / totalBytes);
            if(this.shouldUpdateProgress(percent != this.lastPercent)) {
               if(percent > this.maxPercent) {
                  percent = this.maxPercent;
               }

               if(!this.owner.downloadCallback.isCancelled()) {
                  this.owner.progressHandler.onProgressUpdate(percent);
                  if(bytesTransferred > 0L) {
                     this.owner.transferStatusUtils.showProgress(bytesTransferred, totalBytes, this.owner.transferStatusUtils.getLabel());
                  }
               }

               this.lastPercent = percent;
            }
         }
      }
   }

   /**
    * A single file reports its own bytes, while a batch reports overall bytes; fileIndex is
    * zero-based, so index 1 of 3 is shown as 2 of 3.
    */
   @Override
   public final void onProgress(long fileBytes, long fileTotal, long overallBytes, long overallTotal, int fileIndex, int count) {
      // Same zero and err_io rules as onProgress(Status).
      if(fileBytes != 0L || fileTotal != 0L) {
         if(fileTotal <= 0L) {
            this.onError(new ModelException("err_io"));
         }
         else {
            int percent = (int)(100L * fileBytes / fileTotal);
            if(this.shouldUpdateProgress(percent != this.lastPercent)) {
               if(this.owner.item != null) {
                  this.owner.item.setProgress(percent);
               }

               Resources resources = this.owner.context.getResources();
               // A batch reports the overall progress instead of the single file's
               long transferred;
               long total = fileTotal;
               if(count == 1) {
                  transferred = fileBytes;
               }
               else {
                  total = overallTotal;
                  transferred = overallBytes;
               }

               String detail = "";
               if(!this.owner.holder.getSelected()) {
                  detail = this.owner.transferStatusUtils.getLabel();
               }

               if(fileBytes > 0L) {
                  if(count == 1) {
                     this.owner.transferStatusUtils.showProgress(transferred, total, detail);
                  }
                  else if(count > 1) {
                     int overallPercent = (int)(100L * overallBytes / overallTotal);
                     String text = String.format(resources.getString(this.owner.holder.getSelected() ? R.string.gA : R.string.gr), String.valueOf(fileIndex + 1), String.valueOf(count), this.owner.converter.toUnitValue(transferred).toString(), this.owner.converter.toUnitValue(total));
                     this.owner.transferStatusUtils.showMessageById(overallPercent, text, detail);
                  }
               }

               // The handler and statusText are updated only when the callback is not cancelled
               // and the queue has no pause reasons, so a paused queue keeps its pause subtitle.
               if(!this.owner.downloadCallback.isCancelled() && this.owner.downloadQueue.getPauseReasons() == 0) {
                  int shownPercent;
                  if(count == 1) {
                     this.owner.statusText = this.owner.displayName;
                     this.owner.transferStatusUtils.showProgress(transferred, total, detail);
                     shownPercent = percent;
                  }
                  else {
                     shownPercent = (int)(100L * overallBytes / overallTotal);
                     this.owner.statusText = String.format(resources.getString(this.owner.holder.getSelected() ? R.string.gA : R.string.gr), String.valueOf(fileIndex + 1), String.valueOf(count), this.owner.converter.toUnitValue(transferred).toString(), this.owner.converter.toUnitValue(total));
                     this.owner.transferStatusUtils.showMessageById(shownPercent, this.owner.statusText, detail);
                  }

                  this.owner.progressHandler.onFailed(shownPercent, this.owner.statusText, detail);
               }

               this.lastPercent = percent;
            }

            this.owner.fileDownloadController.setDownloadLimit(0);
         }
      }
   }

   // Updates are throttled to once a second unless the percentage changed
   private boolean shouldUpdateProgress(boolean percentChanged) {
      // Returns false for an unchanged percentage within a second of the last update. For example,
      // a report at 400 ms is dropped and one at 1000 ms passes; lastUpdateTime moves only when it
      // returns true.
      boolean update = false;
      long now = System.currentTimeMillis();
      long elapsed = now - this.lastUpdateTime;
      if(percentChanged || elapsed >= 1000L) {
         this.lastUpdateTime = now;
         update = true;
      }

      return update;
   }

   @Override
   public final void onChunk(TransportCallback.ChunkRef chunkRef) {
   }

   @Override
   public final void onPaused() {
   }
}
