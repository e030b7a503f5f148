package com.minonia.android.appfeedback.io.reporting;

public class Report {
}
