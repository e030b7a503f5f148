package com.minonia.android.instrumentation.countly;

public class CountlyImplementation implements com.minonia.android.instrumentation.IImplementation {
    // generated-members
    public void configure(com.minonia.android.instrumentation.IConfiguration arg0, com.minonia.util.Log arg1) {
    }

    public boolean dispatch(com.minonia.android.instrumentation.events.Event arg0) {
        return false;
    }

    public static void setEnabled(boolean arg0) {
    }
    // end-generated









}
