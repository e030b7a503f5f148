package com.minonia.cloudsdk.impl.api;

public class CloudSDKShareObjectImpl {
}
