package com.minonia.cloudshare.api;

public interface CsConfigurationProvider {
}
