/*
 * Uploads queued items one at a time and reports each step to the registered callbacks. addItem or
 * start begins a run; uploadNext takes the oldest pending item and runs an UploadFileTask on it,
 * whose TaskCallback ends in itemDone, which moves the item's key from items to results and calls
 * uploadNext again until the queue is empty, paused or cancelled. Most reads and writes of the
 * queue's state happen under the instance lock. The first item queued in a session starts the
 * listeners and battery monitoring, and endSession stops them when the queue finishes or is
 * cancelled.
 */
package com.bridato.syncdrive.android.model.transport;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManagerFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractUploadCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.TransportCallback;
import com.bridato.syncdrive.android.model.util.listeners.BatteryState;
import com.bridato.syncdrive.android.model.util.listeners.ConnectivityState;
import com.bridato.syncdrive.android.model.util.listeners.TelephonyState;
import com.bridato.syncdrive.android.model.util.marshmallow.IdleStateMonitor;
import com.bridato.syncdrive.android.model.util.marshmallow.LightIdleStateMonitor;
import com.bridato.syncdrive.android.model.util.sync.SyncPreferences;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.containers.DescriptionItem;
import com.minonia.storage.file.Status;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The upload queue. Items are added (manually chosen ones, or the backup's), then uploaded one
 * after another, each through an UploadFileTask. The queue keeps each item's result code ("0000"
 * uploaded, other codes failed or skipped), the bytes and files done, a state, state flags and
 * pause reasons (from PauseableTransport), and tells the upload callback about every step. From
 * the first item queued until the queue ends it listens to the network, call, battery and idle
 * states, which pause and resume it.
 */
@Singleton
public class UploadQueue extends PauseableTransport {

    /** Hears that a media item was uploaded, so that local media views can refresh. */
    public interface OnMediaUploadListener {
        /**
         * Called from itemDone only for items whose result is "0000", after the lock is released.
         */
        void onMediaUploaded(DescriptionItem item);
    }

