package com.minonia.containers;

public class TimeLineDescriptionItem extends GroupDescriptionItem {
    public static enum TimelineType {
        GALLERY, PHOTOS, VIDEOS
    }

    protected TimelineType type;

    public TimelineType getType() {
        return type;
    }

    @Override
    protected void accept(com.minonia.containers.visitors.DescriptionVisitor visitor, ContainersViewHolder holder) {
        visitor.visit(this, holder);
    }
}
