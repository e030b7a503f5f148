package com.minonia.android.appfeedback.io.reporting;

public class Report {
    // generated-members
    protected Object rating;

    public Report(Object arg0, com.minonia.android.appfeedback.containers.Rating arg1, String arg2) {
    }

    public Object getRating() {
        return rating;
    }
    // end-generated


















}
