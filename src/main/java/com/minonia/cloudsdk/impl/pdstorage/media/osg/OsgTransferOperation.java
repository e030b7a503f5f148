package com.minonia.cloudsdk.impl.pdstorage.media.osg;

public class OsgTransferOperation {
}
