package com.bridato.syncdrive.android.model.configuration;

import com.bridato.syncdrive.android.model.util.AsyncTask.Status;

public class ApplicationState {
    public static final Status RUNNING = null;
    public static final String STARTING = "STARTING";
    public static final String EXITING = "EXITING";
    public static final String CRASHED = "CRASHED";
}
