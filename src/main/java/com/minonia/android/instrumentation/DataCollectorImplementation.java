/*
 * Collects dispatched events in a synchronized in-memory list and hands out copies of it.
 * configure does nothing, so the collector needs no setup before dispatch.
 */
package com.minonia.android.instrumentation;

import com.minonia.android.instrumentation.events.IEvent;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the events in memory, for builds without an analytics key.
 */
public class DataCollectorImplementation implements IImplementation {
    private final List<IEvent> events = Collections.synchronizedList(new ArrayList<IEvent>());

    @Override
    public void configure(IConfiguration configuration, Log log) {
    }

    @Override
    public boolean dispatch(IEvent event) {
        return events.add(event);
    }

    public List<IEvent> getEvents() {
        // Returns a snapshot, so later dispatches never change a list a caller already holds.
        return new ArrayList<IEvent>(events);
    }
}
