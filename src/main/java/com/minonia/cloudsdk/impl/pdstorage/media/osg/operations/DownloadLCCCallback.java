package com.minonia.cloudsdk.impl.pdstorage.media.osg.operations;

public interface DownloadLCCCallback {
}
