package com.bridato.syncdrive.android.model.appfeedback;

import android.content.Intent;

import com.bridato.syncdrive.android.model.appfeedback.providers.AppFeedbackIntents;

/**
 * Builds the broadcast that reports a user event to in-app feedback.
 */
public class AppFeedbackIntentHelper implements AppFeedbackIntents {

    public static Intent createIntent() {
        return new Intent(ACTION_FEEDBACK_EVENT);
    }
}
