package com.minonia.cloudsdk.api.pdstorage;

import com.minonia.cloudsdk.api.CloudSDKException;

public class PDStorageManagerException extends CloudSDKException {
}
