package com.minonia.storage.util;

public class IOUtils {
    // generated-members
    public static void closeQuietly(java.io.FileInputStream arg0) {
    }

    public static void closeQuietly(java.io.FileOutputStream arg0) {
    }

    public static void closeQuietly(java.io.ObjectInputStream arg0) {
    }

    public static void closeQuietly(java.io.ObjectOutputStream arg0) {
    }
    // end-generated


















}
