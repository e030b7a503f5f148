/*
 * Keeps two lists under the queue's own lock: requests waiting, and requests handed to the
 * OnTaskListener to run. addRequest, onRequestFinished and onRequestCancelled each change the
 * lists and then call schedule. schedule first takes out running requests past the timeout, then
 * moves waiting ones into running while the concurrency limit allows. Every listener call is made
 * after the lock is released, from lists of requests collected inside it. The runner reports back
 * through the OnRequestDoneListener methods this class implements, and that report is what frees a
 * slot.
 */
package com.minonia.android.transport.requestqueue;

import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Orders requests and hands them to its OnTaskListener, at most maxConcurrentRequests at a time.
 * Waiting requests are taken oldest first, or newest first when lifo is set; past maxQueueSize
 * (and maxWaitingRequests when set) the oldest waiting request is dropped as cancelled. With
 * replaceDuplicates an equal waiting request is replaced by the new one. A running request that
 * outlives the timeout is cancelled through the listener so that it no longer holds a slot.
 */
public class RequestsQueue<R, P> implements OnRequestDoneListener<R, P> {
    private static final String TAG = "RequestsQueue";

    private final Log log;
    private final boolean lifo;
    private final boolean replaceDuplicates;
    /**
     * New requests join at the back and the front is the oldest, which overflow drops; lifo only
     * decides which end schedule takes from.
     */
    private final LinkedList<ModelRequest<R, P>> waiting = new LinkedList<ModelRequest<R, P>>();
    /**
     * Requests handed to onExecute and not yet finished, cancelled or timed out; its size is what
     * the concurrency limit is checked against.
     */
    private final List<ModelRequest<R, P>> running = new ArrayList<ModelRequest<R, P>>();
    private OnTaskListener<R, P> listener;
    private int maxConcurrentRequests;
    private int maxQueueSize;
    private int maxWaitingRequests;
    /**
     * Milliseconds a request may stay in running, measured from its startTime; zero or less turns
     * the check off.
     */
    private long timeout;
    /**
     * Tag for the queue's log lines; it stays TAG unless setName changes it.
     */
    private String name = TAG;

    public RequestsQueue(Log log, int maxConcurrentRequests, int maxQueueSize, boolean lifo,
            boolean replaceDuplicates, OnTaskListener<R, P> listener) {
        this.log = log;
        this.maxConcurrentRequests = maxConcurrentRequests;
        this.maxQueueSize = maxQueueSize;
        this.lifo = lifo;
        this.replaceDuplicates = replaceDuplicates;
        this.listener = listener;
    }

