package com.minonia.storage.configuration;

public interface DeviceProperties {
}
