/*
 * An injectable class offering a static releaseResources call that needs no instance.
 */
package com.bridato.syncdrive.android.model.util;

import javax.inject.Inject;

public class MemoriesUtils {

    @Inject
    public MemoriesUtils() {
    }

    public static void releaseResources() {
        
    }
}
