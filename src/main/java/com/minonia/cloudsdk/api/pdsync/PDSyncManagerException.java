package com.minonia.cloudsdk.api.pdsync;

import com.minonia.cloudsdk.api.CloudSDKException;

public class PDSyncManagerException extends CloudSDKException {
}
