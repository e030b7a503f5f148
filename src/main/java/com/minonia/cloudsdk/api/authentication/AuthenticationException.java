package com.minonia.cloudsdk.api.authentication;

import com.minonia.cloudsdk.api.CloudSDKException;

public class AuthenticationException extends CloudSDKException {
}
