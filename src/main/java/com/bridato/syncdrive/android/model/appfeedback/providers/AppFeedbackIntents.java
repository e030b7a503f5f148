package com.bridato.syncdrive.android.model.appfeedback.providers;


public interface AppFeedbackIntents {
}
