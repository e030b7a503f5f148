/*
 * Gives the storage managers one way to run work: a Step is wrapped in an OperationTask and
 * started as a BPDOperationThread, and its failures are turned into the callback's own exception
 * type. Subclasses build their operations from run, from browse for paged listings, and from
 * accessInfo for the repository's credentials. The access check is made when an operation is
 * started, and a refusal is delivered through the error sink on the operation thread instead of
 * being thrown to the caller. Storage info fetched by getInfo is kept for getInfoFromCache.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import android.content.Context;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EPDOperationState;
import com.minonia.cloudsdk.api.EPDOperationType;
import com.minonia.cloudsdk.api.EPDStatus;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdbrowsable.IPDBrowsableManager;
import com.minonia.cloudsdk.api.pdbrowsable.PDBrowsableManagerException;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageInfo;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.impl.BPDManager;
import com.minonia.cloudsdk.impl.BPDOperationThread;
import com.minonia.cloudsdk.impl.OperationTask;
import com.minonia.cloudsdk.impl.PDStorageControllerFactory;
import com.minonia.cloudsdk.impl.api.PageImpl;
import com.minonia.cloudsdk.impl.api.PaginatedListImpl;
import com.minonia.cloudsdk.impl.pdstorage.IPDStorageController;

import java.util.List;

/**
 * What the storage managers share: the storage controller, the repository's access info, operations
 * run on threads of their own (see BPDManager), paged listings and the storage info.
 */
