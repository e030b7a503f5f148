package com.minonia.containers.detail;

import java.io.Serializable;

public class DetailDescriptionItem implements Serializable {
    protected com.minonia.containers.DescriptionItem descriptionItem;

    /** Hands this item to the visitor's (a DetailDescriptionVisitor) form for its class; returns null. */
    public Object accept(com.minonia.containers.DetailFormatter formatter, Object visitor) {
        return null;
    }

    public void setDescriptionItem(com.minonia.containers.DescriptionItem descriptionItem) {
        this.descriptionItem = descriptionItem;
    }

    public com.minonia.containers.DescriptionItem getDescriptionItem() {
        return descriptionItem;
    }
}
