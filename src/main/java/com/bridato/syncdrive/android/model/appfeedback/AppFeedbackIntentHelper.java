package com.bridato.syncdrive.android.model.appfeedback;

import android.content.Intent;

public class AppFeedbackIntentHelper {
    public static Intent createIntent() {
        return null;
    }
}
