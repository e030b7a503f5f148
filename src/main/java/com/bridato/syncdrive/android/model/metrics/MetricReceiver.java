/*
 * Broadcast receiver that turns each received intent into a metric through MetricFactory and hands
 * it to the injected instrumentation manager for logging.
 */
package com.bridato.syncdrive.android.model.metrics;

import android.content.Context;
import android.content.Intent;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.metrics.primitives.Metric;
import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.util.Log;

import javax.inject.Inject;

public class MetricReceiver extends InjectedBroadcastReceiver {

    @Inject
    InstrumentationManager mInstrumentationManager;

    @Inject
    Log mLog;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        Metric metric = MetricFactory.create(intent);
        // Intents the factory does not recognise produce null and are dropped without logging.
        if (metric != null) {
            mInstrumentationManager.logMetric(metric);
        }
    }
}
