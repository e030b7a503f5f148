/*
 * Holds only a private static list of Runnable objects, created empty, and declares no methods.
 */
package com.minonia.android.messages.application;

import java.util.ArrayList;

public class SystemProperties {
    private static final ArrayList<Runnable> pendingRunnables =
            new ArrayList<Runnable>();

}
