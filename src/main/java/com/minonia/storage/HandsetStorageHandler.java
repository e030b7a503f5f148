package com.minonia.storage;

public class HandsetStorageHandler {
}
