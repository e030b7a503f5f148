package com.minonia.cloudsdk.impl.authentication.atp;

import com.minonia.cloudsdk.api.CloudSDKException;

public class AtpExceptions {
    public static class AtpForgetPasswordFailedException extends CloudSDKException {
    }
    public static class AtpLoginFailedException extends CloudSDKException {
    }
    public static class AtpLoginUnauthorizedException extends CloudSDKException {
    }
    public static class AtpLogoutFailedException extends CloudSDKException {
    }
}
