package com.minonia.storage.util;

public class IOUtils {
    public static void closeQuietly(java.io.FileInputStream arg0) {
    }

    public static void closeQuietly(java.io.FileOutputStream arg0) {
    }

    public static void closeQuietly(java.io.ObjectInputStream arg0) {
    }

    public static void closeQuietly(java.io.ObjectOutputStream arg0) {
    }
}
