package com.minonia.android.instrumentation.events;

public class Event implements IEvent {
    // generated-members
    public Event(String arg0, java.util.Map<String,String> arg1) {
    }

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
