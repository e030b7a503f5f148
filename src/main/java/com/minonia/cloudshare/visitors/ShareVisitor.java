package com.minonia.cloudshare.visitors;

public interface ShareVisitor {
    void visit(Object arg0, Object arg1);

    void visit(com.minonia.cloudshare.api.dto.ResourceSummaryGroup arg0, Object arg1, String arg2);
}
