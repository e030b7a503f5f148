package com.minonia.android.instrumentation.events;

public class PageEvent implements IEvent {
    // generated-members
    public PageEvent(String arg0, String arg1, boolean arg2) {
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
