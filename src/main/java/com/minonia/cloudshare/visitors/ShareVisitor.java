package com.minonia.cloudshare.visitors;

public interface ShareVisitor {
    // generated-members
    void visit(Object arg0, Object arg1);

    void visit(com.minonia.cloudshare.api.dto.ResourceSummaryGroup arg0, Object arg1, String arg2);
    // end-generated


















}
