package com.minonia.storage.io;

public class CustomFileInputStream {
    public Object close() {
        return null;
    }

    public int read(byte[] arg0) {
        return 0;
    }

    public int read(byte[] arg0, int arg1, int arg2) {
        return 0;
    }
}
