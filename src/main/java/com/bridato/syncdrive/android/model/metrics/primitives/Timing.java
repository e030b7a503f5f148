/*
 * Metric carrying a type and a duration in milliseconds. The fresh constructor records the
 * wall-clock start time, while the Intent constructor reads type and duration and sets startTime
 * to 0.
 */
package com.bridato.syncdrive.android.model.metrics.primitives;

import android.content.Intent;

import java.util.Map;

abstract class Timing extends Metric {

    private final String type;
    private final long startTime;
    private long duration;

    Timing(final String aType) {
        super();
        startTime = System.currentTimeMillis();
        type = aType;
    }

    Timing(final Intent data) {
        super(data);
        type = data.getStringExtra("type");
        startTime = 0L;
        duration = data.getLongExtra("duration", 0L);
    }

    public long getDuration() {
        return duration;
    }

    @Override
    protected void addFields(Map<String, String> map) {
        // Duration is stored as a decimal string, so 1500 becomes "1500".
        map.put("type".toLowerCase(), type);
        map.put("duration".toLowerCase(), String.valueOf(duration));
    }
}
