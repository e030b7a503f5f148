package com.minonia.cloudsdk.impl.configuration;

public interface SncConfigurationChangeListener {
}
