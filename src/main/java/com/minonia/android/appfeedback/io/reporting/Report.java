package com.minonia.android.appfeedback.io.reporting;

public class Report {
    protected Object rating;

    public Report(Object arg0, com.minonia.android.appfeedback.containers.Rating arg1, String arg2) {
    }

    public Object getRating() {
        return rating;
    }
}
