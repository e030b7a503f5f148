package com.minonia.android.instrumentation;

public interface IImplementation {
    // generated-members
    void configure(com.minonia.android.instrumentation.IConfiguration arg0, com.minonia.util.Log arg1);

    boolean dispatch(com.minonia.android.instrumentation.events.Event arg0);
    // end-generated









}
