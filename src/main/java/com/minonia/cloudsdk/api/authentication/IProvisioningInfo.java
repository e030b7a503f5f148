package com.minonia.cloudsdk.api.authentication;

public interface IProvisioningInfo {
}
