package com.minonia.cloudsdk.api.pdstorage;

public interface IPDStorageInfo {
}
