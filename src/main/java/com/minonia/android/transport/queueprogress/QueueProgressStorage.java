/*
 * Declares no methods, so an implementation has nothing to supply.
 */
package com.minonia.android.transport.queueprogress;

public interface QueueProgressStorage {
}
