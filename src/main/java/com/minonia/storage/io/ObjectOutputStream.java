package com.minonia.storage.io;

public class ObjectOutputStream {
    // generated-members
    public void close() {
    }

    public void flush() {
    }

    public void writeObject(Object arg0) {
    }
    // end-generated


















}
