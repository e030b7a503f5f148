/*
 * A class of its own, not java.io's: close, flush and writeObject all have empty bodies and do
 * nothing.
 */
package com.minonia.storage.io;

public class ObjectOutputStream {
    public void close() {
    }

    public void flush() {
    }

    public void writeObject(Object object) {
    }
}
