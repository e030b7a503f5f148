package com.bridato.lcc;

import com.minonia.cloudsdk.api.CloudSDKException;

public class LCCException extends CloudSDKException {
}
