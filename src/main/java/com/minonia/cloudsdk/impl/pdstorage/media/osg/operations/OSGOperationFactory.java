package com.minonia.cloudsdk.impl.pdstorage.media.osg.operations;

public class OSGOperationFactory {
}
