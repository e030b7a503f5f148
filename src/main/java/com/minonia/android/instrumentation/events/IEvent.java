package com.minonia.android.instrumentation.events;

public interface IEvent {
    // generated-members
    java.util.Map<String, String> getAttributes();

    String getCategory();

    String getName();
    // end-generated









}
