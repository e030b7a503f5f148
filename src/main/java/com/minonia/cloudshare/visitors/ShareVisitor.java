package com.minonia.cloudshare.visitors;

public interface ShareVisitor {
}
