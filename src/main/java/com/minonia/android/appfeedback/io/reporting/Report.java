package com.minonia.android.appfeedback.io.reporting;

public class Report {
    // generated-members
    public Object getRating() {
        return null;
    }
    // end-generated




}
