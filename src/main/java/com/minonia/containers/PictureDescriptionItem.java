/*
 * A picture entry whose accept calls the visitor's PictureDescriptionItem form, not the general
 * one.
 */
package com.minonia.containers;

public class PictureDescriptionItem extends MediaDescriptionItem {

    @Override
    protected void accept(com.minonia.containers.visitors.DescriptionVisitor visitor, ContainersViewHolder holder) {
        visitor.visit(this, holder);
    }
}
