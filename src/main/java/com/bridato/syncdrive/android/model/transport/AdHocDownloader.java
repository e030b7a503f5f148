/*
 * Queues single-item downloads described by Bundles, runs each on a pooled thread and reports the
 * local file back through an AdHocDownloaderCallback. enqueueDownload hands a request to a
 * RequestsQueue, which calls onExecute when the request's turn comes. onExecute wraps the request
 * in a callable, submits it, and records request, future and callable together in requestParams;
 * cancelling, pausing and progress reporting all walk that list under its own lock. Each callable
 * builds an ItemQueryDto from the bundle, downloads through its own FileDownloadController with
 * retry rules, records the result in an access-ordered path cache and the thumbnail cache, and
 * finally reports completion to the queue. Requests that compare equal run one at a time, so a
 * later duplicate can reuse the first one's file from the cache.
 */
package com.bridato.syncdrive.android.model.transport;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.util.HashtableWrapper;
import com.bridato.syncdrive.android.model.util.TypeRecognizationUtils;
import com.bridato.syncdrive.android.model.util.listeners.BatteryState;
import com.bridato.syncdrive.android.model.util.listeners.ConnectivityState;
import com.bridato.syncdrive.android.model.util.listeners.TelephonyState;
import com.bridato.syncdrive.android.model.util.marshmallow.IdleStateMonitor;
import com.bridato.syncdrive.android.model.util.marshmallow.LightIdleStateMonitor;
import com.bridato.syncdrive.android.model.workers.FileDownloadController;
import com.minonia.android.transport.requestqueue.OnRequestDoneListener;
import com.minonia.android.transport.requestqueue.RequestsQueue;
import com.minonia.android.transport.requestqueue.RequestsQueue.OnTaskListener;
import com.minonia.android.transport.requestqueue.RequestsQueue.RequestPriorityType;
import com.minonia.android.transport.requestqueue.RequestsQueue.RequestState;
import com.minonia.containers.Path;
import com.minonia.storage.file.LocalFileStatus;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.thumbnails.FileContentMapper;
import com.minonia.thumbnails.ThumbnailCacheManager;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode;
import com.minonia.thumbnails.ValueLoadResult;
import com.minonia.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.apache.http.HttpException;

/**
 * Under JSR-330 singleton scope, one instance is injected everywhere. The path cache, the
 * operation id and the request list are therefore shared by every caller.
 */
