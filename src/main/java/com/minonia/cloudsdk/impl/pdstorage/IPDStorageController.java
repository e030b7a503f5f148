package com.minonia.cloudsdk.impl.pdstorage;

public interface IPDStorageController {
}
