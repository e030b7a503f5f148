package com.minonia.containers.detail;

/** The details of a file of no known type: those of a document, shown by their own visitor form. */
public class NotSupportedDetailDescriptionItem extends DocumentDetailDescriptionItem {

    @Override
    public Object accept(com.minonia.containers.DetailFormatter formatter, Object visitor) {
        ((com.minonia.containers.visitors.DetailDescriptionVisitor) visitor).visitNotSupported(formatter, this);
        return null;
    }
}
