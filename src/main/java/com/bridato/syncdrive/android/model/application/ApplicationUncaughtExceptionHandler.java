package com.bridato.syncdrive.android.model.application;


public class ApplicationUncaughtExceptionHandler {
}
