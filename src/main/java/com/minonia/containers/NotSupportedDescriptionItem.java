/*
 * An entry of unsupported type, which accept hands to the visitor's NotSupportedDescriptionItem
 * form.
 */
package com.minonia.containers;

public class NotSupportedDescriptionItem extends DescriptionItem {

    @Override
    protected void accept(com.minonia.containers.visitors.DescriptionVisitor visitor, ContainersViewHolder holder) {
        visitor.visit(this, holder);
    }
}
