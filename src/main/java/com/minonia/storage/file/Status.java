package com.minonia.storage.file;

public enum Status {
    FINISHED
}
