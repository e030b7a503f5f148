package com.minonia.android.instrumentation;

public interface IConfiguration {
}
