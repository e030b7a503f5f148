/*
 * Progress of a sync run as processed and total item counts.
 */
package com.minonia.cloudsdk.api.pdsync;

public interface IPDSyncProgressInfo {
    int getProcessed();

    int getTotal();
}
