package com.minonia.cloudsdk.api.pdsearch;

public interface IPDSearchManager {
}
