package com.minonia.android.transport;

public interface NetworkStatusProvider {
}
