package com.minonia.android.appfeedback.io.reporting;

public class Report {
    protected com.minonia.android.appfeedback.containers.Rating rating;

    public Report(Object arg0, com.minonia.android.appfeedback.containers.Rating arg1, String arg2) {
        this.rating = arg1;
    }

    public com.minonia.android.appfeedback.containers.Rating getRating() {
        return rating;
    }
}
