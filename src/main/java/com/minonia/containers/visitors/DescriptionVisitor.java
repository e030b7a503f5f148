package com.minonia.containers.visitors;

public interface DescriptionVisitor {
    void setForceSelected(boolean arg0);
}