@Singleton
public class AdHocDownloader extends PauseableTransport
        implements Constants, FileTask$OperationIdCallback, PauseableTransport$Callback, OnTaskListener<Path, AdHocDownloadBundle> {

    /**
     * Used only to reach the WindowManager, which supplies the default display size for picture
     * queries in buildQueryDto.
     */
    private final Context context;

    final ThumbnailCacheManagerProvider thumbnailCacheManagerProvider;

    /**
     * Each executed request takes a fresh controller from this provider, so each callable
     * downloads, pauses and cancels through its own instance.
     */
    final Provider<FileDownloadController> fileDownloadControllerProvider;

    /**
     * Holds one entry per request submitted in onExecute. Every read or change happens while
     * holding this list's monitor. Entries leave when cancelled, through onTaskRemoved, or when
     * cleanupRequestResources finds their future done or cancelled.
     */
    private final ArrayList<RequestParams> requestParams;

    /**
     * Orders incoming requests and hands each one to onExecute. The queue in turn is told of each
     * cancel and finish through onRequestDoneListener.
     */
    private final RequestsQueue<Path, AdHocDownloadBundle> requestsQueue;

    /**
     * The same object as requestsQueue. Every cancel path sets the request state to CANCELED
     * before calling onRequestCancelled, and performDownload sets FINISHED before calling
     * onRequestFinished.
     */
    final OnRequestDoneListener<Path, AdHocDownloadBundle> onRequestDoneListener;

    final FileContentMapper fileContentMapper;

    /**
     * Maps a file extension to the value type used when a finished download is saved in the
     * thumbnail cache.
     */
    final TypeRecognizationUtils typeRecognizer;

    /**
     * Receives the local path of each finished download that was not preview-only.
     */
    final Provider<HashtableWrapper> hashtableWrapperProvider;

    /**
     * Filled through setOperationId and passed to cancelTask when a callable is cancelled. It is a
     * single field on the shared instance, so it holds whichever id was set last.
     */
    String operationId;

    private final Log log2;

    /**
     * Passed to the thumbnail cache when a downloaded file is saved there. Errors are ignored.
     */
    final ThumbnailCacheManager.OnLoadResponseListener loadResponseListener = new ThumbnailCacheManager.OnLoadResponseListener() {
        @Override
        public void onResponse(ValueLoadResult valueLoadResponse) {
            if (valueLoadResponse != null) {
                // A response whose path is just its id has its path replaced by a reverse lookup
                // in localPaths. If no entry matches, that lookup yields null.
                if (valueLoadResponse.getPath().equals(valueLoadResponse.getId())) {
                    valueLoadResponse.setPath(lookupPath(valueLoadResponse.getId()));
                }
            }
        }

        @Override
        public void onError(ValueLoadRequest request, Exception e) {
        }

        // Scans localPaths for an entry whose value, a local file path, equals id and returns its
        // key, the requested item path. Iteration runs from the least to the most recently
        // accessed entry, and the method returns null when nothing matches.
        private String lookupPath(String id) {
            String result = null;
            if (localPaths != null) {
                // Other callables put and get on this map concurrently, so iteration must hold the
                // same lock they use.
                synchronized (localPaths) {
                    Set<Map.Entry<String, String>> set = localPaths.entrySet();
                    if (set != null) {
                        for (Map.Entry<String, String> i : set) {
                            if (id.equals(i.getValue())) {
                                return i.getKey();
                            }
                        }
                    }
                }
            }
            return result;
        }
    };

    /**
     * A cached pool creates threads on demand and reuses idle ones; DownloadThreadFactory names
     * them. Submission happens only in onExecute.
     */
    private final ExecutorService executor =
            Executors.newCachedThreadPool(new DownloadThreadFactory());

    /**
     * Gate that serialises requests comparing equal. performDownload waits on this set's monitor
     * while an equal request is present, then adds its own. Its finally block removes it and calls
     * notifyAll, so a waiter wakes once the earlier run ends, whether it succeeded or failed.
     */
    final Set<RequestsQueue.ModelRequest<Path, AdHocDownloadBundle>> activeRequests =
            new HashSet<>();

    /**
     * Maps the requested item path to the local downloaded path so a repeated request for the same
     * item can return early.
     */
    final LinkedHashMap<String, String> localPaths = new LinkedHashMap<String, String>(1000, .75F,
            true) {
        // The third constructor argument true makes the map access-ordered: get and put both move
        // an entry to the end. Once a put takes the size to 1001, the least recently used entry is
        // dropped, capping the cache at 1000 paths. Because even get reorders the map, every read
        // elsewhere is also done inside synchronized(localPaths).
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > 1000;
        }
    };

    /**
     * Stores the id that a later cancel() passes to cancelTask; see operationId.
     */
    @Override
    public final void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    /**
     * Wires the injected collaborators, passes the pause-related monitors to PauseableTransport,
     * and sets up the request queue this downloader listens to.
     */
    @Inject
    public AdHocDownloader(Context context, TypeRecognizationUtils typeRecognizer,
            Provider<FileDownloadController> fileDownloadControllerProvider,
            ThumbnailCacheManagerProvider thumbnailCacheManagerProvider, FileContentMapper fileContentMapper,
            Provider<HashtableWrapper> hashtableWrapperProvider, ConnectivityState connectivityState, TelephonyState telephonyState,
            BatteryState batteryState, Log log, IdleStateMonitor idleStateMonitor, LightIdleStateMonitor lightIdleStateMonitor, PreferencesEndPoint preferencesEndPoint) {
        super(log, connectivityState, telephonyState, batteryState, idleStateMonitor, lightIdleStateMonitor, preferencesEndPoint);
        this.log2 = log;
        this.context = context;
        this.typeRecognizer = typeRecognizer;
        this.thumbnailCacheManagerProvider = thumbnailCacheManagerProvider;
        this.fileDownloadControllerProvider = fileDownloadControllerProvider;
        this.fileContentMapper = fileContentMapper;
        this.hashtableWrapperProvider = hashtableWrapperProvider;

        requestParams = new ArrayList<>();
        requestsQueue = new RequestsQueue<Path, AdHocDownloadBundle>(this.log2,
                6, 10, true, true, this);
        requestsQueue.setName("AdHocDownloader");
        // The queue's timeout is 120 * 1000, i.e. 120000 in the unit RequestsQueue uses.
        requestsQueue.setTimeout(120 * 1000);
        // Registers this downloader for the queue's task events; onExecute, onCancel and
        // onTaskRemoved all take the queue's ModelRequest type.
        requestsQueue.setListener(this);

        onRequestDoneListener = requestsQueue;

        // Runs the inherited network-change handler once with these arguments, then starts
        // listening. Only after that is the callback field pointed at this object.
        onNetworkChanged(-1, 0);
        startListening();
        // Sets the inherited callback field to this object, which implements
        // PauseableTransport$Callback.
        callback = this;
    }

    /**
     * Wraps the bundle in an AdHocDownloadBundle and queues it with TIMESTAMP priority. The call
     * returns at once; the callback hears the outcome later, on a pool thread.
     */
    public final void enqueueDownload(Bundle downloadParams,
            AdHocDownloaderCallback<Path> adHocDownloaderCallback) {
        requestsQueue.addRequest(new RequestsQueue.ModelRequest<>(adHocDownloaderCallback,
                new AdHocDownloadBundle(downloadParams),
                RequestPriorityType.TIMESTAMP));
    }

    /**
     * Translates the request bundle into a query from item_type, path, name, size, content_token,
     * download_preview, share_uid and SharedByMe. item_type must be present, because its value is
     * searched for "PICTURE". The method is synchronized on the downloader, so concurrent
     * callables build their queries one at a time.
     */
    private synchronized ItemQueryDto buildQueryDto(Bundle postParams) {
        ItemQueryDto dto = new ItemQueryDto();
        dto.setTypeOfItem(postParams.getString("item_type"));
        String pathString = postParams.getString("path");
        dto.setMimeType("");
        dto.setPath(new Path(pathString));
        dto.setFileName(postParams.getString("name"));
        dto.setSize(postParams.getLong("size"));
        dto.setContentToken(postParams.getString("content_token"));
        dto.setOnlyPreview(postParams.getBoolean("download_preview", false));

        // A picture item gets a generated file name: the mapped content token, a dot, and the
        // name's extension. For example, a name "holiday.png" gives the token's file name plus
        // ".png", and a name whose extension comes back empty gives ".jpg". Pictures are always
        // fetched as previews, sized from expected_image_width and expected_image_height or, when
        // those are absent, the default display's width and height.
        if (dto.getTypeOfItem().contains("PICTURE")) {
            String extension = Path.retrieveExtension(postParams.getString("name"));
            if (TextUtils.isEmpty(extension)) {
                // Fall back to jpg when the name carries no extension.
                extension = "jpg";
            }
            dto.setFileName(fileContentMapper.toFileName(postParams.getString("content_token")) + "." + extension);
            dto.setOriginalLink(postParams.getBoolean("download_original", false));
            dto.setOnlyPreview(true);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            dto.setScreenWidth(postParams.getInt("expected_image_width", display.getWidth()));
            dto.setScreenHeight(postParams.getInt("expected_image_height", display.getHeight()));
        }
        dto.setShareUid(postParams.getString("share_uid"));
        dto.setPlaylistItemShareByMe(postParams.getBoolean("SharedByMe"));

        return dto;
    }

    /**
     * Cancels the running request.
     *
     * @param request the request to cancel
     * @return true if the request was cancelled
     */
    private boolean cancelRequest(RequestsQueue.ModelRequest<Path, AdHocDownloadBundle> request) {
        // Matching uses ModelRequest.equals, so the argument need not be the enqueued instance.
        // Only an entry whose future.cancel(true) succeeds counts. It is removed, reported
        // CANCELED, flagged with bundle_request_cancelled (which performDownload and
        // onDownloadSuccess check before calling onSuccess), and its callable is cancelled. An
        // entry whose future can no longer be cancelled is skipped and the search goes on; false
        // means no matching entry was cancelled.
        synchronized (requestParams) {

            for (int i = 0; i < requestParams.size(); i++) {
                RequestParams params = requestParams.get(i);
                if (params.request.equals(request)) {
                    // cancel(true) interrupts a running pool thread. A body still waiting on
                    // activeRequests turns that into a cancelled report; a body already
                    // downloading is covered by the bundle flag set below.
                    if (params.future.cancel(true)) {
                        log2.d("AdHocDownloader.cancelRequest", "Cancelled:%s", params.future);

                        requestParams.remove(params);
                        if (onRequestDoneListener != null) {
                            request.setRequestState(RequestState.CANCELED);
                            onRequestDoneListener.onRequestCancelled(request);
                        }

                        if (params.request.getParams().getBundle() != null) {
                            params.request.getParams().getBundle().putBoolean("bundle_request_cancelled", true);
                        }
                    } else {
                        continue;
                    }
                    // The callable's cancel sets its paused flag, which stops the pausable loop
                    // and its retry checks. It also cancels its controller's task.
                    if (params.callable != null) {
                        params.callable.cancel();
                    }

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds a throwaway request from the same settings and callback, then cancels whichever
     * recorded request equals it. A match therefore depends on ModelRequest equality between this
     * copy and the enqueued one.
     */
    public final boolean cancelDownload(Bundle settings, AdHocDownloaderCallback<Path> callback) {

        RequestsQueue.ModelRequest<Path, AdHocDownloadBundle> request =
                new RequestsQueue.ModelRequest<>(callback,
                        new AdHocDownloadBundle(settings), RequestPriorityType.TIMESTAMP);

        return cancelRequest(request);
    }

    /**
     * Called by the queue when a request's turn comes. Marks it READY, builds a callable with its
     * own controller and error code, submits it, and records the entry while holding
     * requestParams. Because cancelRequest and cancelAll take the same lock, they never look
     * between the submit and the record. Finished entries are pruned afterwards.
     */
    @Override
    public final void onExecute(final RequestsQueue.ModelRequest<Path, AdHocDownloadBundle> request) {
        request.setRequestState(RequestState.READY);
        // When the executor is shut down, nothing is submitted or recorded and the request stays
        // READY.
        if (!executor.isShutdown()) {
            synchronized (requestParams) {
                AdHocDownloadCallable currentCallable = new AdHocDownloadCallable() {

                    // cancel() later sets this field to null. isPaused, shouldContinue and
                    // shouldRetryPausable then act as if there is no controller.
                    private FileDownloadController fileDownloadController = fileDownloadControllerProvider.get();

                    // Last failure code, set by setErrorCode or by the special cases below. It
                    // becomes the code of the ModelException handed back to performDownload.
                    private String errorCode = "";

                    @Override
                    public Object call() {

                        return performDownload();
                    }

                    /**
                     * @return true if the download should be retried
                     */
                    private boolean shouldRetry(Exception e) {
                        log2.d("AdHocDownloader.shouldRetry", "Failure encountered: %s", e.getMessage());
                        setErrorCode(e);
                        FileDownloadController controller = fileDownloadController;
                        if (controller != null) {
                            controller.setDownloadLimit(controller.getActiveCount() + 1);
                            if (controller.getActiveCount() >= controller.getQueuedCount()) {
                                return false;
                            }
                        }
                        if (e instanceof ModelException && ((ModelException) e).getCode().equals("err_paused")) {
                            String msg = e.getMessage();
                            if (!TextUtils.isEmpty(msg) && msg.indexOf("err_paused") != -1
                                    && msg.indexOf("MemoryCard unmount in process") != -1) {
                                errorCode = "err_sdcard_unmounted";
                                return false;
                            }
                        }

                        return true;
                    }

                    // Keeps a ModelException's own code; any other exception, here an
                    // HttpException, becomes err_httpcode.
                    private void setErrorCode(Exception e) {
                        if (e instanceof ModelException) {
                            errorCode = ((ModelException) e).getCode();
                        } else {
                            errorCode = "err_httpcode";
                        }
                    }

                    // Runs one request end to end: wait for equal requests, maybe reuse their
                    // cached file, otherwise download via the pausable or standard path, then
                    // report completion. It always returns the request, which is what the future
                    // yields.
                    private RequestsQueue.ModelRequest<Path, AdHocDownloadBundle> performDownload() {
                        boolean found = false;
                        // found records that this run had to wait, and only then is the path cache
                        // consulted. Interruption while waiting, for example from
                        // future.cancel(true), reports the request cancelled and returns before
                        // the try block below. On that path the finally block does not run and the
                        // request never joins the set.
                        synchronized (activeRequests) {
                            while (activeRequests.contains(request)) {
                                try {
                                    activeRequests.wait();
                                    found = true;
                                } catch (InterruptedException e) {
                                    if (onRequestDoneListener != null) {
                                        request.setRequestState(RequestState.CANCELED);
                                        onRequestDoneListener.onRequestCancelled(request);
                                    }
                                    return request;
                                }
                            }
                            // Joins the set under the same lock that was used for waiting, so no
                            // other equal request can pass the gate meanwhile.
                            activeRequests.add(request);
                        }

                        log2.d("AdHocDownloader.performDownload", "Downloader=%s", fileDownloadController);
                        String path = null;
                        try {
                            request.setRequestState(RequestState.RUNNING);
                            Bundle postParams = request.getParams().bundle;

                            ItemQueryDto query = buildQueryDto(postParams);
                            AdHocDownloaderCallback<Path> cb = (AdHocDownloaderCallback<Path>) request.getCallback();

                            String originalPath = postParams.getString("path");

                            // The cache key is the Path's file path cut at the first '&', so a
                            // file path "docs/a.pdf&rev=3" becomes "docs/a.pdf". When the file
                            // path is null, the content mapper's file path for the raw string is
                            // used instead. An empty bundle path leaves the key null, which a
                            // LinkedHashMap accepts.
                            if (!TextUtils.isEmpty(originalPath)) {
                                Path p = new Path(originalPath);
                                path = p.getFilePath();

                                if (path != null) {
                                    int index = path.indexOf('&');
                                    if (index != -1) {
                                        path = path.substring(0, index);
                                    }
                                } else {
                                    path = fileContentMapper.toFilePath(originalPath);
                                }
                            }
                            boolean isPausable = postParams.getBoolean("is_pausable", false);

                            /*
                             * check to see if we have already downloaded or are downloading
                             * the same item.
                             */
                            if (found) {
                                String localPath;
                                synchronized (localPaths) {
                                    localPath = localPaths.get(path);
                                }
                                if (localPath != null) {
                                    File localFile = new File(localPath);
                                    if (localFile.exists()) {
                                        // The item we've retrieved from the
                                        // cache is still valid, return it
                                        // to the callback.
                                        postParams.putString("localPath", localPath);
                                        synchronized (localPaths) {
                                            localPaths.put(path, localPath);
                                        }

                                        log2.d("AdHocDownloader.performDownload",
                                                "Cache hit, returning asset: %s", path);
                                        // bundle_request_cancelled, set by cancelRequest or
                                        // cancelAll, suppresses only the success callback. The
                                        // finally block still reports FINISHED.
                                        if (!postParams.getBoolean("bundle_request_cancelled", false)) {
                                            cb.onSuccess(new Path(localPath), postParams);
                                        } else {
                                            log2.d(
                                                    "AdHocDownloader.performDownload",
                                                    "[BUNDLE_REQUEST_CANCELLED] Download finished from path [%s] but we are not calling back "
                                                            + "as the in-transit request has been cancelled.",
                                                    path);
                                        }

                                        // We have handled the callback, our job
                                        // here is done.
                                        return request;
                                    } else {
                                        log2.i("AdHocDownloader.performDownload",
                                                "Cache entry exists but file not found, dropping through: %s", path);
                                    }
                                } else {
                                    log2.i("AdHocDownloader.performDownload", "Cache miss: %s; %s", path,
                                            localPaths.size());
                                }
                            }
                            Exception exception = null;
                            // A one-slot array handed to downloadItem, so the file it creates can
                            // be seen here after the attempt.
                            File[] onRequestCreated = new File[1];
                            try {
                                if (isPausable) {
                                    exception =
                                            performPausableDownload(postParams, query, cb, path, onRequestCreated);
                                } else {
                                    exception =
                                            performStandardDownload(postParams, query, cb, path, onRequestCreated);

                                }
                                // When an attempt ends with a returned exception, any file left in
                                // the slot is deleted before onError. A thrown exception skips the
                                // deletion and goes straight to onError. The boolean that onError
                                // returns is not used.
                                if (exception != null) {
                                    if (onRequestCreated[0] != null && onRequestCreated[0].exists()) {
                                        onRequestCreated[0].delete();
                                    }
                                    cb.onError(exception, postParams);
                                }
                            } catch (Exception e) {
                                log2.d("AdHocDownloader.performDownload", "performDownload() : Exception %s : ", e);
                                cb.onError(e, postParams);
                            }
                        } finally {
                            if (onRequestDoneListener != null) {
                                request.setRequestState(RequestState.FINISHED);
                                onRequestDoneListener.onRequestFinished(request);
                            }
                            synchronized (activeRequests) {
                                activeRequests.remove(request);
                                activeRequests.notifyAll();
                            }
                        }
                        return request;
                    }

                    // Calls downloadItem with true and a fresh LocalFileStatus on each attempt,
                    // repeating immediately, without delay, until it succeeds or a retry check
                    // says stop. Returns null on success, otherwise the exception to report.
                    private Exception performStandardDownload(Bundle postParams, ItemQueryDto query,
                            AdHocDownloaderCallback<Path> cb,
                            String path, File[] onRequestCreated) {
                        boolean retry;
                        Exception exception = null;
                        retry = true;
                        while (retry) {
                            try {
                                Path retPath = fileDownloadController.downloadItem(true,
                                        new LocalFileStatus(), query, cb,
                                        AdHocDownloader.this, onRequestCreated);

                                log2.d("AdHocDownloader$AdHocDownloadCallable.performStandardDownload", "Path=%s", retPath);
                                onDownloadSuccess(postParams, query, cb, path, retPath);
                                exception = null;
                                retry = false;
                            } catch (HttpException e) {
                                retry = shouldRetry(e);
                                if (!retry) {
                                    // An HttpException that ends the loop is wrapped with
                                    // errorCode, e.g. err_httpcode or err_sdcard_unmounted.
                                    exception = new ModelException(errorCode, e.getMessage(), e);
                                }
                            } catch (ModelException e) {
                                log2.d("AdHocDownloader.performStandardDownload", "%s %s", e.getCode(), query.getPath());

                                /*
                                 * Set the code and don't retry.
                                 */
                                if (e.getCode().equals("err_file_not_supported_by_android")) {
                                    errorCode = e.getCode();
                                    retry = false;
                                } else {
                                    retry = shouldRetry(e);
                                }

                                if (!retry) {
                                    log2.d("AdHocDownloader.performStandardDownload", "errorCode =%s", errorCode);
                                    // The original exception is returned when errorCode still
                                    // equals its code. If a retry check replaced the code, for
                                    // example with err_sdcard_unmounted, the exception is wrapped
                                    // under the new code.
                                    if (errorCode != null && errorCode.equals(e.getCode())) {
                                        exception = e;
                                    } else {
                                        exception = new ModelException(errorCode, e);
                                    }
                                }
                            }

                        }
                        return exception;
                    }

                    /**
                     * Called at the end of a download. Records the local path, saves it to the
                     * thumbnail cache and hands the result to the callback unless the request has
                     * been cancelled.
                     *
                     * @param postParams The bundle which hosts the parameters.
                     * @param query The request that initiated the download.
                     * @param cb The callback for the operation to return results to the
                     * application.
                     * @param path The original path requested by the GUI.
                     * @param retPath The path returned by the download, may be null.
                     */
                    private void onDownloadSuccess(Bundle postParams, ItemQueryDto query,
                            AdHocDownloaderCallback<Path> cb,
                            String path, Path retPath) {
                        if (retPath != null) {

                            String localPath = retPath.getPath();
                            String contentToken = postParams.getString("content_token");
                            if (contentToken != null && localPath != null) {
                                String extension = Path.retrieveExtension(localPath);

                                // Saving to the thumbnail cache needs a content token, a local
                                // path and a non-null extension. The extension picks the value
                                // type, and the listener's reply may have its path rewritten
                                // through localPaths.
                                if (extension != null)
                                    thumbnailCacheManagerProvider
                                            .loadValue(
                                                    contentToken,
                                                    typeRecognizer
                                                            .recognizeValueType(extension),
                                                    ValueRequestMode.SAVE,
                                                    localPath,
                                                    loadResponseListener);
                            }

                            // Preview-only downloads, which include every picture request, are not
                            // added to hashtableWrapper.
                            if (!query.isOnlyPreview()) {
                                hashtableWrapperProvider.get().add(retPath.getPath());
                            }

                            // The local path goes into the bundle for the callback and into the
                            // cache under the requested path key, where a waiting duplicate will
                            // look for it.
                            postParams.putString("localPath", retPath.getPath());
                            synchronized (localPaths) {
                                localPaths.put(path, retPath.getPath());
                            }

                        }
                        // onSuccess also runs when retPath is null; in that case nothing above is
                        // recorded.
                        if (!postParams.getBoolean("bundle_request_cancelled", false)) {
                            cb.onSuccess(retPath, postParams);
                        } else {
                            log2.d(
                                    "AdHocDownloader.onDownloadSuccess",
                                    "[BUNDLE_REQUEST_CANCELLED] Download finished from path [%s] but we are not calling back \t"
                                            + "as the in-transit request has been cancelled.", retPath);
                        }
                    }

                    // Returns err_conn at once when isPaused is already true. Otherwise it calls
                    // downloadItem with false, keeps one LocalFileStatus across all attempts, and
                    // loops while retry holds and shouldContinue agrees. If the loop ends because
                    // shouldContinue refused or cancel set paused, the returned exception is null,
                    // and performDownload then reports neither success nor error.
                    private Exception performPausableDownload(Bundle postParams, ItemQueryDto query,
                            AdHocDownloaderCallback<Path> cb,
                            String path, File[] onRequestCreated) {
                        boolean retry;
                        if (!isPaused()) {
                            Exception exception = null;
                            LocalFileStatus localFileStatus = new LocalFileStatus();
                            retry = true;
                            while (retry && shouldContinue()) {
                                try {
                                    Path retPath = fileDownloadController.downloadItem(false, localFileStatus, query, cb,
                                            AdHocDownloader.this, onRequestCreated);
                                    log2.d("AdHocDownloader$AdHocDownloadCallable.performPausableDownload", "Path=%s",
                                            retPath);
                                    onDownloadSuccess(postParams, query, cb, path, retPath);
                                    return null;
                                } catch (HttpException e) {
                                    retry = shouldRetryPausable(e);
                                    // A failure seen after cancel leaves no exception to report.
                                    if (!retry && !paused) {
                                        exception = new ModelException(errorCode, e.getMessage(), e);
                                    }
                                } catch (ModelException e) {
                                    // For a ModelException other than err_no_space_on_device and
                                    // err_file_not_found_transcoded, and only while not paused,
                                    // the loop first waits up to defaultInterval one-second
                                    // sleeps, about 10 seconds. The wait ends early when cancel
                                    // sets paused, when isPaused turns true, or on interrupt.
                                    long defaultInterval = 10;
                                    log2.d("AdHocDownloader.performPausableDownload", "Error Code: %s",
                                            e.getCode());
                                    boolean storageSpaceIssue =
                                            "err_no_space_on_device".equals(e.getCode());
                                    boolean canceledByUser = "err_file_not_found_transcoded"
                                            .equals(e.getCode());
                                    if (!storageSpaceIssue && !canceledByUser && !isPaused()) {
                                        try {
                                            for (int timer = 0; timer < defaultInterval && !paused; timer++) {
                                                log2.d(
                                                        "DownloadThread.download",
                                                        "Integer check paused (Transcoding exception). Sleeping second %d of %d",
                                                        timer + 1, defaultInterval);
                                                Thread.sleep(1000);
                                                if (isPaused()) {
                                                    log2.d(
                                                            "DownloadThread.download",
                                                            "Integer check paused (Transcoding exception). Sleeping second %d of %d"
                                                                    + " PAUSED",
                                                            timer + 1, defaultInterval);
                                                    break;
                                                }
                                            }
                                        } catch (InterruptedException ex) {
                                            // Stop waiting and go on with the retry decision.
                                        }
                                    }
                                    // After the wait, a cancelled callable stops with no
                                    // exception. The unsupported-file and no-space codes stop
                                    // under their own code. All other codes, including
                                    // err_file_not_found_transcoded, go through
                                    // shouldRetryPausable, which always refuses that code.
                                    if (paused) {
                                        retry = false;
                                        continue;
                                    } else if (e.getCode().equals("err_file_not_supported_by_android") || storageSpaceIssue) {
                                        errorCode = e.getCode();
                                        retry = false;
                                    } else {
                                        // Set the code and don't retry.
                                        retry = shouldRetryPausable(e);
                                    }

                                    if (!retry) {
                                        log2.d("AdHocDownloader.performPausableDownload", "errorCode =%s", errorCode);
                                        // Every stop on this path wraps the failure under
                                        // errorCode and keeps the original as the cause.
                                        exception = new ModelException(errorCode, e.getMessage(), e);
                                    }
                                }
                            }
                            return exception;
                        } else {
                            return new ModelException("err_conn", "performPausableDownload: Already paused when started.");
                        }
                    }

                    // Reports paused when the controller says isDownloading() or when any
                    // inherited pause reason bit is set, i.e. getPauseReasons() is nonzero. After
                    // cancel the controller is null, and only the pause reasons count.
                    private boolean isPaused() {
                        FileDownloadController controller = fileDownloadController;
                        boolean isPaused;
                        if ((controller != null && controller.isDownloading())
                                || getPauseReasons() != 0) {
                            isPaused = true;
                        } else {
                            isPaused = false;
                        }
                        log2.d("AdHocDownloader$AdHocDownloadCallable.isPaused", "IsPaused=%b", isPaused);
                        return isPaused;
                    }

                    // A cancelled callable never continues. When isPaused is true, the controller
                    // is resumed and its download limit set to 0, and the loop continues unless a
                    // cancel arrived meanwhile; with no controller it stops. Because of these side
                    // effects, every call from the loop condition or the retry checks may resume
                    // the controller.
                    private boolean shouldContinue() {
                        boolean canContinue;
                        FileDownloadController controller = fileDownloadController;

                        if (paused) {
                            canContinue = false;
                        } else if (isPaused()) {

                            if (controller != null) {
                                controller.resumeAll();
                                controller.setDownloadLimit(0);
                                canContinue = !paused;
                            } else {
                                canContinue = false;
                            }
                        } else {
                            canContinue = true;
                        }
                        log2.d("AdHocDownloader$AdHocDownloadCallable.shouldContinue", "CanContinue=%b",
                                canContinue);
                        return canContinue;
                    }

                    // Before any check, sets the controller's limit to 0 while paused, or else to
                    // active + 1; for example, not paused with 1 active sets 2. Stops when there
                    // is no controller or the active count has reached the queued count. The
                    // memory card unmount message ends with err_sdcard_unmounted, and
                    // err_file_not_found_transcoded stops. Every other case defers to
                    // shouldContinue.
                    private boolean shouldRetryPausable(Exception e) {
                        boolean retry = true;
                        log2.d("AdHocDownloader.shouldRetryPausable", "Failure encountered: %s",
                                e.getMessage());
                        FileDownloadController controller = fileDownloadController;
                        final boolean isPaused = isPaused();
                        if (controller != null) {
                            controller.setDownloadLimit(
                                    isPaused ? 0 : controller.getActiveCount() + 1);
                        }
                        setErrorCode(e);
                        if (controller == null || controller.getActiveCount() >= controller.getQueuedCount()) {
                            retry = false;
                        } else if (e instanceof ModelException && "err_paused"
                                .equals(((ModelException) e).getCode())) {
                            String msg = e.getMessage();
                            if (!TextUtils.isEmpty(msg) && msg.indexOf("err_paused") != -1
                                    && msg.indexOf("MemoryCard unmount in process") != -1) {
                                errorCode = "err_sdcard_unmounted";
                                retry = false;
                            } else {
                                retry = shouldContinue();
                            }
                        } else if (e instanceof ModelException && "err_file_not_found_transcoded"
                                .equals(((ModelException) e).getCode())) {
                            retry = false;
                        } else {
                            retry = shouldContinue();
                        }
                        return retry;
                    }

                    // Serialises cancel, pause and resume on this callable's controller. cancel
                    // sets paused before taking the lock, so running loops see the flag even while
                    // cancel waits for it.
                    private final Object pauseLock = new Object();

                    // Set only by cancel and never cleared. Once true, the pausable loop, its
                    // one-second wait and the retry checks all stop.
                    private boolean paused = false;

                    // Cancels the controller task for the shared operationId, then drops the
                    // controller so later checks see none.
                    @Override
                    public final void cancel() {
                        this.paused = true;
                        synchronized (pauseLock) {
                            log2.d("AdHocDownloadBundle.cancel", "fileDownloadController=%s",
                                    fileDownloadController);
                            if (fileDownloadController != null) {
                                fileDownloadController.cancelTask(operationId);
                                fileDownloadController = null;
                            }
                        }
                    }

                    // Reached from addPauseReason for live pausable entries only; it calls
                    // cancelAll on the controller, and resume later calls resumeAll.
                    @Override
                    public final void pause() {
                        synchronized (pauseLock) {
                            log2.d("AdHocDownloadBundle.pause", "fileDownloadController=%s",
                                    fileDownloadController);
                            if (fileDownloadController != null) {
                                fileDownloadController.cancelAll();
                            }
                        }
                    }

                    @Override
                    public final void resume() {
                        synchronized (pauseLock) {
                            log2.d("AdHocDownloadBundle.resume", "fileDownloadController=%s",
                                    fileDownloadController);
                            if (fileDownloadController != null) {
                                fileDownloadController.resumeAll();
                            }
                        }
                    }

                };
                // The raw Callable cast lets submit return a Future typed as the queue's request,
                // which is what call() returns via performDownload.
                requestParams.add(new RequestParams(request,
                        executor.submit((Callable) currentCallable), currentCallable));
            }
        }

        // cleanupRequestResources takes no lock itself and relies on being called inside this
        // block.
        synchronized (requestParams) {
            cleanupRequestResources();
        }
    }

    /**
     * The queue's cancel hook. The result tells whether a matching entry's future was actually
     * cancelled.
     */
    @Override
    public final boolean onCancel(RequestsQueue.ModelRequest<Path, AdHocDownloadBundle> request) {
        return cancelRequest(request);
    }

    /**
     * Drops the first equal entry from the list without cancelling its future or its callable.
     */
    @Override
    public final void onTaskRemoved(RequestsQueue.ModelRequest<Path, AdHocDownloadBundle> work) {
        synchronized (requestParams) {
            for (int i = 0; i < requestParams.size(); i++) {
                RequestParams params = requestParams.get(i);
                if (params.request.equals(work)) {
                    requestParams.remove(i);
                    break;
                }
            }
        }
    }

    @Override
    public final int getPauseLimit() {
        return -1;
    }

    /** The pausable requests were already paused or resumed in addPauseReason and removePauseReason. */
    @Override
    public final void onPauseReasonsChanged(int pauseReasons, boolean resumed) {
        log2.d("AdHocDownloader.onPauseReasonsChanged", "Reasons=%x, resumed=%b", pauseReasons, resumed);
    }

    /** How many downloads are queued or running (their future is not done yet). */
    public final int getActiveDownloadCount() {
        // Entries with finished futures can stay listed until the next cleanup, so only futures
        // not yet done are counted.
        int count = 0;
        synchronized (requestParams) {
            for (RequestParams params : requestParams) {
                if (params != null && params.future != null && !params.future.isDone()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Applies cancelRequest's steps to every entry. After a successful cancel the entry is
     * removed, so i-- keeps the index on the element that slid into its place. With [A, B],
     * cancelling A at index 0 shifts B to index 0 and i goes to -1, then back to 0. Entries whose
     * future cannot be cancelled stay in the list.
     */
    @Override
    public final void cancelAll() {
        synchronized (requestParams) {
            for (int i = 0; i < requestParams.size(); i++) {
                RequestParams params = requestParams.get(i);
                RequestsQueue.ModelRequest<Path, AdHocDownloadBundle> request = params.request;
                if (params.future.cancel(true)) {
                    i--;
                    log2.d("AdHocDownloader.cancelAll", "Cancelled:%s", params.future);

                    requestParams.remove(params);
                    if (onRequestDoneListener != null) {
                        request.setRequestState(RequestState.CANCELED);
                        onRequestDoneListener.onRequestCancelled(request);
                    }

                    if (params.request.getParams().getBundle() != null) {
                        params.request.getParams().getBundle().putBoolean("bundle_request_cancelled", true);
                    }
                } else {
                    continue;
                }
                if (params.callable != null) {
                    params.callable.cancel();
                }
            }
        }
    }

    @Override
    public final void onRoamingStarted() {
    }

    @Override
    public final void onRoamingStopped() {
    }

    @Override
    public void onBatteryOk() {
    }

    @Override
    public void onBatteryLow() {
    }

    @Override
    public final boolean canTransfer() {
        return true;
    }

    /**
     * The base class decides whether the new reason matters. Only when it returns true is every
     * live pausable entry's callable paused; non-pausable downloads are not touched here. The base
     * class's answer is returned unchanged.
     */
    @Override
    public final boolean addPauseReason(int why) {
        log2.d("AdHocDownloader.addPauseReason", "Reason=%x", why);
        boolean notify = super.addPauseReason(why);
        if (notify) {
            synchronized (requestParams) {
                for (int i = 0; i < requestParams.size(); i++) {
                    RequestParams params = requestParams.get(i);
                    if (params != null) {
                        Future<RequestsQueue.ModelRequest<Path, AdHocDownloadBundle>> request = params.future;
                        if (request != null && !request.isDone() && !request.isCancelled()) {
                            if (isPausableRequest(params) && params.callable != null) {
                                params.callable.pause();
                            }
                        }
                    }
                }
            }
        }
        return notify;
    }

    /**
     * Mirror of addPauseReason: when the base class reports a change, every live pausable callable
     * is resumed.
     */
    @Override
    public final boolean removePauseReason(int why) {
        log2.d("AdHocDownloader.removePauseReason", "Reason=%x", why);
        boolean notify = super.removePauseReason(why);
        if (notify) {
            synchronized (requestParams) {
                for (int i = 0; i < requestParams.size(); i++) {
                    RequestParams params = requestParams.get(i);
                    if (params != null) {
                        Future<RequestsQueue.ModelRequest<Path, AdHocDownloadBundle>> request = params.future;
                        if (request != null && !request.isDone() && !request.isCancelled()) {
                            if (isPausableRequest(params) && params.callable != null) {
                                params.callable.resume();
                            }
                        }
                    }
                }
            }
        }
        return notify;

    }

    /**
     * Reads is_pausable from the request's bundle, default false. This is the same flag
     * performDownload uses to choose the pausable path.
     */
    private static boolean isPausableRequest(RequestParams params) {
        RequestsQueue.ModelRequest<Path, AdHocDownloadBundle> bundle = params.request;
        Bundle args = bundle.getParams().bundle;
        return args.getBoolean("is_pausable", false);
    }

    @Override
    public final boolean isAutoResumable() {
        return false;
    }

    /**
     * Sends the same progress value and override flag to the callback of every live pausable
     * entry. Callbacks of non-pausable requests receive nothing here.
     */
    @Override
    public final void notifyProgress(int progress, boolean override) {
        log2.d("AdHocDownloader.notifyProgress", "Progress=%d, override=%b", progress, override);
        synchronized (requestParams) {
            for (int i = 0; i < requestParams.size(); i++) {
                RequestParams params = requestParams.get(i);
                if (params != null) {
                    Future<RequestsQueue.ModelRequest<Path, AdHocDownloadBundle>> request = params.future;
                    if (request != null && !request.isDone() && !request.isCancelled()) {
                        if (isPausableRequest(params) && params.callable != null) {
                            RequestsQueue.ModelRequest<Path, AdHocDownloadBundle> bundle = params.request;
                            AdHocDownloaderCallback<Path> callback = (AdHocDownloaderCallback<Path>) bundle.getCallback();
                            callback.onProgress(progress, override);
                        }
                    }
                }
            }
        }

    }

    /**
     * Drops the entries of downloads that have finished or were cancelled.
     */
    private void cleanupRequestResources() {
        // Collects the entries first and removes them afterwards, so the list is not changed while
        // the index loop runs. An entry is dropped once its future is done or cancelled.
        List<RequestParams> toRemove = null;
        for (int i = 0; i < requestParams.size(); i++) {
            RequestParams params = requestParams.get(i);
            if (params != null) {
                Future<RequestsQueue.ModelRequest<Path, AdHocDownloadBundle>> request = params.future;
                if (request != null) {
                    if (request.isDone() || request.isCancelled()) {
                        if (toRemove == null) {
                            toRemove = new ArrayList<>();
                        }
                        toRemove.add(params);
                    }
                }
            }
        }
        if (toRemove != null) {
            requestParams.removeAll(toRemove);
        }
    }

    /**
     * Ties a queued request to the future of its submitted callable and to the callable itself.
     * Cancellation goes through the future, pause and resume through the callable. Without an
     * equals override, remove(params) removes that exact entry.
     */
    private static class RequestParams {

        private final RequestsQueue.ModelRequest<Path, AdHocDownloadBundle> request;

        private final Future<RequestsQueue.ModelRequest<Path, AdHocDownloadBundle>> future;

        private final AdHocDownloadCallable callable;

        protected RequestParams(RequestsQueue.ModelRequest<Path, AdHocDownloadBundle> request,
                Future<RequestsQueue.ModelRequest<Path, AdHocDownloadBundle>> future,
                AdHocDownloadCallable callable) {
            this.request = request;
            this.future = future;
            this.callable = callable;
        }

    }

    /**
     * Numbers threads in creation order: "DownloadThread.0", "DownloadThread.1" and so on.
     */
    private class DownloadThreadFactory implements ThreadFactory {

        private int i = 0;

        DownloadThreadFactory() {
        }

        @Override
        public Thread newThread(Runnable runnable) {
            return new DownloadThread(runnable, "DownloadThread." + i++);
        }

    }

    /**
     * A Thread carrying the factory's name; it adds no behaviour of its own.
     */
    private class DownloadThread extends Thread {

        DownloadThread(Runnable runnable, String name) {
            super(runnable, name);
        }
    }

    /**
     * The handle kept in RequestParams, through which cancelRequest, cancelAll and the
     * pause-reason methods reach a running download.
     */
    private interface AdHocDownloadCallable extends Callable<Object> {

        /**
         * Cancels any downloads that are in flight for the callable.
         */
        void cancel();

        /**
         * Pauses any downloads that are in flight.
         */
        void pause();

        /**
         * Resumes downloads paused with {@link #pause()}.
         */
        void resume();
    }

    /**
     * Hears how an ad-hoc download ended; the bundle is the one the download was asked with. As the
     * controller's FileTask callback it passes progress on; AdHocDownloader itself reports the end.
     */
    public abstract static class AdHocDownloaderCallback<T> implements FileTask$Callback<T> {
        /**
         * Receives the local Path, which may be null, and the request bundle, which by then
         * carries localPath when a file was recorded.
         */
        public abstract void onSuccess(T result, Bundle params);

        @Override
        public void onStart(com.bridato.syncdrive.android.model.util.AsyncTask task) {
        }

        /**
         * The one-argument onSuccess and onError(ModelException) do nothing here; the downloader
         * reports through the Bundle overloads instead.
         */
        @Override
        public void onSuccess(T result) {
        }

        @Override
        public boolean onError(ModelException error) {
            return false;
        }

        @Override
        public void onStatusChanged(com.minonia.storage.file.Status status) {
        }

        @Override
        public void onChunkRef(com.bridato.syncdrive.android.model.datalayer.gui.callback.TransportCallback.ChunkRef chunkRef) {
        }

        /**
         * Routes single-argument progress to the two-argument form with override false, so a
         * subclass can handle both by overriding onProgress(int, boolean).
         */
        @Override
        public void onProgress(int progress) {
            onProgress(progress, false);
        }

        @Override
        public void onCancelled() {
        }

        /**
         * Called with the request bundle for any failure that performDownload sees; the returned
         * boolean is not read there.
         */
        public abstract boolean onError(Exception exception, Bundle params);

        /**
         * notifyProgress calls this with its override flag; the default does nothing.
         */
        public void onProgress(int progress, boolean override) {
        }
    }
}
