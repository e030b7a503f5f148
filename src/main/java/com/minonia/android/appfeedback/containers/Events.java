package com.minonia.android.appfeedback.containers;

import java.util.LinkedHashMap;
import java.util.Map;

/** The events counted when the prompt came due: how often each happened. */
public class Events {
    private final Map<String, Integer> counts;

    public Events(Map<String, Integer> counts) {
        this.counts = new LinkedHashMap<String, Integer>(counts);
    }
}
