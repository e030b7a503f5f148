package com.minonia.storage;

public class HandsetStorageDetails {
}
