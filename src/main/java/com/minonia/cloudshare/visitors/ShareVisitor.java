/*
 * Items call visit with themselves and their holder; groups add a label.
 */
package com.minonia.cloudshare.visitors;

public interface ShareVisitor {
    void visit(Object item, Object holder);

    void visit(com.minonia.cloudshare.api.dto.ResourceSummaryGroup group, Object holder, String label);
}
