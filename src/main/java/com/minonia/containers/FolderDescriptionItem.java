package com.minonia.containers;

public class FolderDescriptionItem extends DescriptionItem {
    public FolderDescriptionItem(int arg0) {
    }

    @Override
    protected void accept(com.minonia.containers.visitors.DescriptionVisitor visitor, ContainersViewHolder holder) {
        visitor.visit(this, holder);
    }
}
