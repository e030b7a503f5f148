/*
 * Forwards events to the Countly SDK's shared instance: configure initialises it from a
 * CountlyConfiguration, and dispatch records each event under its name with its attributes and a
 * count of one. A process-wide switch set through setEnabled turns dispatching off for every
 * instance.
 */
package com.minonia.android.instrumentation.countly;

import com.minonia.android.instrumentation.IConfiguration;
import com.minonia.android.instrumentation.IImplementation;
import com.minonia.android.instrumentation.events.IEvent;
import com.minonia.util.Log;

import ly.count.android.api.Countly;

/**
 * Hands events to Countly while analytics are enabled (the user's setting).
 */
public class CountlyImplementation implements IImplementation {
    /**
     * Static and volatile, so a change made on any thread applies to all instances at once.
     */
    private static volatile boolean enabled = true;
    private Log log;

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    @Override
    public void configure(IConfiguration configuration, Log log) {
        this.log = log;
        if (configuration instanceof CountlyConfiguration) {
            CountlyConfiguration countlyConfiguration = (CountlyConfiguration) configuration;
            Countly.sharedInstance().init(countlyConfiguration.getContext(), countlyConfiguration.getAppKey());
        }
    }

    @Override
    public boolean dispatch(IEvent event) {
        if (!enabled || event == null) {
            return false;
        }
        Countly.sharedInstance().recordEvent(event.getName(), event.getAttributes(), 1);
        return true;
    }
}
