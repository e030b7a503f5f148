package com.minonia.android.instrumentation.events;

import java.util.Map;

/**
 * An instrumentation event: a category, a name and its attributes.
 */
public interface IEvent {
    String getCategory();

    String getName();

    Map<String, String> getAttributes();
}
