package com.minonia.cloudshare.api.dto;

public class Link {
    // generated-members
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
