/*
 * Forwards instrumentation to Crashlytics Answers: generic events become custom events carrying
 * their attributes, and login and search get dedicated Answers events tagged with the stored lcid.
 * Every send is gated by the enabled flag, which starts false, so nothing reaches Answers before
 * setEnabled(true).
 */
package com.bridato.syncdrive.android.model.analytics.crashlytics;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.AnswersEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.SearchEvent;
import com.minonia.android.instrumentation.IConfiguration;
import com.minonia.android.instrumentation.IImplementation;
import com.minonia.android.instrumentation.events.IConstants;
import com.minonia.android.instrumentation.events.IEvent;
import com.minonia.storage.util.TextUtils;
import com.minonia.util.Log;

import java.util.Map;

public class CrashlyticsImplementation implements IImplementation, IConstants {

    private boolean enabled;
    Log log;
    String lcid;

    @Override
    public final void configure(IConfiguration configuration, Log log) {
        // Only the log is kept; the configuration object is not read.
        this.log = log;
    }

    @Override
    public final boolean dispatch(IEvent event) {
        // Events with null or empty attributes are dropped and return false; the name must also
        // not be empty. True means an event was sent.
        if (enabled && !TextUtils.isEmpty(event.getName()) && event.getAttributes() != null
                && !event.getAttributes().isEmpty()) {
            CustomEvent crashlyticsEvent = new CustomEvent(event.getName());
            for (Map.Entry<String, String> entry : event.getAttributes().entrySet()) {
                // Attributes are copied one by one, so the custom event carries exactly the
                // IEvent's map entries.
                crashlyticsEvent.putCustomAttribute(entry.getKey(), entry.getValue());
            }
            Answers.getInstance().logCustom(crashlyticsEvent);
            return true;
        }
        return false;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    
    /**
     * Unlike dispatch, this sends for either success value and needs no attributes; only the
     * enabled flag gates it.
     */
    public final void logLogin(boolean success) {
        if (enabled) {
            LoginEvent loginEvent = new LoginEvent().putSuccess(success);
            addLcid(loginEvent);
            Answers.getInstance().logLogin(loginEvent);
        }
    }

    /**
     * Adds the lcid as the "lcid" custom attribute, subject to the TextUtils.isEmpty check.
     */
    private void addLcid(AnswersEvent event){
        if (!TextUtils.isEmpty(lcid)) {
            event.putCustomAttribute("lcid", lcid);
        }
    }

    public final void logSearch(String query) {
        // The query goes through the same TextUtils.isEmpty check as the lcid.
        if (enabled && !TextUtils.isEmpty(query)) {
            SearchEvent searchEvent = new SearchEvent().putQuery(query);
            addLcid(searchEvent);
            Answers.getInstance().logSearch(searchEvent);
        }
    }

    /**
     * Read by addLcid for login and search events only; events sent through dispatch do not get
     * it.
     */
    public final void setLcid(String lcid) {
        this.lcid = lcid;
    }

}
