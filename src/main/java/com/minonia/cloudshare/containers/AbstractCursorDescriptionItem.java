package com.minonia.cloudshare.containers;

public abstract class AbstractCursorDescriptionItem extends com.minonia.containers.DescriptionItem {
    /** Hands this item and the view holder showing it to the share visitor. */
    public void acceptVisitor(com.minonia.cloudshare.visitors.ShareVisitor visitor, Object holder) {
        visitor.visit(this, holder);
    }
}
