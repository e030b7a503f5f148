package com.minonia.storage.io;

public class ObjectInputStream {
    // generated-members
    public void close() {
    }

    public Object readObject() {
        return null;
    }
    // end-generated


















}
