package com.minonia.android.instrumentation;

public class DataCollectorImplementation implements IImplementation {
    // generated-members
    public void configure(com.minonia.android.instrumentation.IConfiguration arg0, com.minonia.util.Log arg1) {
    }

    public boolean dispatch(com.minonia.android.instrumentation.events.Event arg0) {
        return false;
    }
    // end-generated






}
