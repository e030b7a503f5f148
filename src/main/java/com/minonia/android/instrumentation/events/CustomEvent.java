package com.minonia.android.instrumentation.events;

public class CustomEvent implements IEvent {
    // generated-members
    public java.util.List getAttributes() {
        return null;
    }

    public String getCategory() {
        return null;
    }

    public String getName() {
        return null;
    }
    // end-generated



}
