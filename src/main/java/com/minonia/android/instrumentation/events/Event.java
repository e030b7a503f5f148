package com.minonia.android.instrumentation.events;

public class Event implements IEvent {
    // generated-members
    protected java.util.Map<String, String> attributes;

    protected String category;

    protected String name;

    public Event(String arg0, java.util.Map<String,String> arg1) {
    }

    public java.util.Map<String, String> getAttributes() {
        return attributes;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }
    // end-generated






}
