package com.minonia.containers;

public class TimeLineDescriptionItem extends GroupDescriptionItem {
    public static enum TimelineType {
        GALLERY, PHOTOS, VIDEOS
    }

    @Override
    protected void accept(com.minonia.containers.visitors.DescriptionVisitor visitor, ContainersViewHolder holder) {
        visitor.visit(this, holder);
    }
}
