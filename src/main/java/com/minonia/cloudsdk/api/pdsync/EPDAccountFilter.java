/*
 * Filter passed to IPDEventSyncManager.getAccounts: either TYPE_ALL or TYPE_LOCAL.
 */
package com.minonia.cloudsdk.api.pdsync;

public enum EPDAccountFilter {
    TYPE_ALL, TYPE_LOCAL
}
