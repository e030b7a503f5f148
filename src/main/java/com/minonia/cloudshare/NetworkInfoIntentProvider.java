package com.minonia.cloudshare;

public interface NetworkInfoIntentProvider {
}
