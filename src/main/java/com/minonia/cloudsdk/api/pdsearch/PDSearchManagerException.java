package com.minonia.cloudsdk.api.pdsearch;

import com.minonia.cloudsdk.api.CloudSDKException;

public class PDSearchManagerException extends CloudSDKException {
}
