/*
 * Base for list-query controllers that run each queued ListQueryDto request as an
 * AbstractQueryTask. The RequestsQueue built in the constructor calls back into onExecute and
 * onCancel. A task's finish first removes the task from the shared list through onFinished and
 * then tells the queue the request is done. That list, guarded by its own lock, is the record of
 * running work. Subclasses supply initialize and createTask, and use shouldUseCache and
 * computeStartItem for cache choice and page alignment.
 */
package com.bridato.syncdrive.android.model.workers;

import android.content.Context;

import com.bridato.syncdrive.android.model.PageCountHelper;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.EndPoint.CacheMode;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.manager.ListCacheManager;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.mappers.QueryMapper;
import com.minonia.android.transport.requestqueue.RequestsQueue;
import com.minonia.android.transport.requestqueue.RequestsQueue.ModelRequest;
import com.minonia.android.transport.requestqueue.RequestsQueue.OnTaskListener;
import com.minonia.android.transport.requestqueue.RequestsQueue.RequestState;
import com.minonia.auth.AuthenticationManager;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractQueryController<T extends AbstractDescriptionItem>
        implements OnTaskListener<DescriptionContainer<T>, ListQueryDto> {

    protected final AuthenticationManager authenticationManager;
    protected final ListCacheManager listCacheManager;
    protected final RequestsQueue<DescriptionContainer<T>, ListQueryDto> requestsQueue;
    protected final QueryMapper queryMapper;
    protected final Context context;
    protected final PageCountHelper pageCountHelper;
    private final ArrayList<
            AbstractQueryTask<Object, Void, DescriptionContainer<T>>
            > tasks;
    protected final Log log;
    protected final ApiConfigManager apiConfigManager;
    /**
     * Starts as DEFAULT; shouldUseCache treats both DEFAULT and ONLY_FIRST_PAGE as eligible for
     * the cache.
     */
    protected CacheMode cacheMode;

    public AbstractQueryController(final Context context,
                                   final QueryMapper queryMapper,
                                   final ListCacheManager listCacheManager,
                                   final ApiConfigManager apiConfigManager,
                                   final AuthenticationManager authenticationManager,
                                   final Log log,
                                   final PageCountHelper pageCountHelper) {
        cacheMode = CacheMode.DEFAULT;
        this.context = context;
        this.queryMapper = queryMapper;
        this.listCacheManager = listCacheManager;
        this.apiConfigManager = apiConfigManager;
        this.authenticationManager = authenticationManager;
        this.log = log;
        this.pageCountHelper = pageCountHelper;
        // The queue gets this controller as its listener, so the queue is what drives onExecute
        // and onCancel.
        requestsQueue = new RequestsQueue<>(log, 4, 8, true, true, this);
        requestsQueue.setMaxQueueSize(8);
        tasks = new ArrayList<>();
        // Called last, but still from the base constructor, so subclass field initializers and the
        // subclass constructor body have not yet run when initialize executes.
        initialize();
    }

    protected abstract void initialize();

    protected static void markLoadedFromCache(final List<DescriptionItem> items,
                                              final boolean loadedFromCache) {
        // Null and empty lists are skipped. Otherwise the flag is set while holding the list's own
        // monitor, which excludes only other code that locks the same list.
        if (items != null && items.size() > 0) {
            synchronized (items) {
                for (final DescriptionItem item : items) {
                    item.setLoadedFromCache(loadedFromCache);
                }
            }
        }
    }

    protected static boolean isFirstPage(final ListQueryDto queryDto) {
        // Start items are 1-based here: only 1 counts as the first page.
        return queryDto.getStartItem() == 1;
    }

    protected final boolean shouldUseCache(final ListQueryDto queryDto) {
        // Once a sync has been recorded, the cache is never used.
        final boolean alreadySynced = apiConfigManager.isAlreadySynced();
        if (!alreadySynced) {
            boolean fullList = cacheMode == CacheMode.DEFAULT;
            if (cacheMode == CacheMode.ONLY_FIRST_PAGE
                    && queryDto.getStartItem() == 1) {
                fullList = true;
            }
            // In short: the cache is used only when no sync has been recorded, the start item is
            // 1, and the mode is DEFAULT or ONLY_FIRST_PAGE. Any other mode gives false.
            return fullList && isFirstPage(queryDto);
        }
        return false;
    }

    protected final int computeStartItem(final int startItem, final ListQueryDto queryDto) {
        final int pageCount = pageCountHelper.getPageCount(queryDto);
        // Rounds down to the start of the page that holds startItem, treating an exact multiple as
        // the end of the page before it. Example with a page count of 20: 45 gives 20*2=40, 40
        // gives 20*(2-1)=20, and 20 gives 0. A page count of zero makes the modulo throw
        // ArithmeticException.
        if (startItem % pageCount != 0) {
            return pageCount * (startItem / pageCount);
        } else {
            return pageCount * (startItem / pageCount - 1);
        }
    }

    protected abstract AbstractQueryTask<Object, Void, DescriptionContainer<T>> createTask(
            ModelRequest<DescriptionContainer<T>, ListQueryDto> request);

    @Override
    public final void onExecute(final ModelRequest<DescriptionContainer<T>, ListQueryDto> request) {
        request.setRequestState(RequestState.READY);
        final AbstractQueryTask<Object, Void, DescriptionContainer<T>> task = createTask(request);
        task.setRequestsQueue(requestsQueue);
        // The task is registered before execute, so onCancel and finish can find it even if it
        // ends or is cancelled right away.
        synchronized (tasks) {
            tasks.add(task);
        }
        // Runs the task with the request's own params as its only argument.
        task.execute(request.getParams());
    }

    @Override
    public final boolean onCancel(final ModelRequest<DescriptionContainer<T>, ListQueryDto> request) {
        boolean canceled = false;
        synchronized (tasks) {
            int i = 0;
            while (i < tasks.size()) {
                final AbstractQueryTask<Object, Void, DescriptionContainer<T>> task = tasks.get(i);
                // Requests are matched with equals, and the search stops at the first matching
                // task.
                if (task.getRequest().equals(request)) {
                    // A task that is already cancelled counts as cancelled without calling cancel
                    // again. When cancel fails, the task stays in the list and false is returned.
                    canceled = task.isCancelled() || task.cancel(true);
                    if (canceled) {
                        request.setRequestState(RequestState.CANCELED);
                        tasks.remove(i);
                        if (requestsQueue != null) {
                            requestsQueue.onRequestCancelled(request);
                        }
                    }
                    return canceled;
                }
                i++;
            }
        }
        // no running task for this request
        return true;
    }

    @Override
    public final void onFinished(final ModelRequest<DescriptionContainer<T>, ListQueryDto> request) {
        // A null request is ignored, and only the first matching task is removed. The queue is not
        // notified here; finish does that next.
        if (request != null) {
            synchronized (tasks) {
                for (int i = 0; i < tasks.size(); i++) {
                    final AbstractQueryTask<Object, Void, DescriptionContainer<T>> task = tasks.get(i);
                    if (task != null && request.equals(task.getRequest())) {
                        tasks.remove(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final int getRunningTaskCount() {
        return tasks.size();
    }

    /**
     * A task that runs one queued request; finish tells the controller and the queue that the
     * request is done.
     */
    public abstract class AbstractQueryTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

        /**
         * Set by subclasses; getRequest decides what finish and the controller match against.
         */
        protected ModelRequest<DescriptionContainer<T>, ListQueryDto> request;
        private RequestsQueue<DescriptionContainer<T>, ListQueryDto> queue;

        protected AbstractQueryTask(final Log log) {
            super(log);
        }

        final void setRequestsQueue(final RequestsQueue<DescriptionContainer<T>, ListQueryDto> queue) {
            this.queue = queue;
        }

        abstract ModelRequest<DescriptionContainer<T>, ListQueryDto> getRequest();

        protected final void finish() {
            final ModelRequest<DescriptionContainer<T>, ListQueryDto> done = getRequest();
            // The controller's list is cleaned before the queue hears that the request is
            // complete. A null request still reaches onFinished, which ignores it, but it is not
            // passed to the queue.
            onFinished(done);
            if (queue != null && done != null) {
                queue.onRequestFinished(done);
            }
        }
    }
}
