package com.minonia.cloudshare.containers;

public abstract class AbstractCursorDescriptionItem extends com.minonia.containers.AbstractDescriptionItem {
    // generated-members
    public String getContentToken() {
        return null;
    }
    // end-generated






}