    public void setListener(OnTaskListener<R, P> listener) {
        this.listener = listener;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public synchronized void setMaxConcurrentRequests(int maxConcurrentRequests) {
        this.maxConcurrentRequests = maxConcurrentRequests;
    }

    public synchronized void setMaxQueueSize(int maxQueueSize) {
        this.maxQueueSize = maxQueueSize;
    }

    public synchronized void setMaxWaitingRequests(int maxWaitingRequests) {
        this.maxWaitingRequests = maxWaitingRequests;
    }

    public synchronized int getWaitingCount() {
        return waiting.size();
    }

    public synchronized int getRunningCount() {
        return running.size();
    }

    /**
     * Queues the request and starts as many waiting requests as the limits allow.
     */
    public void addRequest(ModelRequest<R, P> request) {
        // Requests cut off for overflow are gathered here so that listener.onCancel runs after the
        // lock is released.
        List<ModelRequest<R, P>> dropped = new ArrayList<ModelRequest<R, P>>();
        synchronized (this) {
            // Only a waiting request equal by callback and params is replaced, and only the first
            // such one. The new request goes to the back, so it does not keep the old one's place,
            // and an equal running request is left alone.
            if (replaceDuplicates && waiting.remove(request)) {
                log.d(name, "replacing a waiting request");
            }
            request.setRequestState(RequestState.READY);
            request.timestamp = System.currentTimeMillis();
            waiting.addLast(request);
            // The tighter of the two positive limits wins, and zero or less means none.
            // maxQueueSize 10 with maxWaitingRequests 5 gives 5; 0 with 5 gives 5; 3 with 5 gives
            // 3; 0 with 0 leaves the list unbounded.
            int limit = maxQueueSize;
            if (maxWaitingRequests > 0 && (limit <= 0 || maxWaitingRequests < limit)) {
                limit = maxWaitingRequests;
            }
            // A positive limit is at least 1 and the new request sits at the back, so removing
            // from the front never drops the request just added.
            while (limit > 0 && waiting.size() > limit) {
                ModelRequest<R, P> oldest = waiting.removeFirst();
                oldest.setRequestState(RequestState.CANCELED);
                dropped.add(oldest);
            }
        }
        for (ModelRequest<R, P> droppedRequest : dropped) {
            log.d(name, "queue full, dropping %s", droppedRequest);
            if (listener != null) {
                listener.onCancel(droppedRequest);
            }
        }
        // Runs even when something was dropped, since a free slot may now take the new request.
        schedule();
    }

    /**
     * Cancels a waiting or running request. A running one is asked to stop through the listener.
     */
    public boolean cancelRequest(ModelRequest<R, P> request) {
        boolean wasRunning;
        synchronized (this) {
            // A waiting request is simply taken out; the listener is not told, as onExecute was
            // never called for it.
            if (waiting.remove(request)) {
                request.setRequestState(RequestState.CANCELED);
                return true;
            }
            wasRunning = running.contains(request);
        }
        if (!wasRunning) {
            return false;
        }
        // With no listener a running request counts as cancelled; otherwise the listener's answer
        // decides, and on false the request keeps its slot.
        boolean canceled = listener == null || listener.onCancel(request);
        if (canceled) {
            // Takes the same path a runner uses: it leaves running and the next waiting request
            // may start.
            onRequestCancelled(request);
        }
        return canceled;
    }

    @Override
    public void onRequestFinished(ModelRequest<R, P> request) {
        synchronized (this) {
            // Freed before schedule below so that a waiting request can take the slot.
            running.remove(request);
            request.setRequestState(RequestState.FINISHED);
        }
        if (listener != null) {
            // Told after the lock is released; the default OnTaskListener.onFinished passes it on
            // to onTaskRemoved.
            listener.onFinished(request);
        }
        schedule();
    }

    @Override
    public void onRequestCancelled(ModelRequest<R, P> request) {
        synchronized (this) {
            // Taken out of both lists, so it holds neither a slot nor a place; unlike
            // onRequestFinished, no listener call follows.
            running.remove(request);
            waiting.remove(request);
            request.setRequestState(RequestState.CANCELED);
        }
        schedule();
    }

    /**
     * One pass: expired running requests leave first, so the slots they free are filled in the
     * same pass, then waiting requests start until the limit stops them.
     */
    private void schedule() {
        List<ModelRequest<R, P>> expired = new ArrayList<ModelRequest<R, P>>();
        List<ModelRequest<R, P>> toStart = new ArrayList<ModelRequest<R, P>>();
        synchronized (this) {
            long now = System.currentTimeMillis();
            // Expiry is only looked at when schedule runs, that is, on an add, a finish or a
            // cancel.
            if (timeout > 0) {
                // Walking backwards keeps the indexes of requests not yet checked valid after
                // running.remove(i).
                for (int i = running.size() - 1; i >= 0; i--) {
                    // Example: timeout 30000 and startTime 1000 give 30001 > 30000 at now 31001,
                    // so the request expires; at 31000 it stays.
                    if (now - running.get(i).startTime > timeout) {
                        expired.add(running.remove(i));
                    }
                }
            }
            // The limit is worked out for the request that would start next. The loop stops at the
            // first request that may not start, so the ones behind it wait too, even if their own
            // limit would allow them.
            while (!waiting.isEmpty() && running.size() < concurrencyLimit(lifo ? waiting.getLast() : waiting.getFirst())) {
                ModelRequest<R, P> next = lifo ? waiting.removeLast() : waiting.removeFirst();
                // The timeout check uses only this clock, not timestamp.
                next.startTime = now;
                running.add(next);
                toStart.add(next);
            }
        }
        for (ModelRequest<R, P> request : expired) {
            log.w(name, "request timed out: %s", request);
            // Timed-out requests are marked and the listener is asked to stop them, but its answer
            // is not looked at: they have already left running.
            request.setRequestState(RequestState.CANCELED);
            if (listener != null) {
                listener.onCancel(request);
            }
        }
        for (ModelRequest<R, P> request : toStart) {
            if (listener != null) {
                // Started in the order they left waiting: oldest first, or newest first with lifo.
                listener.onExecute(request);
            }
        }
    }

    /**
     * Example: maxConcurrentRequests 4 and a request allowing 2 give 2, so it starts only while
     * fewer than 2 are running. A request allowing -1 or 0 keeps 4, and a queue value of 0 or less
     * counts as 1.
     */
    private int concurrencyLimit(ModelRequest<R, P> next) {
        int limit = maxConcurrentRequests <= 0 ? 1 : maxConcurrentRequests;
        if (next.allowedConcurrentRequests > 0 && next.allowedConcurrentRequests < limit) {
            limit = next.allowedConcurrentRequests;
        }
        return limit;
    }

    /**
     * One queued request: the caller's callback and the parameters it is run with. Two requests
     * are equal when both are.
     */
    public static class ModelRequest<R, P> {
        /**
         * With params, the identity used by equals and hashCode, and so by duplicate replacement
         * and by every remove and contains on the lists.
         */
        private final Object callback;
        private final P params;
        private final RequestPriorityType priorityType;
        /**
         * Per-request cap on running requests, applied by concurrencyLimit only when positive; the
         * short constructor passes -1, meaning none.
         */
        private final int allowedConcurrentRequests;
        private final boolean cancelable;
        /**
         * Volatile because it is written both under the queue's lock and outside it, as in
         * schedule's timeout loop.
         */
        private volatile RequestState requestState = RequestState.READY;
        /**
         * Set by addRequest when queued; startTime is set by schedule when the request starts.
         */
        long timestamp;
        long startTime;

        public ModelRequest(Object callback, P params, RequestPriorityType priorityType) {
            // Short form: no own concurrency cap, and cancelable.
            this(callback, params, -1, true, priorityType);
        }

        public ModelRequest(Object callback, P params, int allowedConcurrentRequests, boolean cancelable,
                RequestPriorityType priorityType) {
            this.callback = callback;
            this.params = params;
            this.allowedConcurrentRequests = allowedConcurrentRequests;
            this.cancelable = cancelable;
            this.priorityType = priorityType;
        }

        public Object getCallback() {
            return callback;
        }

        public P getParams() {
            return params;
        }

        public RequestPriorityType getPriorityType() {
            return priorityType;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public RequestState getRequestState() {
            return requestState;
        }

        public void setRequestState(RequestState requestState) {
            this.requestState = requestState;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ModelRequest)) {
                return false;
            }
            ModelRequest<?, ?> other = (ModelRequest<?, ?>) o;
            return (callback == null ? other.callback == null : callback.equals(other.callback))
                    && (params == null ? other.params == null : params.equals(other.params));
        }

        @Override
        public int hashCode() {
            // Built from the same two fields as equals, so equal requests have equal hash codes.
            return (callback == null ? 0 : callback.hashCode()) * 31 + (params == null ? 0 : params.hashCode());
        }

        @Override
        public String toString() {
            // Used in the drop and timeout log lines; shows params and state, not the callback.
            return "ModelRequest[" + params + ", " + requestState + "]";
        }
    }

    /**
     * Runs the requests the queue hands out: onExecute starts one, onCancel asks a waiting or
     * running one to stop and says whether it stopped, onFinished follows a finished one.
     */
    public static interface OnTaskListener<R, P> {
        void onExecute(ModelRequest<R, P> request);

        /**
         * Its return matters only to cancelRequest; after an overflow drop or a timeout the
         * request has left the queue either way.
         */
        boolean onCancel(ModelRequest<R, P> request);

        /**
         * Forwards to onTaskRemoved, so a listener may override either one.
         */
        default void onFinished(ModelRequest<R, P> request) {
            onTaskRemoved(request);
        }

        /** The finished request has left the queue. */
        default void onTaskRemoved(ModelRequest<R, P> request) {
        }

        /** How many of the queue's requests the listener is running now. */
        default int getRunningTaskCount() {
            return 0;
        }
    }

    /**
     * Stored with each request; the queue's order depends only on lifo.
     */
    public static enum RequestPriorityType {
        TIMESTAMP
    }

    /**
     * The queue sets READY when a request is added, CANCELED when it is dropped, cancelled or
     * timed out, and FINISHED when it finishes.
     */
    public static enum RequestState {
        CANCELED, FINISHED, READY, RUNNING
    }
}