    /** Keeps the process alive while uploads run in the background. */
    public static class UploadQueueService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            // Returning null means no client can bind; the service can only be started.
            return null;
        }
    }

    /**
     * Result code of a successful item; countResults treats every other code, including the "-1"
     * of a cancel, as a failure.
     */
    public static final String RESULT_OK = "0000";

    /** State flag: the queue holds a manual upload (chosen by the user). */
    public static final int FLAG_MANUAL = 1;
    /** State flag: the queue holds a backup (sync) upload. */
    public static final int FLAG_SYNC = 2;
    /** State flag: the upload runs in the foreground, with its screen or notification. */
    public static final int FLAG_FOREGROUND = 4;
    /** State flag: a cancel is pending. */
    public static final int FLAG_CANCEL_PENDING = 8;

    private final RemoteFileManagerFactory remoteFileManagerFactory;
    private final ApiConfigManager apiConfigManager;
    private final SyncState syncState;
    private final OnMediaUploadListener mediaUploadListener;
    private final BatteryState batteryState;
    private final UploadQueueState uploadQueueState;

    /**
     * Pending items in insertion order, keyed by getItemKey, so uploadNext takes the oldest first
     * and an item whose key is already queued is ignored.
     */
    private final Map<String, DescriptionItem> items = new LinkedHashMap<String, DescriptionItem>();
    /**
     * Finished keys with their result codes; together with items it gives the file count and the
     * current index.
     */
    private final Map<String, String> results = new LinkedHashMap<String, String>();
    private final List<DescriptionItem> uploadedItems = new ArrayList<DescriptionItem>();
    private String name;
    private boolean addToDb;
    /**
     * -1 until start or setState gives the caller's state value.
     */
    private int state = -1;
    /**
     * Volatile because isUploading and similar getters read it without the lock.
     */
    private volatile boolean uploading;
    private boolean cancelling;
    private boolean silentCancel;
    private boolean loggingOut;
    private boolean keepQueue;
    private boolean notificationEnabled = true;
    private DescriptionItem currentItem;
    private DescriptionItem lastItem;
    /**
     * The task running the current item; itemDone and cancelAll clear it, and removePauseReason
     * resumes it.
     */
    private UploadFileTask currentTask;
    /**
     * Sum of the queued items' sizes, negatives counted as zero; transferredBytes grows only by
     * whole sizes of items that uploaded, so progress moves per file.
     */
    private long totalBytes;
    private long transferredBytes;
    private final SessionTransferData sessionTransferData = new SessionTransferData();
    /**
     * Wall-clock start of the run, used for the elapsed seconds in getSessionTransferData.
     */
    private long uploadStartMillis;
    private AbstractUploadCallback uploadCallback;
    private GuiCallback<Boolean> guiCallback;

    @Inject
    public UploadQueue(Log log, ConnectivityState connectivityState, TelephonyState telephonyState,
                       BatteryState batteryState, IdleStateMonitor idleStateMonitor,
                       LightIdleStateMonitor lightIdleStateMonitor, PreferencesEndPoint preferences,
                       RemoteFileManagerFactory remoteFileManagerFactory, ApiConfigManager apiConfigManager,
                       SyncState syncState, OnMediaUploadListener mediaUploadListener,
                       UploadQueueState uploadQueueState) {
        super(log, connectivityState, telephonyState, batteryState, idleStateMonitor, lightIdleStateMonitor, preferences);
        this.remoteFileManagerFactory = remoteFileManagerFactory;
        this.apiConfigManager = apiConfigManager;
        this.syncState = syncState;
        this.mediaUploadListener = mediaUploadListener;
        this.batteryState = batteryState;
        this.uploadQueueState = uploadQueueState;
    }

    // Keys.

    public static String getItemKey(DescriptionItem item) {
        if (item == null) {
            return null;
        }
        // The local path when there is one, else the file name; a null item gives a null key,
        // which addItem rejects.
        return !TextUtils.isEmpty(item.getLocalFilePath()) ? item.getLocalFilePath() : item.getFileName();
    }

    public static String toQueueKey(DescriptionItem item) {
        return getItemKey(item);
    }

    // Set-up.

    public synchronized void initialize(String name, boolean addToDb) {
        this.name = name;
        this.addToDb = addToDb;
    }

    public synchronized void setCallbacks(AbstractUploadCallback uploadCallback, PauseableTransport$Callback transportCallback,
                                          GuiCallback<Boolean> guiCallback) {
        this.uploadCallback = uploadCallback;
        // The transport callback is kept in the base class's field.
        this.callback = transportCallback;
        this.guiCallback = guiCallback;
    }

    public synchronized void reset() {
        // With keepQueue set the pending items stay, while results, byte counts, flags and cancel
        // state are still cleared.
        if (!keepQueue) {
            items.clear();
        }
        results.clear();
        uploadedItems.clear();
        currentItem = null;
        totalBytes = 0;
        transferredBytes = 0;
        stateFlags = 0;
        cancelling = false;
        silentCancel = false;
        state = -1;
    }

    // Items.

    /** Queues an item; an idle queue that may transfer starts uploading at once. */
    public void addItem(DescriptionItem item) {
        String key = getItemKey(item);
        boolean startNow;
        synchronized (this) {
            // A null key or one already pending leaves the queue unchanged, so an item is never
            // counted twice in totalBytes.
            if (key == null || items.containsKey(key)) {
                return;
            }
            if (!isListening()) {
                // A session starts: the battery is watched while it lasts.
                uploadQueueState.setQueueActive(true);
                batteryState.startMonitoring();
                startListening();
            }
            items.put(key, item);
            // A key that ended earlier loses its old result, so a retried item is counted once in
            // getFileCount.
            results.remove(key);
            totalBytes += Math.max(0, item.getSize());
            lastItem = item;
            // The flag follows the item, so a queue holding both kinds has both FLAG_MANUAL and
            // FLAG_SYNC set.
            addStateFlag(item.isManualUpload() ? FLAG_MANUAL : FLAG_SYNC);
            // Decided under the lock but acted on after it: an idle queue with no pause reasons
            // and no logout in progress starts; a running one picks the item up when uploadNext
            // reaches it.
            startNow = !uploading && mayUpload();
        }
        if (startNow) {
            // Flags 0 keeps the current flags, since start ORs them in.
            start(state, 0);
        }
    }

    /** Queues an item again after a failure or a pause. */
    public synchronized void resumeItem(DescriptionItem item) {
        results.remove(getItemKey(item));
        // addItem also drops the old result; the lock is reentrant, so calling it while holding
        // the lock is allowed.
        addItem(item);
    }

    /** Takes an item out of the queue with the given result code. */
    public synchronized void removeItem(Object key, String resultCode) {
        DescriptionItem removed = items.remove(String.valueOf(key));
        // With a null key the text "null" is looked up and a result is kept only if that removed
        // an item; any other key always gets the code, even if it was not pending.
        if (removed != null || key != null) {
            results.put(String.valueOf(key), resultCode);
        }
    }

    public synchronized void reportResult(String key, String resultCode) {
        // Records a code without touching the pending items, so a key can be both pending and
        // finished.
        if (key != null) {
            results.put(key, resultCode);
        }
    }

    public synchronized List<DescriptionItem> getQueuedItems() {
        // A copy, so callers can iterate while the queue changes.
        return new ArrayList<DescriptionItem>(items.values());
    }

    public List<DescriptionItem> getDescriptionItems() {
        return getQueuedItems();
    }

    public synchronized List<DescriptionItem> getUploadedItems() {
        return new ArrayList<DescriptionItem>(uploadedItems);
    }

    public synchronized DescriptionItem getCurrentItem() {
        return currentItem;
    }

    public synchronized DescriptionItem getLastItem() {
        return lastItem;
    }

    public synchronized boolean hasQueuedItems() {
        return !items.isEmpty();
    }

    public boolean isQueueEmpty() {
        return !hasQueuedItems();
    }

    public synchronized int getQueueSize() {
        return items.size();
    }

    public int getPendingCount() {
        return getQueueSize();
    }

    public synchronized int getFileCount() {
        // Pending plus finished: 3 pending and 2 finished give 5.
        return items.size() + results.size();
    }

    public int getTotalCount() {
        return getFileCount();
    }

    public int getItemTotal() {
        return getFileCount();
    }

    public synchronized int getCompletedFileCount() {
        return countResults(true);
    }

    public int getCompletedCount() {
        return getCompletedFileCount();
    }

    public int getUploadCount() {
        return getCompletedFileCount();
    }

    public synchronized int getCurrentIndex() {
        // The 1-based position of the item in progress: 2 finished and one uploading give 3.
        return results.size() + (currentItem != null ? 1 : 0);
    }

    public synchronized boolean hasFailedItems() {
        // Any finished code other than "0000" counts, so cancelled items make this true.
        return countResults(false) > 0;
    }

    public boolean hasSkippedItems() {
        return hasFailedItems();
    }

    public synchronized boolean isSingleItem() {
        return getFileCount() == 1;
    }

    public boolean hasSingleUpload() {
        return isSingleItem();
    }

    private int countResults(boolean ok) {
        int count = 0;
        for (String code : results.values()) {
            // A null code never equals "0000", so it counts as failed.
            if (RESULT_OK.equals(code) == ok) {
                count++;
            }
        }
        return count;
    }

    // Bytes.

    public synchronized long getTotalBytes() {
        return totalBytes;
    }

    public synchronized long getTransferredBytes() {
        return transferredBytes;
    }

    public long getUploadedBytes() {
        return getTransferredBytes();
    }

    public synchronized int getProgressPercent() {
        // 100 of 400 bytes gives 25; with a total of 0 it is 0 rather than dividing by zero, and
        // the result never exceeds 100.
        return totalBytes <= 0 ? 0 : (int) Math.min(100, transferredBytes * 100 / totalBytes);
    }

    public long getTotalSize() {
        return getTotalBytes();
    }

    public int getItemCount() {
        return getQueueSize();
    }

    /** What holds the uploads: the pause reasons in force (bit 1: paused by the server or network). */
    public int getTransferSettings() {
        return getPauseReasons();
    }

    public synchronized SessionTransferData getSessionTransferData() {
        // Whole seconds since start while a run is active, else 0.
        long elapsed = uploading && uploadStartMillis > 0 ? (System.currentTimeMillis() - uploadStartMillis) / 1000 : 0;
        // Current-file bytes are passed as 0, so the estimate uses finished items only: 200 of
        // 1000 bytes in 10 seconds leaves 800 * 10 / 200 = 40 seconds.
        sessionTransferData.update(log, countResults(true), getFileCount(), 0, transferredBytes, totalBytes, elapsed);
        return sessionTransferData;
    }

    public boolean useAlternativeProgressText() {
        // True when no queued item had a positive size, so byte progress means nothing.
        return totalBytes <= 0;
    }

    // State.

    public synchronized int getState() {
        return state;
    }

    public synchronized void setState(int state) {
        this.state = state;
    }

    public synchronized void setState(int state, int flags) {
        this.state = state;
        // Replaces every flag, unlike start and addStateFlag, which only add bits.
        this.stateFlags = flags;
    }

    public synchronized int getStateFlags() {
        return stateFlags;
    }

    public synchronized void addStateFlag(int flag) {
        stateFlags |= flag;
    }

    public void addState(int flag) {
        addStateFlag(flag);
    }

    public synchronized void clearStateFlag(int flag) {
        // Clears just the given bits, leaving the rest of the flags as they were.
        stateFlags &= ~flag;
    }

    public boolean isManualUpload() {
        return (getStateFlags() & FLAG_MANUAL) != 0;
    }

    public boolean isSyncUpload() {
        return (getStateFlags() & FLAG_SYNC) != 0;
    }

    public boolean isForegroundUpload() {
        return (getStateFlags() & FLAG_FOREGROUND) != 0;
    }

    public boolean isUploading() {
        return uploading;
    }

    public boolean isRunning() {
        return uploading;
    }

    public boolean isUploadInProgress() {
        // True only while a run is active and an item has been taken up.
        return uploading && currentItem != null;
    }

    public boolean hasActiveUploads() {
        return uploading || hasQueuedItems();
    }

    public boolean shouldShowCompletion() {
        // True after a run ended with at least one file counted, unless cancelAll(true) asked for
        // silence.
        return !uploading && !silentCancel && getFileCount() > 0;
    }

    public boolean isSilentCancel() {
        return silentCancel;
    }

    public void setCancelling(boolean cancelling) {
        // Once true, uploadNext takes no further items; reset sets it back to false.
        this.cancelling = cancelling;
    }

    public void setCancelPending(boolean pending) {
        if (pending) {
            addStateFlag(FLAG_CANCEL_PENDING);
        } else {
            clearStateFlag(FLAG_CANCEL_PENDING);
        }
    }

    public void setLoggingOut(boolean loggingOut) {
        // A logout in progress makes mayUpload false, holding the queue.
        this.loggingOut = loggingOut;
    }

    public void setKeepQueue(boolean keepQueue) {
        // Read by reset, which then keeps the pending items.
        this.keepQueue = keepQueue;
    }

    public void setNotificationEnabled(boolean enabled) {
        this.notificationEnabled = enabled;
    }

    public void setPaused(boolean paused) {
        if (paused) {
            // Pause reason bit 1; removing it can restart the queue through removePauseReason.
            addPauseReason(1);
        } else {
            removePauseReason(1);
        }
    }

    public void clearPauseReasons(int reasons) {
        removePauseReason(reasons);
    }

    // Running.

    /** Whether the queue is in a session, so that network changes reach it. */
    @Override
    public boolean canTransfer() {
        // Network changes only reach a queue that is in a session, open from the first addItem to
        // endSession.
        return isListening();
    }

    private boolean mayUpload() {
        // Any pause reason, or a logout in progress, blocks the next item.
        return getPauseReasons() == 0 && !loggingOut;
    }

    /** Starts uploading the queued items, with the given state and state flags. */
    public void start(int state, int flags) {
        synchronized (this) {
            this.state = state;
            // State is replaced but flags are ORed, so start(state, 0) keeps the existing flags.
            stateFlags |= flags;
            if (uploading) {
                // Only one run drains the queue at a time; a second start just updates state and
                // flags.
                return;
            }
            uploading = true;
            uploadStartMillis = System.currentTimeMillis();
            // Each run restarts the session's timing, paused time and offsets.
            sessionTransferData.reset();
        }
        // Outside the lock, so the lock is not held while the first task is set off.
        uploadNext();
    }

    /** Takes up uploads again once the given pause reasons are gone. */
    public void resumeUploads(int reasons) {
        removePauseReason(reasons);
    }

    /**
     * When the last pause reason goes, what is queued is uploaded: the running task, which waits
     * for a resume once its transfer stopped, goes on (as DownloadQueue resumes its task).
     */
    @Override
    public boolean removePauseReason(int reason) {
        boolean resumed = super.removePauseReason(reason);
        // Read before the checks; when no task is running a new run starts with the current state
        // instead.
        UploadFileTask task = currentTask;
        if (resumed && mayUpload() && hasQueuedItems()) {
            if (task != null) {
                task.resume();
            } else {
                start(state, 0);
            }
        }
        return resumed;
    }

    public void cancelAll() {
        cancelAll(false);
    }

    /** Cancels the running upload and empties the queue; silently, without a completion report. */
    public void cancelAll(boolean silent) {
        UploadFileTask task;
        synchronized (this) {
            silentCancel = silent;
            cancelling = true;
            // Every pending key gets "-1", so cancelled items count as failed in the results.
            for (String key : items.keySet()) {
                results.put(key, "-1");
            }
            items.clear();
            task = currentTask;
            currentTask = null;
            currentItem = null;
            // cancelling stays true until reset, so any later uploadNext stops at once.
            uploading = false;
        }
        // Listeners and battery monitoring stop before the task is cancelled and the callback
        // told.
        endSession();
        if (task != null) {
            task.cancel();
        }
        if (uploadCallback != null) {
            uploadCallback.onCancelled();
        }
    }

    /** Roaming stops uploads (pause reason 2048) until the network allows them again. */
    @Override
    protected void stopTransfers() {
        addPauseReason(2048);
    }

    @Override
    protected void startTransfers() {
        resumeUploads(2048);
    }

    /**
     * Roaming pauses uploads (pause reason 128) until it stops, where the settings pause backups
     * upon roaming, as the network and sync state changes decide (PauseableTransport).
     */
    @Override
    public synchronized void onRoamingStarted() {
        // Only when the backup setting asks for it; otherwise roaming leaves the queue running.
        if (preferences != null && preferences.getBoolean("settings_pause_sync_backup_upon_roaming")) {
            addPauseReason(128);
        }
    }

    @Override
    public void onRoamingStopped() {
        resumeUploads(128);
    }

    /** A low battery pauses uploads (pause reason 256), as it pauses downloads. */
    @Override
    public synchronized void onBatteryLow() {
        addPauseReason(256);
    }

    @Override
    public void onBatteryOk() {
        resumeUploads(256);
    }

    public void onUploadSucceeded() {
        log.d("UploadQueue", "upload succeeded: %s", getItemKey(currentItem));
    }

    private void uploadNext() {
        final DescriptionItem item;
        final UploadFileTask task;
        synchronized (this) {
            // A pause or cancel leaves uploading false with items still pending, so
            // removePauseReason can start again; only an empty queue ends the session through
            // finish.
            if (!mayUpload() || cancelling || items.isEmpty()) {
                boolean finished = items.isEmpty();
                uploading = false;
                currentItem = null;
                if (finished) {
                    finish();
                }
                return;
            }
            // The first entry of the insertion-ordered map, the oldest pending item.
            item = items.values().iterator().next();
            currentItem = item;
            // A fresh task per item, kept in currentTask so a pause removal can resume it and
            // cancelAll can cancel it.
            task = new UploadFileTask(remoteFileManagerFactory, log, apiConfigManager, this, syncState, false, false);
            currentTask = task;
        }
        // Executed after the lock is released; the TaskCallback bound to this item reports back
        // through itemDone.
        task.execute(apiConfigManager.getDefaultRepositoryName(), item, new TaskCallback(item), null,
                apiConfigManager.getAppStorageFolder(), null);
    }

    private void endSession() {
        // Stops the listeners and battery monitoring that addItem started, and marks the queue
        // inactive.
        stopListening();
        batteryState.stopMonitoring();
        uploadQueueState.setQueueActive(false);
    }

    private void finish() {
        endSession();
        // Only backup runs are recorded, as successful when no item failed.
        if (isSyncUpload() && preferences != null) {
            new SyncPreferences(preferences).recordBackupFinished(!hasFailedItems());
        }
        if (uploadCallback != null) {
            uploadCallback.onComplete();
        }
        if (guiCallback != null) {
            // True when every finished item has "0000".
            guiCallback.onSuccess(!hasFailedItems());
        }
    }

    /** Records one item's end and goes on with the next. */
    void itemDone(DescriptionItem item, String resultCode) {
        String key = getItemKey(item);
        synchronized (this) {
            // The item leaves the pending map and its code is kept, so it counts as finished
            // whether or not it uploaded.
            items.remove(key);
            results.put(key, resultCode);
            currentTask = null;
            if (RESULT_OK.equals(resultCode)) {
                uploadedItems.add(item);
                // Only successful items add their size, so transferredBytes never counts failed
                // attempts.
                transferredBytes += Math.max(0, item.getSize());
            }
        }
        if (RESULT_OK.equals(resultCode) && mediaUploadListener != null) {
            mediaUploadListener.onMediaUploaded(item);
        }
        // Goes on with the next item from the thread that reported this one.
        uploadNext();
    }

    /**
     * Holds the item it was made for, so each report names that item even after currentItem moves
     * on.
     */
    private class TaskCallback implements FileTask$Callback<List<FileNode>> {

        private final DescriptionItem item;

        TaskCallback(DescriptionItem item) {
            this.item = item;
        }

        @Override
        public void onStart(com.bridato.syncdrive.android.model.util.AsyncTask task) {
        }

        @Override
        public void onSuccess(List<FileNode> result) {
            if (uploadCallback != null) {
                uploadCallback.onUploadResult(result);
            }
            itemDone(item, RESULT_OK);
        }

        @Override
        public boolean onError(ModelException error) {
            // The upload callback decides whether the error was handled; onItemError is sent in
            // either case.
            boolean handled = uploadCallback != null && uploadCallback.onFailure(error);
            if (uploadCallback != null) {
                uploadCallback.onItemError();
            }
            // The error's code becomes the item's result, so it counts as failed unless that code
            // is "0000".
            itemDone(item, error.getCode());
            return handled;
        }

        @Override
        public void onStatusChanged(Status status) {
            if (uploadCallback != null) {
                uploadCallback.onStatus(status);
            }
        }

        @Override
        public void onChunkRef(TransportCallback.ChunkRef chunkRef) {
            if (uploadCallback != null) {
                uploadCallback.onChunk(chunkRef);
            }
        }

        @Override
        public void onProgress(int progress) {
            if (uploadCallback != null) {
                // Passes the task's progress with the item's size and its 1-based position in the
                // queue.
                uploadCallback.onProgress(progress, item.getSize(), 0, 0, 0, getCurrentIndex());
            }
        }

        @Override
        public void onCancelled() {
            // A cancelled task ends its item with "-1", counted as failed, and uploadNext then
            // runs.
            itemDone(item, "-1");
        }
    }
}
