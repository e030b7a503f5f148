package com.minonia.containers.detail;

import java.io.Serializable;

public class DetailDescriptionItem implements Serializable {
    protected com.minonia.containers.DescriptionItem descriptionItem;

    public Object accept(com.minonia.containers.DetailFormatter arg0, Object arg1) {
        return null;
    }

    public com.minonia.containers.DescriptionItem getDescriptionItem() {
        return descriptionItem;
    }
}
