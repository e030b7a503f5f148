package com.bridato.syncdrive.android.model.util;


public class MemoriesUtils {
    public static void releaseResources() {
        
    }
}
