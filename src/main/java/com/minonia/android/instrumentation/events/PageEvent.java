package com.minonia.android.instrumentation.events;

public class PageEvent implements IEvent {
    // generated-members
    protected java.util.Map<String, String> attributes;

    protected String category;

    protected String name;

    public PageEvent(String arg0, String arg1, boolean arg2) {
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
