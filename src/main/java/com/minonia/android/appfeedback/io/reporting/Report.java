/*
 * Carries one Rating to a ReportingProvider. Of the constructor's arguments, only the rating is
 * kept.
 */
package com.minonia.android.appfeedback.io.reporting;

public class Report {
    protected com.minonia.android.appfeedback.containers.Rating rating;

    public Report(Object session, com.minonia.android.appfeedback.containers.Rating rating, String arg2) {
        this.rating = rating;
    }

    public com.minonia.android.appfeedback.containers.Rating getRating() {
        return rating;
    }
}
