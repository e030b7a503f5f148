package com.bridato.syncdrive.android.model.configuration;


public class ApplicationState {
    public static final String RUNNING = "RUNNING";
    public static final String STARTING = "STARTING";
    public static final String EXITING = "EXITING";
    public static final String CRASHED = "CRASHED";
}
