/*
 * A class of its own, not java.io's: close does nothing and readObject always returns null.
 */
package com.minonia.storage.io;

public class ObjectInputStream {
    public void close() {
    }

    public Object readObject() {
        return null;
    }
}
