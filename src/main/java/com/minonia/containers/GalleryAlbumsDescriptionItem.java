/*
 * Group item for a gallery album: its constructor sets the GALLERY_ALBUM type and its key, and
 * accept passes the item typed as itself.
 */
package com.minonia.containers;

public class GalleryAlbumsDescriptionItem extends GroupDescriptionItem {

    public GalleryAlbumsDescriptionItem() {
        groupDescriptionItemType = GroupDescriptionItemType.GALLERY_ALBUM;
        keyOfGroupDescriptionItemType = "GALLERY_ALBUMS";
    }

    @Override
    protected void accept(com.minonia.containers.visitors.DescriptionVisitor visitor, ContainersViewHolder holder) {
        visitor.visit(this, holder);
    }
}
