package com.minonia.storage.io;

public class ObjectOutputStream {
    // generated-members
    public void close() {
    }

    public void flush() {
    }
    // end-generated




}
