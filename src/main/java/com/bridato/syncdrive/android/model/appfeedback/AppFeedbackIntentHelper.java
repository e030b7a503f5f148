package com.bridato.syncdrive.android.model.appfeedback;

public class AppFeedbackIntentHelper {
}
