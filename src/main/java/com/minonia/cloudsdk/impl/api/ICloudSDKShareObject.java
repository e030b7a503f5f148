package com.minonia.cloudsdk.impl.api;

public interface ICloudSDKShareObject {
}
