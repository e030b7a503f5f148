package com.minonia.containers;

public class PictureAlbumsDescriptionItem extends GroupDescriptionItem {

    @Override
    protected void accept(com.minonia.containers.visitors.DescriptionVisitor visitor, ContainersViewHolder holder) {
        visitor.visit(this, holder);
    }
}
