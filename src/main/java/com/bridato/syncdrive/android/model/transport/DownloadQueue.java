/*
 * Runs file downloads one at a time. Callers enqueue DownloadQueuedTask objects into a blocking
 * queue, and only the head task is worked on. For the head, checkAndStartDownload either starts a
 * DownloadFileTask at once or first runs a FileExistenceTask; that check's GUI callback, sometimes
 * through a LocalCacheValidator, chooses between reporting a local path and downloading.
 * DownloadQueueCallback receives transfer events, forwards them to the head task's own callback
 * and calls advanceQueue, which polls the head, updates the counters and starts the next task or
 * finishes the session. Pause reasons from network, roaming, battery and settings are stacked on
 * the inherited PauseableTransport state and pause or resume the current task. A foreground
 * service and a partial wake lock are held while a session runs.
 */
package com.bridato.syncdrive.android.model.transport;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.application.NotificationCreator;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp.ContentQueryResponse;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractDownloadCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.FileExistenceTask;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.HashtableWrapper;
import com.bridato.syncdrive.android.model.util.WifiStatusProvider;
import com.bridato.syncdrive.android.model.util.listeners.BatteryState;
import com.bridato.syncdrive.android.model.util.listeners.ConnectivityState;
import com.bridato.syncdrive.android.model.util.listeners.TelephonyState;
import com.bridato.syncdrive.android.model.util.marshmallow.IdleStateMonitor;
import com.bridato.syncdrive.android.model.util.marshmallow.LightIdleStateMonitor;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper.SyncConfigurationListener;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator.LocalCacheValidatorListener;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory;
import com.bridato.syncdrive.android.model.workers.FileDownloadController;
import com.minonia.android.dagger.tools.InjectedService;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.Path;
import com.minonia.storage.file.LocalFileStatus;
import com.minonia.storage.file.Status;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Injected as a single instance, so every caller shares one queue, one set of progress counters
 * and one wake lock.
 */
