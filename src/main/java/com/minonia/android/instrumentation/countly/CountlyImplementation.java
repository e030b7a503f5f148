package com.minonia.android.instrumentation.countly;

public class CountlyImplementation implements com.minonia.android.instrumentation.IImplementation {
    // generated-members
    public static void setEnabled(boolean arg0) {
    }
    // end-generated


}
