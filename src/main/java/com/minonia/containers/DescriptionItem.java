package com.minonia.containers;

public class DescriptionItem extends AbstractDescriptionItem {

    public static enum DescriptionItemState {
        DOWNLOADED, FAILED, PENDING, SKIPPED
    }

    public static enum OfflineAccessItemState {
        DISABLED, DOWNLOADED, FAILED, PENDING, UNDEFINED
    }
}
