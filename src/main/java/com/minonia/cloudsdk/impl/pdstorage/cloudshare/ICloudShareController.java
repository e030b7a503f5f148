package com.minonia.cloudsdk.impl.pdstorage.cloudshare;

public interface ICloudShareController {
}
