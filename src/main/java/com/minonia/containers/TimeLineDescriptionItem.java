package com.minonia.containers;

public class TimeLineDescriptionItem extends DescriptionItem {
    public static enum TimelineType {
        GALLERY, PHOTOS, VIDEOS
    }
}
