/*
 * Reports through isCancelled whether the work it is tied to was cancelled.
 */
package com.minonia.android.messages;

public interface Callback {
    boolean isCancelled();
}
