package com.minonia.cloudshare.api;

public class ShareDefinitionParameters {
    // generated-members
    public void setCount(int arg0) {
    }

    public void setFilter(String arg0) {
    }

    public void setSince(java.util.Date arg0) {
    }

    public void setUntil(java.util.Date arg0) {
    }
    // end-generated






}
