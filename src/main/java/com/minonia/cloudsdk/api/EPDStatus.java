/*
 * Per-item change status handed to onProgressItem callbacks while lists load.
 */
package com.minonia.cloudsdk.api;

public enum EPDStatus {
    ADDED, UPDATED, DELETED, UNCHANGED
}
