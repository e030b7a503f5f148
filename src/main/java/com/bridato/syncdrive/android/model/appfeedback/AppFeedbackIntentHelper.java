package com.bridato.syncdrive.android.model.appfeedback;


public class AppFeedbackIntentHelper {
    public static Object createIntent() {
        return null;
    }
}
