package com.minonia.android.instrumentation.events;

public interface IEvent {
    // generated-members
    java.util.List getAttributes();

    String getCategory();

    String getName();
    // end-generated






}
