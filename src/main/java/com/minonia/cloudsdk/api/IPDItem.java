package com.minonia.cloudsdk.api;

public interface IPDItem {
}
