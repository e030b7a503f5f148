package com.minonia.android.instrumentation;

import com.minonia.android.instrumentation.events.IEvent;
import com.minonia.util.Log;

/**
 * A backend that instrumentation events are handed to.
 */
public interface IImplementation {
    void configure(IConfiguration configuration, Log log);

    boolean dispatch(IEvent event);
}
