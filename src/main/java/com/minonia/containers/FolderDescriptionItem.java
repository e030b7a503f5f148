package com.minonia.containers;

public class FolderDescriptionItem extends DescriptionItem {
    /** A folder of the given mode (1 a listed folder, 2 the folder above a listing); it has no MIME type. */
    public FolderDescriptionItem(int mode) {
        this.mode = mode;
        this.contentType = new ContentType(null, 0);
    }

    @Override
    protected void accept(com.minonia.containers.visitors.DescriptionVisitor visitor, ContainersViewHolder holder) {
        visitor.visit(this, holder);
    }
}
