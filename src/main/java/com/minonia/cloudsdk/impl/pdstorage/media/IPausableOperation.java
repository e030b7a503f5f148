package com.minonia.cloudsdk.impl.pdstorage.media;

public interface IPausableOperation {
}
