package com.minonia.containers.visitors;

public interface DescriptionVisitor {
    // generated-members
    void setForceSelected(boolean arg0);
    // end-generated


















}
