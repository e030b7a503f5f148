package com.bridato.syncdrive.android.model.appfeedback.providers;

/**
 * The broadcast through which the app tells in-app feedback that a user event happened; the
 * intent's data names the event.
 */
public interface AppFeedbackIntents {

    String ACTION_FEEDBACK_EVENT = "com.bridato.syncdrive.android.model.appfeedback.FEEDBACK_EVENT";
}
