/*
 * A group of video collections. The constructor sets its group type to VIDEO_PLAYLIST and its key
 * to COLLECTIONS, and accept calls the visitor's matching form.
 */
package com.minonia.containers;

public class VideoCollectionsDescriptionItem extends GroupDescriptionItem {

    public VideoCollectionsDescriptionItem() {
        groupDescriptionItemType = GroupDescriptionItemType.VIDEO_PLAYLIST;
        keyOfGroupDescriptionItemType = "COLLECTIONS";
    }

    @Override
    protected void accept(com.minonia.containers.visitors.DescriptionVisitor visitor, ContainersViewHolder holder) {
        visitor.visit(this, holder);
    }
}
