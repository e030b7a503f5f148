/*
 * Base of the event and media sync managers, which share cancel.
 */
package com.minonia.cloudsdk.api.pdsync;

public interface IPDSyncManager {
    void cancel();
}
