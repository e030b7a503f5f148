/*
 * Four closeQuietly overloads for java.io file and object streams; each has an empty body and does
 * nothing with its argument.
 */
package com.minonia.storage.util;

public class IOUtils {
    public static void closeQuietly(java.io.FileInputStream stream) {
    }

    public static void closeQuietly(java.io.FileOutputStream stream) {
    }

    public static void closeQuietly(java.io.ObjectInputStream stream) {
    }

    public static void closeQuietly(java.io.ObjectOutputStream stream) {
    }
}
