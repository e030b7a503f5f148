package com.minonia.containers;

public class SongGroupsDescriptionItem extends GroupDescriptionItem {
    public SongGroupsDescriptionItem(String arg0) {
    }

    @Override
    protected void accept(com.minonia.containers.visitors.DescriptionVisitor visitor, ContainersViewHolder holder) {
        visitor.visit(this, holder, false);
    }
}
