/*
 * Receives each Report together with a string of app settings.
 */
package com.minonia.android.appfeedback.io.reporting;

public interface ReportingProvider {
    void report(Report report, String appSettings);
}
