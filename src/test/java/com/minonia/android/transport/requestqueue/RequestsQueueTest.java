/*
 * Exercises RequestsQueue through a listener that records the params of every started, canceled
 * and finished request in three lists. onExecute marks a request RUNNING before recording it. The
 * queue is then driven by hand with addRequest, onRequestFinished and cancelRequest. Each test
 * compares the lists and getWaitingCount with the order, limit and dropping it expects.
 */
package com.minonia.android.transport.requestqueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minonia.android.transport.requestqueue.RequestsQueue.ModelRequest;
import com.minonia.android.transport.requestqueue.RequestsQueue.OnTaskListener;
import com.minonia.android.transport.requestqueue.RequestsQueue.RequestPriorityType;
import com.minonia.android.transport.requestqueue.RequestsQueue.RequestState;
import com.minonia.util.LogImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The request queue: order, concurrency limit, dropping when full, and cancellation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestsQueueTest {

    private final List<String> started = new ArrayList<String>();
    private final List<String> canceled = new ArrayList<String>();
    private final List<String> finished = new ArrayList<String>();

    /**
     * onCancel returns true, so every cancellation it is asked about succeeds. Requests never
     * finish on their own, so a slot frees only through onRequestFinished or cancelRequest.
     */
    private final OnTaskListener<String, String> listener = new OnTaskListener<String, String>() {
        @Override
        public void onExecute(ModelRequest<String, String> request) {
            request.setRequestState(RequestState.RUNNING);
            started.add(request.getParams());
        }

        @Override
        public boolean onCancel(ModelRequest<String, String> request) {
            canceled.add(request.getParams());
            return true;
        }

        @Override
        public void onFinished(ModelRequest<String, String> request) {
            finished.add(request.getParams());
        }
    };

    /**
     * Requests built with the same arguments are expected to count as equal, which the replacement
     * test relies on.
     */
    private static ModelRequest<String, String> request(String name) {
        return new ModelRequest<String, String>("callback", name, RequestPriorityType.TIMESTAMP);
    }

    @Test
    public void runsInOrderWithinTheConcurrencyLimit() {
        // With a limit of two running, a and b start at once and c waits. Finishing a marks it
        // FINISHED, reports it through onFinished, and starts c.
        RequestsQueue<String, String> queue = new RequestsQueue<String, String>(new LogImpl(), 2, 10, false, true, listener);
        ModelRequest<String, String> a = request("a");
        queue.addRequest(a);
        queue.addRequest(request("b"));
        queue.addRequest(request("c"));
        assertEquals("[a, b]", started.toString());
        assertEquals(1, queue.getWaitingCount());

        queue.onRequestFinished(a);
        assertEquals(RequestState.FINISHED, a.getRequestState());
        assertEquals("[a]", finished.toString());
        assertEquals("[a, b, c]", started.toString());
    }

    @Test
    public void lifoQueueStartsTheNewestWaitingRequest() {
        // Limit of one with the LIFO flag set: while a runs, b and c wait, and finishing a starts
        // c, the newest, instead of b.
        RequestsQueue<String, String> queue = new RequestsQueue<String, String>(new LogImpl(), 1, 10, true, true, listener);
        ModelRequest<String, String> a = request("a");
        queue.addRequest(a);
        queue.addRequest(request("b"));
        queue.addRequest(request("c"));
        queue.onRequestFinished(a);
        assertEquals("[a, c]", started.toString());
    }

    @Test
    public void fullQueueDropsTheOldestWaitingRequest() {
        // Limit of one and room for two waiting: a runs while b and c wait. Adding d drops b, the
        // oldest waiting request, through onCancel and the CANCELED state, leaving c and d.
        RequestsQueue<String, String> queue = new RequestsQueue<String, String>(new LogImpl(), 1, 2, false, true, listener);
        queue.addRequest(request("a"));
        ModelRequest<String, String> b = request("b");
        queue.addRequest(b);
        queue.addRequest(request("c"));
        queue.addRequest(request("d"));
        assertEquals("[b]", canceled.toString());
        assertEquals(RequestState.CANCELED, b.getRequestState());
        assertEquals(2, queue.getWaitingCount());
    }

    @Test
    public void cancellingWaitingAndRunningRequestsFreesTheirSlots() {
        RequestsQueue<String, String> queue = new RequestsQueue<String, String>(new LogImpl(), 1, 10, false, true, listener);
        ModelRequest<String, String> a = request("a");
        ModelRequest<String, String> b = request("b");
        queue.addRequest(a);
        queue.addRequest(b);
        queue.addRequest(request("c"));

        // A waiting request is removed without calling onCancel, so canceled stays empty.
        // Cancelling the running a does call it and frees the slot, which starts c and empties the
        // waiting list.
        assertTrue(queue.cancelRequest(b));
        assertEquals("[]", canceled.toString());
        assertTrue(queue.cancelRequest(a));
        assertEquals("[a]", canceled.toString());
        assertEquals("[a, c]", started.toString());
        assertEquals(0, queue.getWaitingCount());
    }

    @Test
    public void anEqualWaitingRequestIsReplaced() {
        RequestsQueue<String, String> queue = new RequestsQueue<String, String>(new LogImpl(), 1, 10, false, true, listener);
        queue.addRequest(request("a"));
        queue.addRequest(request("b"));
        // The second b replaces the first in the waiting list instead of adding to it, so only one
        // request waits behind the running a.
        queue.addRequest(request("b"));
        assertEquals(1, queue.getWaitingCount());
    }
}
