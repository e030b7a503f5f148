/*
 * Bridges the in-app feedback engine to the app: it builds the engine with fallback settings,
 * feeds it event names from broadcasts or direct calls, keeps the user's feedback state, opens the
 * Play Store listing, and reports rating choices through CountlyReporting to the instrumentation
 * manager. initEngine must run before startEngine and before any method that touches the engine.
 * startEngine registers this object as an engine callback, so tripped() stores the events the
 * engine reports for hasEvents and getEvents to return later.
 */
package com.bridato.syncdrive.android.model.appfeedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.bridato.syncdrive.android.model.InstrumentationConstants.InAppFeedback;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.appfeedback.providers.AppFeedbackIntents;
import com.minonia.android.appfeedback.Engine;
import com.minonia.android.appfeedback.Engine.Callback;
import com.minonia.android.appfeedback.containers.Events;
import com.minonia.android.appfeedback.containers.Rating;
import com.minonia.android.appfeedback.io.providers.FallbackSettingsProvider;
import com.minonia.android.appfeedback.io.providers.SettingsProvider;
import com.minonia.android.appfeedback.io.providers.StorageProvider;
import com.minonia.android.appfeedback.io.reporting.Report;
import com.minonia.util.Log;

import java.io.InputStream;

import javax.inject.Singleton;

@Singleton
public class AppFeedback implements AppFeedbackIntents, Callback {

    static final String TAG = AppFeedback.class.getSimpleName();
    final Log log;
    final Context context;

    /**
     * Null until initEngine is called.
     */
    Engine engine;
    BroadcastReceiver receiver;
    /**
     * startEngine checks this field, not engine, as its sign that initEngine has run; both are set
     * together there.
     */
    SettingsProvider settingsProvider;

    private Events events;

    private int trippedValue;

    public AppFeedback(Log log, Context context) {
        this.log = log;
        this.context = context;
    }

    public final void initEngine(InputStream storedSettings, String initialState,
                                 int storedSettingsVersion, StorageProvider storageProvider) {
        settingsProvider = new FallbackSettingsProvider(
                context,
                log,
                storedSettings,
                initialState,
                storedSettingsVersion);
        engine = new Engine(log, settingsProvider, storageProvider);
    }

    public final void startEngine() {
        if (settingsProvider == null) {
            // Refuses to start before initEngine, so engine.start() cannot be called on a null
            // engine.
            throw new IllegalStateException("Engine must be initialised");
        }
        engine.start();
        addCallback(this);
    }

    public final void registerReceiver() {
        // Registers at most once; a second call while a receiver is held does nothing.
        if (receiver == null) {
            IntentFilter intentFilter = new IntentFilter(ACTION_FEEDBACK_EVENT);
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The broadcast's data string is the event name passed to the engine;
                    // broadcasts without data are ignored.
                    String event = intent.getDataString();
                    if (event != null) {
                        reportSuccess(event);
                    }
                }
            };
            context.registerReceiver(receiver, intentFilter);
        }
    }

    public final void unregisterReceiver() {
        if (receiver != null) {
            try {
                // The field is cleared only if unregistering succeeds, so after a failure
                // registerReceiver still sees a receiver and will not register again.
                context.unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Synchronized so that events arriving from the receiver and from direct calls do not
     * interleave onEvent and save; when the engine is disabled the event is dropped and nothing is
     * saved.
     */
    public final synchronized void reportSuccess(String event) {
        if (engine.isEnabled()) {
            engine.onEvent(event);
            engine.save();
        }
    }

    public final void addCallback(Callback callback) {
        engine.addCallback(callback);
    }

    public final void removeCallback(Callback callback) {
        engine.removeCallback(callback);
    }

    public static void noOp() {
    }

    public final void markFeedbackGiven() {
        // Marks feedback as given and clears the deferral, then saves, so shouldShowPrompt returns
        // false from then on.
        engine.getUserState().setFeedbackGiven(true);
        engine.setDeferred(false);
        engine.save();
    }

    public static void noOpStatic() {
    }

    public final boolean shouldShowPrompt() {
        return !engine.getUserState().isFeedbackGiven();
    }

    public final void dismissPrompt(boolean dontAskAgain) {
        // Sets the engine's deferred flag without saving.
        engine.setDeferred(true);
    }

    private boolean openPlayStoreApp() {
        try {
            String thisPackageName = context.getPackageName();
            Uri uri = Uri.parse("market://details?id=" + thisPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean openPlayStoreWeb() {
        try {
            String thisPackageName = context.getPackageName();
            String urlStr = "https://play.google.com/store/apps/details?id=" + thisPackageName;
            Uri uri = Uri.parse(urlStr);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final void openStore() {
        // Tries the Play Store app first and falls back to the web listing only if starting that
        // activity throws; a failure of the web fallback is swallowed.
        if (!openPlayStoreApp()) {
            openPlayStoreWeb();
        }
    }

    public final void sendRateFiveStar(InstrumentationManager instrumentationManager) {
        // Only the rating value and the engine's settings version are set; the other text fields
        // are empty strings.
        Rating rating = new Rating("", 5.0F, "", engine.getSettings().getVersion(), "");
        sendRating(instrumentationManager, rating, InAppFeedback.IN_APP_FEEDBACK_PROMPT_RATE_FIVE_STAR);
    }

    public final void sendNoThanks(InstrumentationManager instrumentationManager) {
        Rating rating = new Rating("", -2.0F, "", engine.getSettings().getVersion(), "");
        sendRating(instrumentationManager, rating, InAppFeedback.IN_APP_FEEDBACK_PROMPT_NO_THANKS);
    }

    public final void sendCancel(InstrumentationManager instrumentationManager) {
        Rating rating = new Rating("", -1.0F, "", engine.getSettings().getVersion(), "");
        sendRating(instrumentationManager, rating, InAppFeedback.SHARE_YOUR_FEEDBACK_CANCEL);
    }

    private void sendRating(InstrumentationManager instrumentationManager, Rating rating, InAppFeedback feedback) {
        // A new CountlyReporting is made for each call and given the feedback kind, so report
        // chooses the event by that kind; the empty settings string passed to report is not read
        // there.
        CountlyReporting myCallback = new CountlyReporting(instrumentationManager, feedback);
        Report report = new Report(engine.getSession(), rating, "");
        myCallback.report(report, "");
    }

    public final void sendStayInTouchYes(InstrumentationManager instrumentationManager,
                                         String userMailId, float rating, String giveUsMore) {
        // The mail id and extra text come from the caller, unlike the fixed ratings above.
        Rating ratingResult = new Rating(userMailId, rating, "", engine.getSettings().getVersion(), giveUsMore);
        sendRating(instrumentationManager, ratingResult, InAppFeedback.LETS_STAY_IN_TOUCH_YES_PLEASE);
    }

    public final void sendStayInTouchNo(InstrumentationManager instrumentationManager,
                                        String userEmail, float rating) {
        Rating ratingResult = new Rating(userEmail, rating, "", engine.getSettings().getVersion(), "");
        sendRating(instrumentationManager, ratingResult, InAppFeedback.LETS_STAY_IN_TOUCH_NO_THANKS);
    }

    public final boolean hasEvents() {
        return events != null;
    }

    @Override
    public void tripped(Events events, int completeSkipped) {
        // Engine callback: stores the latest events and count, overwriting earlier ones, so
        // hasEvents is true after the first trip.
        this.events = events;
        this.trippedValue = completeSkipped;
    }

    public final Events getEvents() {
        return events;
    }

    public final int getTrippedValue() {
        return trippedValue;
    }

}
