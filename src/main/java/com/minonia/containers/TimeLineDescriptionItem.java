package com.minonia.containers;

public class TimeLineDescriptionItem extends GroupDescriptionItem {
    public static enum TimelineType {
        GALLERY, PHOTOS, VIDEOS
    }
}
