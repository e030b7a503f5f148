/*
 * Extends the shared instrumentation manager so that configuration, event dispatch and lcid
 * changes reach both the base implementation and a Crashlytics helper. The logEvent, tagEvent and
 * tagScreen methods map onto the base trackAction, trackEvent and trackPageStart calls, and login
 * and search events go only to the helper. Metrics are sent as events in a "metrics" category.
 */
package com.bridato.syncdrive.android.model.analytics;

import com.bridato.syncdrive.android.model.analytics.crashlytics.CrashlyticsImplementation;
import com.bridato.syncdrive.android.model.metrics.primitives.Metric;
import com.minonia.android.instrumentation.IConfiguration;
import com.minonia.android.instrumentation.InstrumentationManagerImpl;
import com.minonia.android.instrumentation.events.IEvent;
import com.minonia.util.Log;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class InstrumentationManager extends InstrumentationManagerImpl {

    final Log log;
    final CrashlyticsImplementation crashlytics;
    private String userId;

    @Inject
    public InstrumentationManager(Log log) {
        this.log = log;
        // The helper is created here rather than injected, and it sends nothing until
        // setCrashlyticsEnabled(true) is called.
        this.crashlytics = new CrashlyticsImplementation();
    }

    @Override
    public final void configure(IConfiguration configuration, Log log) {
        // The helper is configured with the same log after the base, so both share the logger
        // passed in here.
        super.configure(configuration, log);
        crashlytics.configure(configuration, log);
    }

    @Override
    public final boolean dispatch(IEvent event) {
        // The helper's result is ignored, so the returned flag reflects only the base dispatch.
        crashlytics.dispatch(event);
        return super.dispatch(event);
    }

    public final void setCrashlyticsEnabled(boolean enabled) {
        this.crashlytics.setEnabled(enabled);
    }

    public final void logLogin(boolean success) {
        crashlytics.logLogin(success);
    }
    
    public final void logSearch(String query) {
        crashlytics.logSearch(query);
    }

    @Override
    public final void setLcid(String lcid) {
        super.setLcid(lcid);
        // The helper stores the lcid and attaches it to the login and search events it sends.
        crashlytics.setLcid(lcid);
    }

    /**
     * The app's screens and helpers name an event; it is tracked as an action.
     */
    public final boolean logEvent(String name) {
        return trackAction(name);
    }

    public final boolean logEvent(String category, Map<String, String> attributes) {
        return trackEvent(category, attributes);
    }

    public final boolean tagEvent(String name) {
        // Behaves the same as the one-argument logEvent.
        return trackAction(name);
    }

    public final boolean tagScreen(String screenName) {
        return trackPageStart(screenName);
    }

    /** The signed-in user's id, set at start and when the user changes. */
    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void logMetric(Metric metric) {
        // The metric's fields become the event's attributes through toMap().
        super.trackEvent("metrics", metric.toMap());
    }

}
