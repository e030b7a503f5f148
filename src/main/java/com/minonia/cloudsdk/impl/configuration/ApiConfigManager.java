package com.minonia.cloudsdk.impl.configuration;

public class ApiConfigManager {
}
