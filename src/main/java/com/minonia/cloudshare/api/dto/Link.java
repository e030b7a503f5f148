package com.minonia.cloudshare.api.dto;

public class Link {
    // generated-members
    public Link(String arg0, String arg1, String arg2, String arg3) {
    }

    public Link(String arg0, String arg1, String arg2, String arg3, String arg4) {
    }

    public String getContentType() {
        return null;
    }

    public String getHref() {
        return null;
    }

    public String getPath() {
        return null;
    }

    public Object getRel() {
        return null;
    }

    public int getWidth() {
        return 0;
    }

    public void setHref(String arg0) {
    }

    public void setRel(String arg0) {
    }
    // end-generated






}
