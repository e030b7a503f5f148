package com.minonia.cloudsdk.impl.pdstorage.cloudshare;

public class CloudShareControllerFactory {
}
