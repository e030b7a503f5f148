/*
 * Progress of one transfer, as a transferred count out of a total.
 */
package com.minonia.cloudsdk.api.pdstorage;

public interface IPDStorageProgressInfo {
    long getTransferred();

    long getTotal();
}
