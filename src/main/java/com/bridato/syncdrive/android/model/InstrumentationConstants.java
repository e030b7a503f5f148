package com.bridato.syncdrive.android.model;

public interface InstrumentationConstants {

    class InAppFeedback {
    }
}