public abstract class PDStorageManagerBase<K extends IPDKey, T extends IPDItem<K>> extends BPDManager<K, T>
        implements IPDStorageManager, IPDBrowsableManager {

    /** One step of an operation; it may throw, which ends the operation in error. */
    protected interface Step {
        void run(String operationId) throws CloudSDKException;
    }

    /** Reads page number index (from 0) of a listing into a page; gives the total count. */
    protected interface PageReader {
        int read(int index, int limit, List<IPDItem> into) throws CloudSDKException;
    }

    /**
     * Protected so that subclasses call the controller directly; close releases it.
     */
    protected IPDStorageController controller;
    /**
     * Set only by getInfo, and null until it first succeeds.
     */
    private IPDStorageInfo cachedInfo;

    protected PDStorageManagerBase(Context context, String repository) {
        initialize(context, repository);
        controller = PDStorageControllerFactory.create(context);
    }

    /** The access info of this manager's repository (the default one when none was named). */
    protected final IAccessInfo accessInfo() throws PDStorageManagerException {
        IAccessInfo info = getAccessInfo();
        if (info == null) {
            // Inside a step this exception reaches the operation's error sink like any other
            // failure.
            throw new PDStorageManagerException(CloudSDKException.ErrorCode.INVALID_ACCESS_INFO);
        }
        return info;
    }

    /** Starts the step as an operation of this manager; gives its id, or null when it could not start. */
    protected final String run(EPDOperationType type, IPDKey key, final Step step, final ErrorSink onError) {
        // The access check runs on the caller's thread at start. A refusal is kept and thrown
        // inside the task, so it reaches onError like a step failure and an id is still returned.
        final CloudSDKException refused = checkAccess();
        final BPDOperationThread[] holder = new BPDOperationThread[1];
        final OperationTask task = new OperationTask() {
            @Override
            public void run() {
                try {
                    if (refused != null) {
                        throw refused;
                    }
                    // The step gets the task's operation id, the same one the error sink receives.
                    step.run(getOperationId());
                } catch (CloudSDKException e) {
                    onError.onError(getOperationId(), e);
                } catch (RuntimeException e) {
                    // Runtime failures are wrapped, so the sink only ever receives a
                    // CloudSDKException.
                    onError.onError(getOperationId(), new CloudSDKException(e));
                } finally {
                    // Whether the step succeeded or failed, the operation is marked TERMINATED and
                    // then removed from the manager.
                    setOperationState(getOperationId(), EPDOperationState.TERMINATED);
                    removeOperation(getOperationId());
                }
            }
        };
        holder[0] = new BPDOperationThread(key, type, task);
        return startOperation(task, holder[0]);
    }

    /** Where an operation's failure goes. */
    protected interface ErrorSink {
        void onError(String operationId, CloudSDKException e);
    }

    protected static PDStorageManagerException storageError(CloudSDKException e) {
        // A storage exception is passed on as it is; any other is wrapped in one.
        return e instanceof PDStorageManagerException ? (PDStorageManagerException) e : new PDStorageManagerException(e);
    }

    /**
     * Lists a container page by page: the first page now, the following ones through the list's
     * nextPage. The callback hears the start, each page and item, then the end.
     */
    protected final String browse(final IPDKey key, String nextToken, final int limit, final PageReader reader,
            final IPDBrowsableManager.IPDBrowsableCallback callback) {
        // A limit of 0 or less falls back to pages of 100.
        final int pageSize = limit <= 0 ? 100 : limit;
        // The token is the page index to start from.
        final int first = parseToken(nextToken);
        return run(EPDOperationType.RETRIEVECONTENTLIST, key, new Step() {
            @Override
            public void run(String id) throws CloudSDKException {
                callback.onStart(id, key);
                final PaginatedListImpl list = new PaginatedListImpl();
                PageImpl page = new PageImpl();
                page.setLimit(pageSize);
                List<IPDItem> items = new java.util.ArrayList<IPDItem>();
                // Only the first page is read here; later pages are read on demand by the loader.
                int total = reader.read(first, pageSize, items);
                page.setItems(items);
                list.addPage(page);
                list.setTotalCount(total);
                // The page count runs from the start page on, rounded up and at least 1: total 250
                // with pageSize 100 gives 3 from page 0 and 2 from page 1, and total 0 gives 1.
                list.setPageCount(Math.max(1, (total - first * pageSize + pageSize - 1) / pageSize));
                list.setLoader(new PaginatedListImpl.PageLoader() {
                    @Override
                    public PageImpl load(int index) throws CloudSDKException {
                        PageImpl next = new PageImpl();
                        next.setLimit(pageSize);
                        List<IPDItem> more = new java.util.ArrayList<IPDItem>();
                        // A loaded page is read at the start page plus the index asked for; the
                        // total this read returns is not used.
                        reader.read(first + index, pageSize, more);
                        next.setItems(more);
                        return next;
                    }
                });
                // onProgress, then each item with its position and UNCHANGED status, then onEnd
                // with the list, all for the first page only.
                callback.onProgress(id, key, items.size(), total, page);
                for (int i = 0; i < items.size(); i++) {
                    callback.onProgressItem(id, items.get(i), i, EPDStatus.UNCHANGED);
                }
                callback.onEnd(id, key, list);
            }
        }, new ErrorSink() {
            @Override
            public void onError(String id, CloudSDKException e) {
                // Errors are turned into PDBrowsableManagerException, the type the browsable
                // callback takes.
                callback.onError(id, key, e instanceof PDBrowsableManagerException ? (PDBrowsableManagerException) e
                        : new PDBrowsableManagerException(e));
            }
        });
    }

    private static int parseToken(String token) {
        try {
            // Null, negative or non-numeric tokens give 0: "3" gives 3, "-2" gives 0 and "abc"
            // gives 0.
            return token == null ? 0 : Math.max(0, Integer.parseInt(token));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String retrieveContentList(IPDKey key, String nextToken, int limit, String sortOrder, IPDBrowsableCallback callback) {
        // A manager that does not override this fails at once on the caller's thread with
        // ERR_NOT_IMPLEMENTED and a null operation id; no operation is started.
        callback.onError(null, key, new PDBrowsableManagerException(CloudSDKException.ErrorCode.ERR_NOT_IMPLEMENTED));
        return null;
    }

    @Override
    public void cancel(String operationId) {
        // The controller's work is cancelled first, then the manager's operation.
        controller.cancelOperation(operationId);
        cancelOperation(operationId);
    }

    @Override
    public void pause(String operationId) {
        // The controller's answer to the pause request is passed to pauseOperation along with the
        // id.
        pauseOperation(operationId, controller.pauseOperation(operationId, true));
    }

    @Override
    public String resume(String operationId, IPDStorageResumeCallback resumeCallback) {
        // The same id comes back only when resumeOperation finds the operation; otherwise the
        // result is null.
        return resumeOperation(operationId) == null ? null : operationId;
    }

    @Override
    public IPDStorageInfo getInfoFromCache() {
        // Before the first getInfo nothing is known: every figure reads -1, and callers then ask getInfo.
        return cachedInfo != null ? cachedInfo : new IPDStorageInfo() {
            @Override
            public long getAvailable() {
                return -1;
            }

            @Override
            public long getTotal() {
                return -1;
            }

            @Override
            public long getUsed() {
                return -1;
            }

            @Override
            public int getFilesCount() {
                return -1;
            }

            @Override
            public int getFoldersCount() {
                return -1;
            }
        };
    }

    @Override
    public String getInfo(final IPDStorageInfoCallback callback) {
        return run(EPDOperationType.RETRIEVE, null, new Step() {
            @Override
            public void run(String id) throws CloudSDKException {
                // A successful fetch replaces the cached info before onEnd, while a failure leaves
                // the old cache in place.
                cachedInfo = controller.getStorageInfo(accessInfo());
                callback.onEnd(cachedInfo);
            }
        }, new ErrorSink() {
            @Override
            public void onError(String id, CloudSDKException e) {
                callback.onError(storageError(e));
            }
        });
    }

    @Override
    public void close() {
        // The manager's own operations are released before the controller, and a null controller
        // is skipped.
        release();
        if (controller != null) {
            controller.release();
        }
    }
}
