package com.minonia.storage.configuration;

public class DevicePropertiesImpl implements DeviceProperties {
}
