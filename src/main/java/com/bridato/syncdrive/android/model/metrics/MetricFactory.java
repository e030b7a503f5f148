/*
 * Maps a broadcast intent to a metric by its "type" string extra. Only "syncComplete" is
 * recognised, yielding a SyncResult built from the intent, and any other type yields null.
 */
package com.bridato.syncdrive.android.model.metrics;

import android.content.Intent;

import com.bridato.syncdrive.android.model.metrics.primitives.Metric;
import com.bridato.syncdrive.android.model.metrics.primitives.MetricConstants;
import com.bridato.syncdrive.android.model.metrics.primitives.SyncResult;

public class MetricFactory implements MetricConstants {
    static public Metric create(Intent intent) {
        Metric metric = null;
        String type = intent.getStringExtra("type");
        if (type.equals("syncComplete")) {
            metric = new SyncResult(intent);
        }
        return metric;
    }
}
