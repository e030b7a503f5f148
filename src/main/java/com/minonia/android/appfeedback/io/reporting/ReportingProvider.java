package com.minonia.android.appfeedback.io.reporting;

public interface ReportingProvider {
}
