package com.minonia.android.instrumentation;

/**
 * Settings an IImplementation is configured with.
 */
public interface IConfiguration {
}
