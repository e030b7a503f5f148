package com.minonia.containers.visitors;

public interface DescriptionVisitor {
}
