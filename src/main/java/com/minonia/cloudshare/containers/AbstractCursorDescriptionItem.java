package com.minonia.cloudshare.containers;

public abstract class AbstractCursorDescriptionItem extends com.minonia.containers.AbstractDescriptionItem {
    // generated-members
    protected String contentToken;

    public String getContentToken() {
        return contentToken;
    }
    // end-generated









}