@Singleton
public class DownloadQueue extends PauseableTransport implements SyncConfigurationListener,
                                                                 LocalCacheValidatorListener {

    /**
     * Used to start and stop DownloadQueueService and as the context for media scans.
     */
    final Context context;

    private final FileDownloadController fileDownloadController;

    /**
     * Each successful result path is put into the wrapper obtained from this provider.
     */
    final Provider<HashtableWrapper> hashtableProvider;

    private final Log log;

    /**
     * Creates a validator when the existence check returns data but no location.
     */
    final LocalCacheValidatorFactory localCacheValidatorFactory;

    private final Converter converter;

    /**
     * Supplies a fresh DownloadFileTask each time a head starts downloading.
     */
    private final Provider<DownloadFileTask> downloadFileTaskProvider;

    private final SyncConfigurationPrefHelper syncConfigPrefHelper;

    /**
     * Collects timing and progress for the session; reset when enqueue opens a new session and
     * completed in finishQueue.
     */
    final SessionTransferData sessionTransferData;

    /**
     * Receives the existence-check result; cancelled by resetQueue and cancelPath so a pending
     * check stops acting on the queue.
     */
    final GuiCallback<ContentQueryResponse> guiCallback;

    /**
     * Task for the current head; null between files and while the existence check is still
     * running.
     */
    private DownloadFileTask downloadFileTask;

    /**
     * Set while the head's existence check runs; cleared when the download starts or the queue
     * advances.
     */
    FileExistenceTask fileExistenceTask;

    LocalCacheValidator localCacheValidator;

    /**
     * Status object passed to each DownloadFileTask; replaced only when bytesTransferred is 0.
     */
    private Status status;

    private boolean started;

    /**
     * Number of fresh tasks added in this session; compared with 1 for single-download mode and
     * final reporting.
     */
    int downloadCount;

    /**
     * Tasks that left the queue by success, error, skip or cancel; lowered again when an already
     * started task is re-enqueued.
     */
    int processedCount;

    /**
     * Sum of item sizes of fresh tasks in this session; lastTotalBytes holds the total last
     * reported by progress for the current file.
     */
    long totalSize;
    long lastTotalBytes;

    /**
     * Sizes of items already removed from the queue; the full item size is added whether the file
     * finished or was cancelled.
     */
    private long processedSize;

    long currentFileSize;

    /**
     * Bytes of the current file; cleared on success, on advance and on reset so they are not
     * counted twice.
     */
    long bytesTransferred;

    private final DownloadDescriptionItemHolder descriptionItemHolder;

    /**
     * The single callback handed to every DownloadFileTask this queue runs.
     */
    private final DownloadQueueCallback downloadQueueCallback;

    /**
     * Set to true when a session begins; while false, checkAndStartDownload skips the existence
     * query.
     */
    private boolean checkExistence;

    private final boolean restoring;

    /**
     * Partial wake lock acquired at session start and when pausing ends, released when pausing
     * begins and when the session finishes.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * True from the moment a head is started until finishQueue; the transfer callbacks ignore or
     * shorten their handling while it is false.
     */
    private final AtomicBoolean running;

    /**
     * Synchronized list, emptied when a new session begins.
     */
    private final List<DescriptionItem> pendingItems;

    /**
     * The head is the task in progress; it is found with peek and removed only by advanceQueue,
     * cancelPath and resetQueue.
     */
    final LinkedBlockingQueue<DownloadQueuedTask> queuedTasks;

    /**
     * nextSequence hands out rising ids; resetQueue stores the highest issued id in lastCancelId,
     * so with ids 1 to 5 issued and a reset, a task with id 4 is dropped by enqueue and id 6 is
     * accepted.
     */
    private volatile long nextId;
    private volatile long lastCancelId;

    private final SyncUtils syncUtils;
    private final WifiStatusProvider wifiStatusProvider;

    private final PreferencesEndPoint preferencesEndPoint;
    final InstrumentationManager instrumentationManager;

    /**
     * Read only by onSettingsChanged: network state 2 is reported on the wifi-setting change only
     * while this is false.
     */
    private boolean wifiReady;

    /**
     * Passed to each media scan that onSuccess starts for downloads not marked for offline use.
     */
    final MediaScannerConnection.OnScanCompletedListener scanCompletedListener = new
            MediaScannerConnection.OnScanCompletedListener() {
        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Nothing to do once the media scan completes.
        }
    };

    /**
     * Queued download task wrapper.
     */
    public static class DownloadQueuedTask {
        /**
         * Its size, path and offline flag drive the counters and the branch the queue takes for
         * this task.
         */
        public final ItemQueryDto item;
        public final AbstractDownloadCallback<Path> callback;
        public final FileDownloadController fileDownloadController;
        final DescriptionItem descriptionItem;

        /**
         * Compared with lastCancelId in enqueue; cancelPath builds probe tasks with id -1 that are
         * only used for matching.
         */
        private final long id;
        /**
         * When true, enqueue treats the task as one already counted and reverses its processed
         * totals instead of adding it to downloadCount.
         */
        private boolean started = false;

        public DownloadQueuedTask(long id, ItemQueryDto item, AbstractDownloadCallback<Path> callback,
                FileDownloadController fileDownloadController, DescriptionItem descriptionItem) {
            this.id = id;
            this.item = item;
            this.callback = callback;
            this.fileDownloadController = fileDownloadController;
            this.descriptionItem = descriptionItem;
        }

        public final void setStarted(boolean started) {
            this.started = started;
        }

        public final boolean isStarted() {
            return started;
        }

        /**
         * Equality depends only on item, so contains and remove on the queue match any task
         * wrapping an equal ItemQueryDto, whatever its id or callback.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj instanceof DownloadQueuedTask) {
                DownloadQueuedTask thatQueuedTask = (DownloadQueuedTask) obj;
                return item.equals(thatQueuedTask.item);
            }
            return false;
        }

        public final long getId() {
            return this.id;
        }

        public final DescriptionItem getDescriptionItem(){
            return descriptionItem;
        }
    }

    /**
     * Service that keeps the DownloadQueue in the foreground while it runs.
     */
    public static class DownloadQueueService extends InjectedService {
        @Inject Log mLog;
        @Inject DownloadQueue mDownloadQueue;
        @Inject PreferencesEndPoint mPreferenceEndPoint;
        @Inject NotificationCreator mNotificationCreator;

        /**
         * Goes to the foreground with notification id 2 unless the head is a small hidden file,
         * and then re-reports any active pause reasons to the registered transport callback;
         * START_NOT_STICKY means the system does not restart it after killing the process.
         */
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            if (!mDownloadQueue.isHeadSmallHidden()) {
                startForeground(2, mNotificationCreator.createNotification(2));
                if (mDownloadQueue.callback != null && mDownloadQueue.pauseReasons != 0) {
                    mDownloadQueue.callback.onPauseStateChanged(mDownloadQueue.pauseReasons , false);
                }
            }
            return START_NOT_STICKY;
        }

        /**
         * Uses the same head check as onStartCommand before leaving the foreground state.
         */
        @Override
        public void onDestroy() {
            if (!mDownloadQueue.isHeadSmallHidden()) {
                stopForeground(true);
            }
            super.onDestroy();
        }

        @Override
        public IBinder onBind(Intent intent) {
            // The purpose of this service is only to make this "process" an
            // active contender to stay alive.
            return null;
        }
    }

    /**
     * One instance is shared by every DownloadFileTask; it updates the queue's byte counters,
     * forwards each event to the head task's own callback, and moves the queue on.
     */
    class DownloadQueueCallback extends AbstractDownloadCallback<Path> {

        @Override
        public void onResult(Path resultBase) {
        }

        @Override
        public void onSuccess(Path resultPath) {
            // Cleared before the running check, so the finished file's bytes stop counting in
            // getProcessedBytes even when the queue has stopped.
            bytesTransferred = 0;
            currentFileSize = 0;
            if (!isRunning()) {
                return;
            }

            final DownloadQueue.DownloadQueuedTask head = queuedTasks.peek();
            if (head != null) {
                head.item.getDescriptionItem();
                // The path is recorded before the head's callback hears of success.
                hashtableProvider.get().put(resultPath.toString());
                head.callback.onSuccess(resultPath);

                // A null MIME type in the scan request lets the media scanner infer the type from
                // the file path.
                if (!head.item.isDownloadForOffline()) {
                    MediaScannerConnection.scanFile(context, new String[] {
                            resultPath.getPath()}, new String[] {null}, scanCompletedListener);
                }
            }
            // Moving on removes this head and either starts the next task or finishes the session.
            advanceQueue();
        }

        @Override
        public void onProgress(final Status status) {
            // A negative total is turned into an I/O error and a zero total is ignored; otherwise
            // the head gets file and session progress, for example 3 MB of finished files plus 400
            // KB of the current one reports 3.4 MB processed against totalSize.
            if (status.getTotalBytes() < 0) {
                onError(new ModelException("err_io"));
            } else if (status.getTotalBytes() != 0 && isRunning()) {
                bytesTransferred = status.getBytesTransferred();
                lastTotalBytes = status.getTotalBytes();

                queuedTasks.peek().callback.onProgress(status.getBytesTransferred(),
                        status.getTotalBytes(), getProcessedBytes(), totalSize, processedCount,
                        downloadCount);
            }
        }

        @Override
        public void onPaused() {
        }

        @Override
        public boolean onError(Exception exception) {

            // Once the queue is stopped, any error except the virus-permission code just advances;
            // the virus code still reaches the head's callback below.
            if (!isRunning() && !(exception instanceof ModelException &&
                    "err_permissions_virus"
                            .equals(((ModelException) exception).getCode()))) {
                advanceQueue();
                return true;
            }

            final boolean isNodeSpaceError = (exception instanceof ModelException &&
                    "err_no_space_on_device"
                            .equals(((ModelException) exception).getCode()));

            // The head is captured before a possible reset clears the queue, so its callback still
            // hears of the error.
            DownloadQueue.DownloadQueuedTask head = queuedTasks.peek();

            // If device is full its pointless to continue
            if (isNodeSpaceError) {
                resetQueue();
            }

            boolean handled = false;
            if (head != null) {
                handled = head.callback.onError(exception);
            }

            // A handled error keeps the queue on the same head and returns false, except the
            // virus-permission code, which moves on and returns true.
            if (handled) {
                if (exception instanceof ModelException &&
                        "err_permissions_virus"
                        .equals(((ModelException) exception).getCode())) {
                    advanceQueue();
                    return true;
                }
                return false;
            } else {
                // Unhandled errors skip to the next task; for a no-space error the reset above has
                // already finished the queue.
                if (!isNodeSpaceError) {
                    advanceQueue();
                }
            }

            return handled;
        }

        @Override
        public void onChunk(com.bridato.syncdrive.android.model.datalayer.gui.callback
                .TransportCallback.ChunkRef chunk) {
        }

        /**
         * Tells the head's callback and logs an analytics event but leaves the head queued;
         * cancelPath advances afterwards itself.
         */
        @Override
        public void onCancel() {
            super.onCancel();
            DownloadQueue.DownloadQueuedTask head = queuedTasks.peek();
            if (head != null) {
                head.callback.onCancel();
            }
            instrumentationManager.logEvent("RestoreCancelled");
        }

        public DownloadQueueCallback(Log log) {
            super(log);
        }
    };

    /**
     * Both outcomes copy the check's operation id into the session data before acting, and a
     * failed check is treated as a result with no known path.
     */
    private GuiCallback<ContentQueryResponse> createGuiCallback() {
        return new AbstractGuiCallback<ContentQueryResponse>() {

            @Override
            public boolean onFailure(Exception exception) {
                if (fileExistenceTask != null) {
                    sessionTransferData.setOperationId(fileExistenceTask.getOperationId());
                }
                onPathReady(null);
                return true;
            }

            @Override
            public void onResult(ContentQueryResponse result) {
            }

            // A cancelled check does nothing further; resetQueue and cancelPath cancel it.
            @Override
            public void onSuccess(ContentQueryResponse response) {
                if (fileExistenceTask != null) {
                    sessionTransferData.setOperationId(fileExistenceTask.getOperationId());
                }
                if (guiCallback.isCancelled()) {
                    return;
                }
                if (response != null) {
                    // A known location reports the path; data without a location is handed to a
                    // validator limited to local paths, whose listener methods continue the flow;
                    // anything else starts the download.
                    if (response.getLocation() != ContentQueryResponse.Location.NONE) {
                        onPathReady(response.getPath());
                    } else if (response.getData() != null) {
                        localCacheValidator =
                                localCacheValidatorFactory.create(DownloadQueue.this, -1);
                        localCacheValidator.setLocalPathOnly(true);
                        localCacheValidator.setData(response.getData());
                    } else {
                        notifyCurrentCallback();
                        startCurrentDownload();
                    }
                } else {
                    notifyCurrentCallback();
                    startCurrentDownload();
                }
            }
        };
    }

    /**
     * Ends the existence step without a plain download decision: offline items are downloaded
     * anyway, while other items pass the path (null after a failed check) to their callback
     * instead of downloading.
     */
    private void onPathReady(String path) {

        if (isRunning()) {

            DownloadQueuedTask queuedTask = queuedTasks.peek();
            if (queuedTask.item.isDownloadForOffline()) {

                notifyCurrentCallback();
                startCurrentDownload();
            } else {
                if (queuedTask != null) {
                    queuedTask.callback.onPathChanged(path);
                }
                // If we have a single item we will be showing progress, no need to advance.
                if (!hasSingleDownload()) {
                    advanceQueue();
                }
            }
        }
    }

    /**
     * Starts idle with running false, counters at zero and checkExistence true; one partial wake
     * lock is created here and reused by every session.
     */
    @Inject
    public DownloadQueue(Context context,
            FileDownloadController fileDownloadController,
            Provider<HashtableWrapper> hashtableProvider,
            Log log,
            LocalCacheValidatorFactory localCacheValidatorFactory,
            Converter converter,
            Provider<DownloadFileTask> downloadFileTaskProvider,
            SyncUtils syncUtils,
            SyncConfigurationPrefHelper syncConfigPrefHelper,
            ConnectivityState connectivityState,
            TelephonyState telephonyState,
            BatteryState batteryState,
            WifiStatusProvider wifiStatusProvider,
            PowerManager powerManager,
            IdleStateMonitor idleStateMonitor,
            LightIdleStateMonitor lightIdleStateMonitor,
            PreferencesEndPoint preferencesEndPoint,
            DownloadDescriptionItemHolder descriptionItemHolder,
            InstrumentationManager instrumentationManager) {

        super(log, connectivityState,
                telephonyState,
                batteryState,
                idleStateMonitor,
                lightIdleStateMonitor,
                preferencesEndPoint);

        restoring = false;
        sessionTransferData = new SessionTransferData();

        downloadFileTask = null;

        fileExistenceTask = null;

        started = true;

        downloadCount = 0;

        processedCount = 0;

        totalSize = 0;
        lastTotalBytes = 0;

        processedSize = 0;

        currentFileSize = 0;

        bytesTransferred = 0;

        checkExistence = true;
        running = new AtomicBoolean(false);
        pendingItems = Collections.synchronizedList(new ArrayList<DescriptionItem>());
        queuedTasks = new LinkedBlockingQueue<DownloadQueuedTask>();

        nextId = 0;
        lastCancelId = 0L;

        this.context = context;
        this.fileDownloadController = fileDownloadController;
        this.hashtableProvider = hashtableProvider;
        this.log = log;
        this.localCacheValidatorFactory = localCacheValidatorFactory;
        this.converter = converter;
        this.downloadFileTaskProvider = downloadFileTaskProvider;
        this.syncUtils = syncUtils;
        this.wifiStatusProvider = wifiStatusProvider;
        this.syncConfigPrefHelper = syncConfigPrefHelper;
        // Registration lets onSettingsChanged react to the wifi-only setting.
        this.syncConfigPrefHelper.addListener(this);
        this.preferencesEndPoint = preferencesEndPoint;
        this.descriptionItemHolder = descriptionItemHolder;
        this.instrumentationManager = instrumentationManager;
        downloadQueueCallback = new DownloadQueueCallback(this.log);
        guiCallback = createGuiCallback();

        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CDLOADQ");
    }

    public final long getDownloadCount() {
        return downloadCount;
    }

    /**
     * Finished files plus the current file's bytes, e.g. processedSize 6 MB and bytesTransferred 1
     * MB gives 7 MB.
     */
    public synchronized final long getProcessedBytes() {
        return processedSize + bytesTransferred;
    }

    public final long getTotalSize() {
        return totalSize;
    }

    /**
     * True only for a session of one download whose head is not a small hidden file; onPathReady
     * then keeps the head instead of advancing.
     */
    public final boolean hasSingleDownload() {
        return 1 == downloadCount && !isHeadSmallHidden();
    }

    public final boolean isQueueEmpty() {
        return queuedTasks.isEmpty();
    }

    public final int getQueueSize() {
        return queuedTasks.size();
    }

    public final synchronized boolean isRunning() {
        return running.get();
    }

    /**
     * The reason chosen depends on the wifi-only setting: 2048 when it is on, 1 otherwise.
     */
    @Override
    public final void onServiceStopped() {
        if(syncConfigPrefHelper.getBoolean("is.wifi.on")){
            addPauseReason(2048);
        } else {
            addPauseReason(1);
        }
    }

    /**
     * Only a running queue tells the head's callback that its transfer is starting.
     */
    final void notifyCurrentCallback() {
        if (isRunning()) {
            DownloadQueuedTask head = queuedTasks.peek();
            if (head != null) {
                head.callback.onStart();
            }
        }
    }

    /**
     * Works on the head whether or not the queue is running; it is reached directly, after the
     * existence check, or after local cache validation.
     */
    public final void startCurrentDownload() {
        DownloadQueuedTask head = queuedTasks.peek();
        if (head != null) {

            // Clearing the check and setting a task makes removePauseReason resume this task
            // rather than restart the head.
            fileExistenceTask = null;
            downloadFileTask = downloadFileTaskProvider.get();

            currentFileSize = head.item.getSize();
            // The item's full size is the progress offset that advanceQueue and finishQueue later
            // copy into sessionTransferData.
            downloadFileTask.setProgressOffset(currentFileSize);
            head.item.setForceReDownload(false);

            // A new status object is made only when no bytes of the current file are counted;
            // otherwise the previous one is reused.
            if (bytesTransferred == 0) {
                status = new LocalFileStatus();
            }

            // With any pause reason active, the task is paused before it executes, so it begins in
            // the paused state.
            if (pauseReasons != 0) {
                downloadFileTask.pause();
            }

            downloadFileTask.execute(head.item, downloadQueueCallback, status);
        }
    }

    /**
     * Marks the queue running as soon as a head exists, even before the existence check returns.
     */
    private void checkAndStartDownload() {

        DownloadQueuedTask head = queuedTasks.peek();
        if (head != null) {

            running.set(true);

            // Small hidden files and sessions with checkExistence off go straight to the download.
            if (!checkExistence || isSmallHiddenFile(head.descriptionItem)) {
                notifyCurrentCallback();
                startCurrentDownload();
            } else {
                final FileDetailQueryParameters queryParams =
                        new FileDetailQueryParameters();
                final List<Path> branch = new ArrayList<Path>();
                // Queries one branch: the URL-encoded file name under an encoded root slash, with
                // isPathEncoded telling the query not to encode it again.
                branch.add(new Path(
                        "path=%2F" +
                                converter.encodeUrl(head.item.getFileName())));
                queryParams.setIsPathEncoded(true);
                queryParams.setListOfBranches(branch);

                fileExistenceTask = new FileExistenceTask(log, head.fileDownloadController,
                        queryParams, head.descriptionItem, guiCallback, true);
                final String type = head.item.getTypeOfItem();
                // Offline downloads are tagged by appending _OFFLINE to the item type; the result
                // arrives in guiCallback.
                fileExistenceTask.setTypeOfItem(head.item.isDownloadForOffline() ?
                        type + "_OFFLINE" : type);
                fileExistenceTask.execute();
            }
        }
    }

    /**
     * Hidden and under 3,000,000 bytes; such heads skip the existence check, the foreground
     * notification and single-download mode.
     */
    private static boolean isSmallHiddenFile(DescriptionItem item) {
        return item.isHiddenFile() && item.getSize() < 3000000L;
    }
    /**
     * Order matters: timing of the leaving task is saved while that task still exists, task
     * references are dropped, the head is polled and counted, then the next head starts or the
     * session ends.
     */
    public synchronized final void advanceQueue() {
        AbstractDownloadCallback<Path> callback = null;


        if(!queuedTasks.isEmpty() && downloadFileTask != null) {
            final SessionTransferData sessionTransferData =
                    DownloadQueue.this.sessionTransferData;
            sessionTransferData.setElapsedSeconds(downloadFileTask.getElapsedSeconds());
            sessionTransferData.setPausedSeconds(downloadFileTask.getPausedSeconds());
            sessionTransferData.setProgressOffset(downloadFileTask.getProgressOffset());
        }

        fileExistenceTask = null;
        downloadFileTask = null;

        // E.g. a 4 MB first file in a 10 MB session leaves processedSize 4 MB, processedCount 1
        // and bytesTransferred 0.
        if (!queuedTasks.isEmpty()) {
            DownloadQueuedTask head = queuedTasks.poll();
            callback = head.callback;
            processedSize += head.item.getSize();
            ++processedCount;
            bytesTransferred = 0;
        }

        // An empty queue passes the last polled callback, or null if nothing was polled, to
        // finishQueue.
        if (!queuedTasks.isEmpty()) {
            checkAndStartDownload();
        } else {
            finishQueue(callback);
        }

    }

    /**
     * Clears running first, so transfer callbacks that arrive later are ignored; timing is copied
     * only when a task still exists, as after resetQueue.
     */
    private void finishQueue(AbstractDownloadCallback<Path> callback) {

        running.set(false);

        stateFlags = 0;

        if (downloadFileTask != null) {
            final SessionTransferData sessionTransferData =
                    DownloadQueue.this.sessionTransferData;
            sessionTransferData.setElapsedSeconds(downloadFileTask.getElapsedSeconds());
            sessionTransferData.setPausedSeconds(downloadFileTask.getPausedSeconds());
            sessionTransferData.setProgressOffset(downloadFileTask.getProgressOffset());
        }

        stopQueueService();
        if (callback != null) {
            // A single download reports the total last seen in progress; a larger session reports
            // the summed item sizes.
            if (downloadCount == 1) {
                callback.onFinished(false, lastTotalBytes, downloadCount);
            } else {
                callback.onFinished(false, totalSize, downloadCount);
            }
        }

        sessionTransferData.complete();

        stopListening();

        releaseWakeLock();
    }

    /**
     * Ids at or below lastCancelId belong to a cancelled session and are dropped without effect.
     */
    public synchronized final void enqueue(final DownloadQueuedTask queuedTask,
            boolean disablePauseTriggers) {

        if (queuedTask.getId() <= lastCancelId) {
            return;
        }

        // A fresh task arriving at an empty queue opens a new session: counters and session data
        // reset, wake lock held, service started, network state reported and listeners started.
        if (queuedTasks.isEmpty() && !queuedTask.isStarted()) {


            pendingItems.clear();
            downloadCount = 0;
            processedCount = 0;

            totalSize = 0;
            processedSize = 0;

            checkExistence = true;

            stateFlags = 0;

            sessionTransferData.reset();

            acquireWakeLock();

            final Intent service = new Intent(context, DownloadQueueService.class);
            context.startService(service);
            boolean wifiOn = syncConfigPrefHelper.getBoolean("is.wifi.on");
            wifiStatusProvider.isWifiConnected();
            // Notify the model to update the network status.
            if ((!descriptionItemHolder.getSelected() || disablePauseTriggers) && wifiOn) {
                onNetworkChanged(2,0);
            } else {
                onNetworkChanged(-1,0);
            }
            startListening();
        }

        // A task whose item is already queued is ignored, so duplicates change no counters.
        if (!queuedTasks.contains(queuedTask)) {
            try {
                // The queue is unbounded, so put does not wait for space.
                queuedTasks.put(queuedTask);
            } catch (InterruptedException e) {
            }

            if (!queuedTask.isStarted()) {
                ++downloadCount;
                totalSize += queuedTask.item.getSize();
            } else {
                // E.g. re-enqueueing a started 2 MB task lowers processedCount from 3 to 2 and
                // processedSize by 2 MB, so it is not counted as done twice.
                --processedCount;
                processedSize -= queuedTask.item.getSize();
            }

            // Only the task that makes the queue size 1 starts work; later ones wait for
            // advanceQueue.
            if (queuedTasks.size() == 1) {
                checkAndStartDownload();
            }

        }
    }

    /**
     * Every id issued so far becomes cancelled, and the service is stopped even when the queue is
     * empty.
     */
    public synchronized final void resetQueue() {
        lastCancelId = nextId;

        stopQueueService();

        if (queuedTasks.isEmpty()) {
            return;
        }

        // The head's callback is kept before clearing so finishQueue can report to it.
        AbstractDownloadCallback<Path> callback = queuedTasks.peek().callback;
        if (guiCallback != null) {
            guiCallback.cancel();
        }

        if (downloadQueueCallback != null) {
            downloadQueueCallback.onCancel();
        }

        queuedTasks.clear();

        bytesTransferred = 0;
        // Counters are forced to look complete: processedSize becomes totalSize and processedCount
        // becomes downloadCount - 1, e.g. 5 downloads gives 4.
        processedSize = totalSize;
        processedCount = downloadCount - 1;

        finishQueue(callback);
    }

    /**
     * Does nothing when the queue is empty or the path is not queued.
     */
    public synchronized final void cancelPath(String path) {
        final DownloadQueuedTask head = queuedTasks.peek();
        if (head != null) {
            // Cancelling the head stops its check, tells its callback and moves on, which can
            // finish the session.
            if (path.equals(head.item.getPath().getPath())) {
                guiCallback.cancel();
                downloadQueueCallback.onCancel();
                advanceQueue();
            } else {
                final ItemQueryDto item = new ItemQueryDto();
                item.setPath(new Path(path));
                // A probe task wrapping an item with only this path is matched through
                // DownloadQueuedTask.equals, which defers to ItemQueryDto.equals.
                final DownloadQueuedTask task =
                        new DownloadQueuedTask(-1, item, null, fileDownloadController,
                                head.descriptionItem);
                if (queuedTasks.contains(task)) {
                    boolean found = false;
                    final Iterator<DownloadQueuedTask> iterator = queuedTasks.iterator();
                    while (!found && iterator.hasNext()) {
                        final DownloadQueuedTask queuedTask = iterator.next();
                        if (queuedTask.equals(task)) {
                            // The removed item's size and count go into the processed totals so
                            // session progress still reaches totalSize.
                            processedSize += queuedTask.item.getSize();
                            found = true;
                        }
                    }
                    queuedTasks.remove(task);
                    ++processedCount;
                    bytesTransferred = 0;
                }
            }
        }
    }

    /**
     * A validation error falls back to onPathReady with the item's local file path; the validator
     * reference is then dropped.
     */
    @Override
    public final void onLocalCacheError(final int errcode, DescriptionItem di,
            final Object result) {
        onPathReady(di.getLocalFilePath());
        localCacheValidator = null;
    }

    /**
     * Successful validation leads to downloading the head.
     */
    @Override
    public final void onLocalCacheReady(final DescriptionItem di,
            final Object result) {
        notifyCurrentCallback();
        startCurrentDownload();
        localCacheValidator = null;
    }

    /**
     * The tag passed here names the lock holder for SyncUtils.
     */
    private void acquireWakeLock() {
        syncUtils.acquireWakeLock(wakeLock, "transport.DownloadQueue");
    }

    private void releaseWakeLock() {
        syncUtils.releaseWakeLock(wakeLock, "transport.DownloadQueue");
    }

    private void stopQueueService() {
        context.stopService(new Intent(context, DownloadQueueService.class));
    }

    /**
     * False when the queue is empty.
     */
    public final boolean isHeadSmallHidden() {
        final DownloadQueuedTask head = queuedTasks.peek();
        return head != null && isSmallHiddenFile(head.descriptionItem);
    }

    @Override
    public final void onQueueReset() {
        resetQueue();
    }

    /**
     * Pauses with reason 128 only when bit 0x80 is not set in stateFlags, wifi is not connected
     * and the roaming-pause preference is on, which defaults to on when never set; every other
     * case removes reason 128.
     */
    @Override
    public final synchronized void onRoamingStarted() {
        final boolean isWifiConnected = wifiStatusProvider.isWifiConnected();
        final boolean notifiedRoaming = (stateFlags & 0x80) != 0;
        final boolean pauseUponRoaming;
        if (preferencesEndPoint.getPreferences()
                .contains("settings_pause_sync_backup_upon_roaming")) {
            pauseUponRoaming =
                    preferencesEndPoint.getBoolean("settings_pause_sync_backup_upon_roaming");
        } else {
            pauseUponRoaming = true;
        }
        if (!notifiedRoaming && !isWifiConnected && pauseUponRoaming) {
            addPauseReason(128);
        } else {
            removePauseReason(128);
        }
    }

    /**
     * Clears the blocking bit so a later roaming start can pause again.
     */
    @Override
    public final synchronized void onRoamingStopped() {
        stateFlags &= ~0x80;
        removePauseReason(128);
    }

    /**
     * Bit 0x100 in stateFlags blocks the battery pause; with it set, reason 256 is removed instead
     * of added.
     */
    @Override
    public synchronized void onBatteryLow() {
        final boolean notifiedPowerswitch = (stateFlags & 0x100) != 0;
        if (!notifiedPowerswitch) {
            addPauseReason(256);
        } else {
            removePauseReason(256);
        }
    }

    @Override
    public synchronized void onBatteryOk() {
        stateFlags &= ~0x100;
        removePauseReason(256);
    }

    @Override
    public final boolean canTransfer() {
        return isRunning();
    }

    /**
     * Returns true only on a change from unpaused to paused.
     */
    @Override
    public final boolean addPauseReason(int reason) {

        final boolean wasNotPaused = (pauseReasons == 0);

        final DownloadQueuedTask head = queuedTasks.peek();
        // For a hidden head, reasons 128, 0 and 2048 are not applied; setting pauseReasons to 0
        // clears every active reason, not only the one passed in.
        if (head != null && head.descriptionItem != null && head.descriptionItem.isHiddenFile() &&
                (reason == 128 ||
                        reason == 0 || reason == 2048)) {
            //No need to consider hidden files for no wifi or autosync settings
            pauseReasons = 0;
            removePauseReason(2048);
        } else {

            // The running task is paused only when the base class reports a change and the task is
            // not yet ready.
            if (super.addPauseReason(reason) && downloadFileTask != null &&
                    !downloadFileTask.isReady()) {
                downloadFileTask.pause();
            }
        }

        // The wake lock is released only while the queue is actually paused.
        if (pauseReasons != 0) {
            releaseWakeLock();
        }

        // check if the above pause reasons caused a transition from unpaused to paused
        return (wasNotPaused && pauseReasons != 0);
    }

    /**
     * Returns true only on a change from paused to unpaused.
     */
    @Override
    public final boolean removePauseReason(int reason) {

        final boolean wasNotPaused = (pauseReasons == 0);


        // On a change, a live task resumes; during the existence check the download starts only
        // once that check has finished; otherwise the head is started again, which does nothing on
        // an empty queue.
        if (super.removePauseReason(reason)) {
            if (downloadFileTask != null) {
                downloadFileTask.isReady();
                downloadFileTask.resume();
            } else {
                if (checkExistence && fileExistenceTask != null) {
                    if (fileExistenceTask.getStatus() == AsyncTask.Status.FINISHED) {
                        startCurrentDownload();
                    }
                } else {
                    checkAndStartDownload();
                }
            }
        }

        // check if the above unpause reason caused a transition from paused to unpaused
        final boolean pausedChanged = !wasNotPaused && pauseReasons == 0;
        // The wake lock is taken back only while the queue is running.
        if (pausedChanged && isRunning()) {
            acquireWakeLock();
        }
        return pausedChanged;
    }

    /**
     * Registers the listener that onStartCommand re-notifies of active pause reasons.
     */
    public final void setCallback(PauseableTransport$Callback callback) {
        this.callback = callback;
    }

    /**
     * ORs the bits into stateFlags and re-evaluates each matching reason, e.g. blocks = 0x100
     * makes onBatteryLow see the bit and remove reason 256.
     */
    public synchronized final void isPauseBlocked(int blocks) {
        stateFlags |= blocks;

        if ((stateFlags & 0x80) != 0) {
            onRoamingStarted();
        }
        if ((stateFlags & 0x100) != 0) {
            onBatteryLow();
        }
        if ((stateFlags & 0x800) != 0) {
            removePauseReason(2048);
        }
    }

    /**
     * Completed count is downloadCount minus the queue size, with the head still counted as
     * queued, e.g. 5 downloads with 2 queued reports 3.
     */
    public final SessionTransferData getSessionTransferData() {
        long currentFileElapsed = 0;
        if (downloadFileTask != null) {
            currentFileElapsed = downloadFileTask.getElapsedSeconds();
        }
        if (sessionTransferData != null) {
            sessionTransferData.update(log, downloadCount - queuedTasks.size(), downloadCount,
                    bytesTransferred, processedSize, totalSize,
                    currentFileElapsed);
        }
        return sessionTransferData;
    }

    @Override
    public final void onCallStarted() {
    }

    /**
     * Pre-increment from 0 makes the first id 1, so every issued id is above the initial
     * lastCancelId.
     */
    public final long nextSequence() {
        return ++nextId;
    }

    /**
     * True for ids issued after the last reset.
     */
    public final boolean isAfterLastCancel(long id) {
        return id > lastCancelId;
    }

    /**
     * Reacts only to the is.wifi.on key and returns true at its first match; an empty list or one
     * without that key returns false.
     */
    @Override
    public final boolean onSettingsChanged(final List<String> keys) {
        if (keys.size() > 0) {
            for (String key : keys) {
                if ("is.wifi.on".equals(key)) {
                    boolean isWifiOn = syncConfigPrefHelper.getBoolean("is.wifi.on");
                    if (isWifiOn && !wifiReady) {
                        onNetworkChanged(2,0);
                    } else {
                        onNetworkChanged(-1,0);
                    }
                    // Switching the setting off also lifts pause reason 2048 when it is active.
                    if (!isWifiOn && (pauseReasons & 0x800) == 2048) {
                        removePauseReason(2048);
                    }
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Checks every queued task, head included, for an equal description item marked for offline
     * use.
     */
    public final synchronized boolean isQueuedForOffline(DescriptionItem descriptionItem) {

        if (!queuedTasks.isEmpty()) {
            final Iterator<DownloadQueuedTask> iterator = queuedTasks.iterator();
            while (iterator.hasNext()) {
                final DownloadQueuedTask task = iterator.next();
                if (task.getDescriptionItem().equals(descriptionItem)
                        && task.item.isDownloadForOffline()) {
                    return true;
                }
            }
        }
        return false;
    }
}
