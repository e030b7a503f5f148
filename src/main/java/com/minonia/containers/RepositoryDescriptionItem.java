/*
 * A repository entry that accept hands to the visitor's RepositoryDescriptionItem form.
 */
package com.minonia.containers;

public class RepositoryDescriptionItem extends DescriptionItem {

    @Override
    protected void accept(com.minonia.containers.visitors.DescriptionVisitor visitor, ContainersViewHolder holder) {
        visitor.visit(this, holder);
    }
}
