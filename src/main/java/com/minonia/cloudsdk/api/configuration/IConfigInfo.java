package com.minonia.cloudsdk.api.configuration;

public interface IConfigInfo {
}
