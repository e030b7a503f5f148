/*
 * A group of picture albums. The constructor sets its group type to PICTURE_ALBUM and its key to
 * PICTURE_ALBUMS, and accept calls the visitor's matching form.
 */
package com.minonia.containers;

public class PictureAlbumsDescriptionItem extends GroupDescriptionItem {

    public PictureAlbumsDescriptionItem() {
        groupDescriptionItemType = GroupDescriptionItemType.PICTURE_ALBUM;
        keyOfGroupDescriptionItemType = "PICTURE_ALBUMS";
    }

    @Override
    protected void accept(com.minonia.containers.visitors.DescriptionVisitor visitor, ContainersViewHolder holder) {
        visitor.visit(this, holder);
    }
}
