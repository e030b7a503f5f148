/*
 * Base for metrics that are built fresh or read back from an Intent's extras, then flattened into
 * a string map where subclasses add keys through addFields.
 */
package com.bridato.syncdrive.android.model.metrics.primitives;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public abstract class Metric implements MetricConstants {
    private String network;

    Metric() {
        network = "unknown";
    }

    Metric(final Intent data) {
        // getStringExtra returns null when the extra is absent, so network may be null here,
        // unlike the "unknown" default.
        network = data.getStringExtra("network");
    }

    final String getNetwork() {
        return network;
    }

    public final Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("network".toLowerCase(), network);
        addFields(map);
        return map;
    }
    
    protected abstract void addFields(Map<String, String> map);
}
