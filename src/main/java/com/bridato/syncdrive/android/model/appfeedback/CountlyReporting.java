/*
 * Turns one in-app feedback choice into instrumentation calls, chosen by the InAppFeedback kind
 * fixed at construction. Some kinds only track a named action; the rating and stay-in-touch kinds
 * also dispatch a "feedback" event with the lcid, the rating value, the settings version and,
 * where present, a comment and mail id. Dispatch goes through InstrumentationManager.dispatch,
 * which also hands each event to the Crashlytics helper first.
 */
package com.bridato.syncdrive.android.model.appfeedback;

import com.bridato.syncdrive.android.model.InstrumentationConstants.InAppFeedback;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.minonia.android.appfeedback.io.reporting.Report;
import com.minonia.android.appfeedback.io.reporting.ReportingProvider;
import com.minonia.android.instrumentation.events.CustomEvent;
import com.minonia.storage.util.TextUtils;

public class CountlyReporting implements ReportingProvider {

    final InstrumentationManager manager;

    private final InAppFeedback feedback;

    public CountlyReporting(InstrumentationManager instrumentationManager, InAppFeedback action) {
        this.manager = instrumentationManager;
        this.feedback = action;
    }

    @Override
    public final void report(Report inAppFeedback, String appSettings) {
        // Each kind sends at most one feedback event followed by at most one action; kinds not
        // listed fall to default and send nothing.
        switch (feedback) {
            case IN_APP_FEEDBACK_PROMPT_RATE_FIVE_STAR:
                sendEvent(inAppFeedback, "InAppFeedbackPromptRateFiveStars");
                break;
            // Only the action is tracked for this kind; the report's rating is not sent.
            case IN_APP_FEEDBACK_PROMPT_FEEDBACK:
                manager.trackAction("InAppFeedbackPromptFeedback");
                break;
            case IN_APP_FEEDBACK_PROMPT_NO_THANKS:
                sendEvent(inAppFeedback, "InAppFeedbackPromptNoThanks");
                break;
            case IN_APP_FEEDBACK_PROMPT_DONT_SHOW_AGAIN:
                manager.trackAction("InAppFeedbackPromptDontShowAgain");
                break;
            case SHARE_YOUR_FEEDBACK_CANCEL:
                sendEvent(inAppFeedback, "ShareYourFeedbackCancel");
                break;
            case SHARE_YOUR_FEEDBACK_SEND_FEEDBACK:
                manager.trackAction("ShareYourFeedbackSendFeedback");
                break;
            // Same two event shapes as sendEvent, written out here with action
            // "LetsStayInTouchNoThanks".
            case LETS_STAY_IN_TOUCH_NO_THANKS:
                if (!TextUtils.isEmpty(inAppFeedback.getRating().getComment())) {
                    // The CustomEvent arguments after the name and lcid are key, value pairs, so
                    // keys and values must stay paired in this order.
                    manager.dispatch(new CustomEvent("feedback",
                            manager.getLcid(),
                            "comment",
                            inAppFeedback.getRating().getComment(),
                            "rating",
                            String.valueOf(inAppFeedback.getRating().getValue()),
                            "settings_version",
                            inAppFeedback.getRating().getSettingsVersion()));
                } else {
                    manager.dispatch(new CustomEvent("feedback",
                            manager.getLcid(),
                            "rating",
                            String.valueOf(inAppFeedback.getRating().getValue()),
                            "settings_version",
                            inAppFeedback.getRating().getSettingsVersion()));
                }
                manager.trackAction("LetsStayInTouchNoThanks");
                break;
            case LETS_STAY_IN_TOUCH_YES_PLEASE:
                // Always includes UserMailId and comment, even when empty, unlike the other
                // feedback events, which drop an empty comment.
                manager.dispatch(new CustomEvent("feedback",
                        manager.getLcid(),
                        "UserMailId",
                        inAppFeedback.getRating().getUserMailId(),
                        "comment",
                        inAppFeedback.getRating().getComment(),
                        "rating",
                        String.valueOf(inAppFeedback.getRating().getValue()),
                        "settings_version",
                        inAppFeedback.getRating().getSettingsVersion()));
                manager.trackAction("LetsStayInTouchYesPlease");
                break;
            // Any kind not listed above, including ones added to InAppFeedback later, reports
            // nothing.
            default:
                break;
        }
    }

    /**
     * Dispatches a "feedback" event with the lcid, the rating value as a string (5.0F gives "5.0",
     * -2.0F gives "-2.0") and the settings version, then tracks the action. The comment is added
     * only when it is not empty.
     */
    private void sendEvent(Report inAppFeedback, String action) {
        // A rating of -1.0F becomes "-1.0" through String.valueOf; an empty comment takes the
        // shorter event with no comment key.
        if (!TextUtils.isEmpty(inAppFeedback.getRating().getComment())) {
            manager.dispatch(new CustomEvent("feedback",
                    manager.getLcid(),
                    "comment",
                    inAppFeedback.getRating().getComment(),
                    "rating",
                    String.valueOf(inAppFeedback.getRating().getValue()),
                    "settings_version",
                    inAppFeedback.getRating().getSettingsVersion()));
        } else {
            manager.dispatch(new CustomEvent("feedback",
                    manager.getLcid(),
                    "rating",
                    String.valueOf(inAppFeedback.getRating().getValue()),
                    "settings_version",
                    inAppFeedback.getRating().getSettingsVersion()));
        }
        manager.trackAction(action);
    }
}
